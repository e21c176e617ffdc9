/*
 * Declares the views of an offer details layout, a RecyclerView and two TextViews, as public final
 * fields, and an abstract setModel for OfferDetailUiModel, so callers can set the model without
 * going through setVariable.
 */
package tv.molotov.android.subscription.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.OfferDetailUiModel;
import unnamed.R;

public abstract class ItemOffersDetailsBinding extends ViewDataBinding {


    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;

    /**
     * Read by the subclass in executeBindings and written through setModel.
     */
    @Bindable
    protected OfferDetailUiModel mModel;

    protected ItemOffersDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView, TextView titleText, TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    /**
     * Gets the binding for a view of item_offers_details through the given component and casts it
     * to this type.
     */
    @Deprecated
    public static ItemOffersDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemOffersDetailsBinding)bind(component, view, R.layout.item_offers_details);
    }

    /**
     * Passes DataBindingUtil's default component.
     */
    public static ItemOffersDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setModel(@Nullable OfferDetailUiModel model);
}
