/*
 * Declares the view fields and bindable variables shared by the billing-period offer card binding,
 * leaving setSelected and setOffer to subclasses that do the binding. Subclasses pass each view
 * found in their layout to the constructor, or null for a view that layout lacks. The static bind
 * methods attach a binding of this type to an already inflated card view.
 */
package tv.molotov.android.paymentselector.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import unnamed.PaymentSelectorOfferUiModel;
import unnamed.R;

public abstract class LayoutBillingPeriodOfferCardBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Every view except titleText may be null because a layout can leave it out, so check before
   * use.
   */
  @Nullable
  public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;

  @Nullable
  public final androidx.constraintlayout.widget.Guideline guidelineStart;

  @Nullable
  public final androidx.constraintlayout.widget.Guideline guidelineCenter;

  @Nullable
  public final androidx.constraintlayout.widget.Guideline guidelineEnd;

  @Nullable
  public final com.google.android.material.card.MaterialCardView offerCard;

  @Nullable
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  @Nullable
  public final android.widget.Space spaceLeading;

  @Nullable
  public final android.widget.Space spaceTrailing;

  @Nullable
  public final android.widget.Space spaceCenter;

  @Nullable
  public final android.widget.Space spaceBottom;

  /**
   * titleText is the one view that every layout variant must supply.
   */
  @NonNull
  public final android.widget.TextView titleText;

  @Nullable
  public final android.widget.TextView priceText;

  @Nullable
  public final android.widget.TextView periodText;

  @Nullable
  public final android.widget.TextView trialText;

  @Nullable
  public final android.widget.TextView discountText;

  @Nullable
  public final android.widget.TextView badgeText;

  @Nullable
  public final android.widget.TextView subtitleText;

  @Nullable
  public final android.widget.TextView footerText;

  @Nullable
  public final android.widget.TextView priceDetailText;

  @Nullable
  public final android.widget.TextView legalText;

  /**
   * Holds the value last passed to setSelected, which the subclass reads when it binds.
   */
  @Bindable
  protected boolean mSelected;

  /**
   * Holds the offer last passed to setOffer. It may be null, and
   * LayoutBillingPeriodOfferCardBindingImpl then hides all its texts.
   */
  @Bindable
  protected PaymentSelectorOfferUiModel mOffer;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, passed straight to
   * the base class. The view arguments are stored unchanged.
   */
  protected LayoutBillingPeriodOfferCardBinding(@Nullable java.lang.Object _bindingComponent, @NonNull android.view.View _root,
        int _localFieldCount, @Nullable androidx.constraintlayout.widget.ConstraintLayout containerLayout,
        @Nullable androidx.constraintlayout.widget.Guideline guidelineStart,
        @Nullable androidx.constraintlayout.widget.Guideline guidelineCenter,
        @Nullable androidx.constraintlayout.widget.Guideline guidelineEnd,
        @Nullable com.google.android.material.card.MaterialCardView offerCard,
        @Nullable androidx.constraintlayout.widget.ConstraintLayout contentLayout,
        @Nullable android.widget.Space spaceLeading, @Nullable android.widget.Space spaceTrailing,
        @Nullable android.widget.Space spaceCenter, @Nullable android.widget.Space spaceBottom,
        @NonNull android.widget.TextView titleText, @Nullable android.widget.TextView priceText,
        @Nullable android.widget.TextView periodText, @Nullable android.widget.TextView trialText,
        @Nullable android.widget.TextView discountText, @Nullable android.widget.TextView badgeText,
        @Nullable android.widget.TextView subtitleText, @Nullable android.widget.TextView footerText,
        @Nullable android.widget.TextView priceDetailText, @Nullable android.widget.TextView legalText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.guidelineStart = guidelineStart;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.offerCard = offerCard;
    this.contentLayout = contentLayout;
    this.spaceLeading = spaceLeading;
    this.spaceTrailing = spaceTrailing;
    this.spaceCenter = spaceCenter;
    this.spaceBottom = spaceBottom;
    this.titleText = titleText;
    this.priceText = priceText;
    this.periodText = periodText;
    this.trialText = trialText;
    this.discountText = discountText;
    this.badgeText = badgeText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.priceDetailText = priceDetailText;
    this.legalText = legalText;
  }

  public abstract void setSelected(boolean Selected);

  public abstract void setOffer(@Nullable PaymentSelectorOfferUiModel Offer);

  /**
   * Binds using the default binding component set on DataBindingUtil.
   */
  public static LayoutBillingPeriodOfferCardBinding bind(@NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Asks ViewDataBinding to bind the view against the card layout id and casts the result to this
   * type.
   */
  @Deprecated
  public static LayoutBillingPeriodOfferCardBinding bind(@NonNull android.view.View view,
      @Nullable java.lang.Object component) {
    return (LayoutBillingPeriodOfferCardBinding)androidx.databinding.ViewDataBinding.bind(component, view, R.layout.layout_billing_period_offer_card);
  }
}
