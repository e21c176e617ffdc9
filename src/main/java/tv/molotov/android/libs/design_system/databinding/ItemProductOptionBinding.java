/*
 * Declares the views and the model field of the product option item: a card, a logo image and the
 * bound product model. The static bind methods attach a binding to a view that is already inflated
 * from the item_product_option layout, using the default binding component when none is given.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.ProductOptionUiModel;
import unnamed.R;

/**
 * A complete binding object for the product option item
 */
public abstract class ItemProductOptionBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Read by the implementation when it binds views and when it handles a click.
     */
    @Bindable
    protected ProductOptionUiModel mProduct;

    @androidx.annotation.NonNull
    public final CardView optionCard;
    @androidx.annotation.NonNull
    public final ImageView optionImage;

    protected ItemProductOptionBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView optionCard, ImageView optionImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.optionCard = optionCard;

        this.optionImage = optionImage;
    }

    public static ItemProductOptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemProductOptionBinding bind(@NonNull View view,
                                                @Nullable Object component) {
        // The cast holds only when the view was inflated from item_product_option.
        return (ItemProductOptionBinding) ViewDataBinding.bind(component, view, R.layout.item_product_option);
    }
}
