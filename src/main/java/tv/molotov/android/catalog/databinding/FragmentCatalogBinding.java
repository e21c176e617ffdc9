/*
 * Declares the views of the fragment_catalog layout and the bindable CatalogViewModel variable.
 * Static bind helpers attach a binding to a view that is already inflated, and
 * FragmentCatalogBindingImpl supplies the setter and the binding logic.
 */
package tv.molotov.android.catalog.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tv.molotov.android.libs.design_system.databinding.LayoutAdStickyBinding;
import tv.molotov.designSystem.swipeRefresh.BetterSwipeRefreshLayout;

import unnamed.CatalogViewModel;
import unnamed.R;

public abstract class FragmentCatalogBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    protected CatalogViewModel viewModel;
    @NonNull
    public final TextView title;
    @NonNull
    public final LayoutAdStickyBinding stickyAd;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final BetterSwipeRefreshLayout swipeRefresh;

    /**
     * Subclasses pass in views they have already located; _localFieldCount is the number of
     * observable fields the base class tracks for this binding.
     */
    protected FragmentCatalogBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, TextView title, LayoutAdStickyBinding stickyAd, RecyclerView recyclerView, BetterSwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.title = title;
        this.stickyAd = stickyAd;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @Deprecated
    public static FragmentCatalogBinding bindLayout(@NonNull View view, @Nullable Object obj) {
        // The cast assumes the view was inflated from R.layout.fragment_catalog.
        return (FragmentCatalogBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_catalog);
    }

    public static FragmentCatalogBinding bind(@NonNull View view) {
        // Uses whatever default DataBindingComponent DataBindingUtil currently holds.
        return bindLayout(view, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(@Nullable CatalogViewModel catalogViewModel);

    @Nullable
    public CatalogViewModel getViewModel() {
        // Null until a view model has been set.
        return viewModel;
    }
}
