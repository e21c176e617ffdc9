/*
 * Abstract binding for the favorites filter item layout. It holds the icon and label views and the
 * bindable filterItem, and offers static bind methods that attach a binding to a view that is
 * already inflated. Subclasses fill these fields and push the item into the views.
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

public abstract class ItemElementFavoritesFilterBinding extends ViewDataBinding {
    /**
     * Nullable because a subclass may pass null; ItemElementFavoritesFilterBindingTelevisionImpl
     * does so.
     */
    @Nullable
    public final ImageView icon;
    @NonNull
    public final TextView label;
    @Bindable
    protected ListItemUiModel.FilterItemUiModel filterItem;

    protected ItemElementFavoritesFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
    }

    /**
     * Uses the default DataBindingComponent set through DataBindingUtil.
     */
    public static ItemElementFavoritesFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instead of LayoutBindingComponent.
     *
     * @deprecated use {@link #bind(android.view.View)}
     */
    @Deprecated
    public static ItemElementFavoritesFilterBinding bind(@NonNull View view,
                                                            @Nullable Object component) {
        // The cast relies on the view having been inflated from item_element_favorites_filter,
        // which the layout id passed here asks ViewDataBinding.bind to match.
        return (ItemElementFavoritesFilterBinding) ViewDataBinding.bind(component, view, R.layout.item_element_favorites_filter);
    }
}
