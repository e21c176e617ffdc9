/*
 * Abstract binding for the favorites sort item layout. It exposes the icon and label views (both
 * required here) and the bindable sortItem, with static bind methods that attach a binding to an
 * already inflated view. Subclasses push the sort item into the views.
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

import unnamed.ListItemUiModel;
import unnamed.R;

public abstract class ItemElementFavoritesSortBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;
    @Bindable
    protected ListItemUiModel.SortItemUiModel sortItem;

    protected ItemElementFavoritesSortBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
    }

    /**
     * Uses the default DataBindingComponent set through DataBindingUtil.
     */
    public static ItemElementFavoritesSortBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instead of LayoutBindingComponent.
     *
     * @deprecated use {@link #bind(android.view.View)}
     */
    @Deprecated
    public static ItemElementFavoritesSortBinding bind(@NonNull View view,
                                                          @Nullable Object component) {
        // The cast relies on the view having been inflated from item_element_favorites_sort, the
        // layout id passed to ViewDataBinding.bind.
        return (ItemElementFavoritesSortBinding) ViewDataBinding.bind(component, view, R.layout.item_element_favorites_sort);
    }
}
