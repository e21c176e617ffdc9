/*
 * Base binding for the favorites title row layout. It has no view fields, only the bindable
 * TitleItemUiModel item, and its static bind methods attach to an inflated
 * R.layout.item_element_favorites_title, the one-argument form using the default
 * DataBindingComponent.
 */
package tv.molotov.android.myPrograms.favorites.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.ListItemUiModel;
import unnamed.R;

public abstract class ItemElementFavoritesTitleBinding extends ViewDataBinding {
    /**
     * Set by the implementation's setItem and read when its bindings run.
     */
    @Bindable
    protected ListItemUiModel.TitleItemUiModel item;

    protected ItemElementFavoritesTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Deprecated
    public static ItemElementFavoritesTitleBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemElementFavoritesTitleBinding) ViewDataBinding.bind(component, view, R.layout.item_element_favorites_title);
    }

    public static ItemElementFavoritesTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

}
