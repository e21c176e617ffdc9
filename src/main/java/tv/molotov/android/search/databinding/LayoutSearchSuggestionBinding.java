/*
 * Declares the suggestion-screen binding. It has public fields for the ad sticky child, the
 * suggestion list and its swipe-refresh container. It also holds the home UI model and the
 * refreshing flag for subclasses, which implement both setters. bind obtains a concrete instance
 * for an already-inflated view.
 */
package tv.molotov.android.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tv.molotov.android.libs.design_system.databinding.LayoutAdStickyBinding;
import tv.molotov.designSystem.swipeRefresh.BetterSwipeRefreshLayout;

import unnamed.R;
import unnamed.SearchHomeUiModel;

public abstract class LayoutSearchSuggestionBinding extends ViewDataBinding {

    @Bindable
    protected SearchHomeUiModel mSuggestion;
    @Bindable
    protected boolean mRefreshing;

    @NonNull
    public final LayoutAdStickyBinding adSticky;
    @NonNull
    public final RecyclerView suggestionList;
    @NonNull
    public final BetterSwipeRefreshLayout swipeRefresh;

    protected LayoutSearchSuggestionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LayoutAdStickyBinding adSticky
        , RecyclerView suggestionList
        , BetterSwipeRefreshLayout swipeRefresh
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adSticky = adSticky;
        this.suggestionList = suggestionList;
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * Implementations store the value and schedule a rebind; the model may be null.
     */
    public abstract void setSuggestion(@Nullable SearchHomeUiModel Suggestion);
    public abstract void setRefreshing(boolean Refreshing);

    /**
     * Uses the default binding component and casts what ViewDataBinding.bind returns for the
     * layout_search_suggestion id.
     */
    public static LayoutSearchSuggestionBinding bind(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutSearchSuggestionBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        return (LayoutSearchSuggestionBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.layout_search_suggestion);
    }
}
