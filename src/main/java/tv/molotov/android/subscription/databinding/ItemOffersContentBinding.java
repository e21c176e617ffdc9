package tv.molotov.android.subscription.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.BR;
import unnamed.ContentModel;
import unnamed.R;

/**
 * Base binding for a content item with a primary and a secondary text. It declares no setModel, so
 * the model is set through setVariable with BR.model.
 */
public abstract class ItemOffersContentBinding extends ViewDataBinding {


    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;

    @Bindable
    protected ContentModel mModel;

    protected ItemOffersContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView primaryText, TextView secondaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Deprecated
    public static ItemOffersContentBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemOffersContentBinding)bind(component, view, R.layout.item_offers_content);
    }

    /**
     * Binds with the default DataBindingUtil component.
     */
    public static ItemOffersContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

}
