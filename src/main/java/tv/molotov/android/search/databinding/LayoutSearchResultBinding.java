/*
 * Declares the result-screen binding. It exposes the ad sticky child binding, a progress bar and
 * the result list as public fields. It holds the result state and loading flag for subclasses to
 * bind, and bind obtains a concrete instance for an already-inflated view.
 */
package tv.molotov.android.search.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tv.molotov.android.libs.design_system.databinding.LayoutAdStickyBinding;

import unnamed.R;
import unnamed.SectionsState;

public abstract class LayoutSearchResultBinding extends ViewDataBinding {

    @Bindable
    protected SectionsState mResult;
    @Bindable
    protected boolean mLoading;

    @NonNull
    public final LayoutAdStickyBinding adSticky;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final RecyclerView resultList;

    protected LayoutSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LayoutAdStickyBinding adSticky
        , ProgressBar progress
        , RecyclerView resultList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adSticky = adSticky;
        this.progress = progress;
        this.resultList = resultList;
    }

    /**
     * Implementations store the state, which may be null, and schedule a rebind.
     */
    public abstract void setResult(@Nullable SectionsState Result);

    /**
     * Uses the default binding component. bindView casts whatever ViewDataBinding.bind returns for
     * the layout_search_result id.
     */
    public static LayoutSearchResultBinding bind(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutSearchResultBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        return (LayoutSearchResultBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.layout_search_result);
    }
}
