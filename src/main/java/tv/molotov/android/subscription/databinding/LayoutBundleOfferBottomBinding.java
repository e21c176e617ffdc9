/*
 * Declares the bottom part of a bundle offer layout, an action MaterialButton and a price TextView
 * held as public final fields, plus a BundleOfferModel that a concrete subclass applies through
 * the abstract setModel.
 */
package tv.molotov.android.subscription.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import unnamed.BundleOfferModel;
import unnamed.R;

public abstract class LayoutBundleOfferBottomBinding extends ViewDataBinding {


    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final TextView priceText;

    @Bindable
    protected BundleOfferModel mModel;

    protected LayoutBundleOfferBottomBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton actionButton, TextView priceText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.priceText = priceText;
    }

    @Deprecated
    public static LayoutBundleOfferBottomBinding bind(@NonNull View view, @Nullable Object component) {
        // Gets the binding for a view inflated from layout_bundle_offer_bottom and casts the
        // result to this type.
        return (LayoutBundleOfferBottomBinding)bind(component, view, R.layout.layout_bundle_offer_bottom);
    }

    public static LayoutBundleOfferBottomBinding bind(@NonNull View view) {
        // Passes DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Abstract, so each concrete subclass decides how the model is stored and applied; the
     * annotation allows a null model.
     */
    public abstract void setModel(@Nullable BundleOfferModel model);
}
