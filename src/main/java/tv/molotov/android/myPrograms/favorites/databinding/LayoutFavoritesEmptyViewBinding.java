/*
 * Declares the views of the favorites empty-view layout, namely an icon, an action button and
 * three text views, together with the bindable EmptyViewUiModel that feeds them. Subclasses locate
 * the inflated views and pass them into the constructor. The static bind methods attach a binding
 * to an existing inflated root of that layout.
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

import com.google.android.material.button.MaterialButton;

import unnamed.EmptyViewUiModel;
import unnamed.R;

public abstract class LayoutFavoritesEmptyViewBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    @Bindable
    protected EmptyViewUiModel data;

    /**
     * The views arrive already located by the subclass. _localFieldCount is the number of
     * observable fields the subclass tracks.
     */
    protected LayoutFavoritesEmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, ImageView iconView, MaterialButton actionButton, TextView subtitleView, TextView messageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.subtitleView = subtitleView;
        this.messageView = messageView;
    }

    /**
     * Uses the app-wide default DataBindingComponent.
     */
    public static LayoutFavoritesEmptyViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutFavoritesEmptyViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds against layout_favorites_empty_view and casts the resulting binding to this type.
        return (LayoutFavoritesEmptyViewBinding) bind(component, view, R.layout.layout_favorites_empty_view);
    }
}
