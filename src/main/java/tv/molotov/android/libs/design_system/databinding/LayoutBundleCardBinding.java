/*
 * Declares typed fields for the bundle card's views and the card's bindable state, and leaves both
 * setters to a concrete subclass, which supplies the views through the constructor. Callers get an
 * instance from bind, which passes the view and R.layout.layout_bundle_card to the data-binding
 * library and casts the result to this type.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import unnamed.CardBundleUiModel;
import unnamed.R;

/**
 * The binding of layout_bundle_card: a bundle's card with its texts, bound to the bundle and to
 * whether the card is selected. The views come in the order that LayoutBundleCardBindingImpl hands
 * them on.
 */
public abstract class LayoutBundleCardBinding extends ViewDataBinding {
    @NonNull
    public final MaterialCardView bundleCard;
    @NonNull
    public final ConstraintLayout bundleTextContainer;
    @NonNull
    public final TextView adhocPriceTextView;
    @NonNull
    public final TextView popularBundleHeader;
    @NonNull
    public final TextView priceTextView;
    @NonNull
    public final TextView titleTextView;

    @Bindable
    protected boolean mFlag;
    @Bindable
    protected CardBundleUiModel mItem;

    /**
     * Each view argument is stored in the final field of the same name, so arguments must come in
     * exactly this order. _localFieldCount goes to ViewDataBinding as the number of observed
     * fields the subclass tracks.
     */
    protected LayoutBundleCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialCardView bundleCard, ConstraintLayout bundleTextContainer, TextView adhocPriceTextView,
            TextView popularBundleHeader, TextView priceTextView, TextView titleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bundleCard = bundleCard;
        this.bundleTextContainer = bundleTextContainer;
        this.adhocPriceTextView = adhocPriceTextView;
        this.popularBundleHeader = popularBundleHeader;
        this.priceTextView = priceTextView;
        this.titleTextView = titleTextView;
    }

    public abstract void setFlag(boolean flag);

    public abstract void setItem(@Nullable CardBundleUiModel item);

    /**
     * Passes the default component held by DataBindingUtil, which may be null.
     */
    @NonNull
    public static LayoutBundleCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutBundleCardBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutBundleCardBinding) bind(component, view, R.layout.layout_bundle_card);
    }
}
