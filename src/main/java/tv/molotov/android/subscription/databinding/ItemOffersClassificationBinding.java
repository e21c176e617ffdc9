/*
 * Exposes the row's RecyclerView and title TextView as final fields set once by the subclass
 * constructor, and maps a view inflated from item_offers_classification to its binding.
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

import unnamed.BR;
import unnamed.OfferClassificationUiModel;
import unnamed.R;

/**
 * Base binding for one classification row, holding a title and a RecyclerView of channel offers.
 * It declares no setModel, so the model is set through setVariable with BR.model.
 */
public abstract class ItemOffersClassificationBinding extends ViewDataBinding {


    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;

    /**
     * The current row model; the subclass reads it in executeBindings.
     */
    @Bindable
    protected OfferClassificationUiModel mModel;

    protected ItemOffersClassificationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    /**
     * Gets the binding for a view of layout item_offers_classification through the given component
     * and casts the result to this type.
     */
    @Deprecated
    public static ItemOffersClassificationBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemOffersClassificationBinding)bind(component, view, R.layout.item_offers_classification);
    }

    /**
     * Passes DataBindingUtil's default component, which is null unless one has been set.
     */
    public static ItemOffersClassificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

}
