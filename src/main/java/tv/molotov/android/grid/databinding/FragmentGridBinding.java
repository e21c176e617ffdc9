/*
 * Abstract binding for the grid screen: it exposes the root layout, toolbar, list and swipe
 * refresh views as final fields and holds the view model that the concrete binding reads. bind
 * attaches a binding to an already inflated view through the default binding component, while
 * setViewModel is left to the subclass.
 */
package tv.molotov.android.grid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.GridViewModel;
import unnamed.R;

@SuppressWarnings({"unused", "RedundantSuppression"})
public abstract class FragmentGridBinding extends ViewDataBinding {

    // Read by the subclass on every rebind and on refresh; null until setViewModel runs.
    @Bindable
    protected GridViewModel mViewModel;

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    // _localFieldCount is the number of observable slots the subclass watches;
    // FragmentGridBindingImpl passes 2.
    protected FragmentGridBinding(Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ConstraintLayout rootLayout,
            Toolbar toolbar,
            RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    public abstract void setViewModel(@Nullable GridViewModel viewModel);

    public static FragmentGridBinding bind(@NonNull View view) {
        return bindWithObject(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentGridBinding bindWithObject(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the binding found for fragment_grid is a FragmentGridBinding.
        return (FragmentGridBinding) ViewDataBinding.bind(component, view, R.layout.fragment_grid);
    }

}
