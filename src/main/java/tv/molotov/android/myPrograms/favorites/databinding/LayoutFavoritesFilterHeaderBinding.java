/*
 * Declares the favorites filter header: a title and a subtitle text view fed by a bindable
 * FilterHeaderState. Subclasses pass in the located views and implement setData. The bind methods
 * attach a binding to an inflated root of layout_favorites_filter_header.
 */
package tv.molotov.android.myPrograms.favorites.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.FilterHeaderState;
import unnamed.R;

public abstract class LayoutFavoritesFilterHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    @Bindable
    protected FilterHeaderState data;

    /**
     * Only the two text views are exposed here; the implementation below keeps its indicator view
     * private.
     */
    protected LayoutFavoritesFilterHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Uses the app-wide default DataBindingComponent.
     */
    public static LayoutFavoritesFilterHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutFavoritesFilterHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutFavoritesFilterHeaderBinding) bind(component, view, R.layout.layout_favorites_filter_header);
    }

    /**
     * Null is allowed; the implementation below then clears both texts and hides the indicator.
     */
    public abstract void setData(@Nullable FilterHeaderState filterHeaderState);
}
