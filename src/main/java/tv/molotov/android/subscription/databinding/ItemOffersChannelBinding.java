package tv.molotov.android.subscription.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.BR;
import unnamed.ChannelOfferUiModel;
import unnamed.R;

/**
 * Base binding for a channel offer item. It declares no setModel, so callers holding this type set
 * the model through setVariable with BR.model.
 */
public abstract class ItemOffersChannelBinding extends ViewDataBinding {


    @Bindable
    protected ChannelOfferUiModel mModel;

    protected ItemOffersChannelBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Deprecated
    public static ItemOffersChannelBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemOffersChannelBinding)bind(component, view, R.layout.item_offers_channel);
    }

    /**
     * Binds with the default DataBindingUtil component.
     */
    public static ItemOffersChannelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

}
