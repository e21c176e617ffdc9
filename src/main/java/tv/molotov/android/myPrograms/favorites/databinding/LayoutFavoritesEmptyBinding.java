/*
 * Base binding for the favorites empty-state layout. It exposes the icon, title and message views
 * and holds the bindable EmptyViewUiModel state. The static bind methods attach to an inflated
 * R.layout.layout_favorites_empty, and the abstract setState leaves storing the model and
 * scheduling the rebind to the implementation.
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

public abstract class LayoutFavoritesEmptyBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView messageView;

    /**
     * Read by the implementation's executeBindings for the image URL, title and subtitle.
     */
    @Bindable
    protected EmptyViewUiModel state;

    protected LayoutFavoritesEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView
        , TextView titleView
        , TextView messageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.messageView = messageView;
    }

    @Deprecated
    public static LayoutFavoritesEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutFavoritesEmptyBinding) ViewDataBinding.bind(component, view, R.layout.layout_favorites_empty);
    }

    public static LayoutFavoritesEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Declared here so that callers holding only this base type can set the state; the
     * implementation stores it, marks it dirty and requests a rebind.
     */
    public abstract void setState(@Nullable EmptyViewUiModel State);

}
