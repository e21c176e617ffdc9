/*
 * Base binding for the empty-view header item layout. It exposes no views and holds only the
 * bindable SectionItem.SectionEmptyViewHeader. The static bind methods attach to an inflated
 * R.layout.item_universal_favorites_empty_view_header, and the one-argument form passes the
 * default DataBindingComponent.
 */
package tv.molotov.android.myPrograms.favorites.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.R;
import unnamed.SectionItem;

public abstract class ItemUniversalFavoritesEmptyViewHeaderBinding extends ViewDataBinding {
    /**
     * Written by the implementation's setHeader, which registers it under BR.item, and read in its
     * executeBindings.
     */
    @Bindable
    protected SectionItem.SectionEmptyViewHeader header;

    protected ItemUniversalFavoritesEmptyViewHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Deprecated
    public static ItemUniversalFavoritesEmptyViewHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemUniversalFavoritesEmptyViewHeaderBinding) ViewDataBinding.bind(component, view, R.layout.item_universal_favorites_empty_view_header);
    }

    public static ItemUniversalFavoritesEmptyViewHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

}
