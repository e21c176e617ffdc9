/*
 * Base binding for the favorites switch row layout. It exposes that layout's title text view and
 * Material switch and holds the bindable SwitchItemUiModel, which the implementation fills in. The
 * static bind methods attach to an already inflated view of
 * R.layout.item_element_favorites_switch, and the one-argument form passes the default
 * DataBindingComponent.
 */
package tv.molotov.android.myPrograms.favorites.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import unnamed.ListItemUiModel;
import unnamed.R;

public abstract class ItemElementFavoritesSwitchBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final SwitchMaterial favoriteSwitch;

    /**
     * Written by the implementation's setItem and read by its executeBindings and its click and
     * check callbacks.
     */
    @Bindable
    protected ListItemUiModel.SwitchItemUiModel item;

    protected ItemElementFavoritesSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , SwitchMaterial favoriteSwitch
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.favoriteSwitch = favoriteSwitch;
    }

    /**
     * The result of ViewDataBinding.bind for this layout is cast to this type, and the component
     * is passed through untyped.
     */
    @Deprecated
    public static ItemElementFavoritesSwitchBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemElementFavoritesSwitchBinding) ViewDataBinding.bind(component, view, R.layout.item_element_favorites_switch);
    }

    public static ItemElementFavoritesSwitchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

}
