/*
 * Declares the header variant of the favorites empty view: an icon and two text views fed by a
 * bindable EmptyViewUiModel. Subclasses supply the located views and implement setData. The static
 * bind methods attach a binding to an already inflated root of layout_favorites_empty_view_header.
 */
package tv.molotov.android.myPrograms.favorites.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.EmptyViewUiModel;
import unnamed.R;

public abstract class LayoutFavoritesEmptyViewHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    @Bindable
    protected EmptyViewUiModel data;

    /**
     * The views arrive already located by the subclass. _localFieldCount is the number of
     * observable fields it tracks.
     */
    protected LayoutFavoritesEmptyViewHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconView, TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Uses the app-wide default DataBindingComponent.
     */
    public static LayoutFavoritesEmptyViewHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutFavoritesEmptyViewHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutFavoritesEmptyViewHeaderBinding) bind(component, view, R.layout.layout_favorites_empty_view_header);
    }

    /**
     * Null is allowed, and the implementation below then clears the texts on the next pass.
     */
    public abstract void setData(@Nullable EmptyViewUiModel emptyViewUiModel);
}
