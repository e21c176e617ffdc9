/*
 * Declares the abstract binding for the payment selector fragment layout, holding references to
 * its views plus the view model and fragment variables. Concrete per-variant bindings pass their
 * views to the constructor and implement the two setters. The static bind methods attach a binding
 * to an already inflated view by going through the registered data binding mappers, which pick the
 * variant class from the view's tag.
 */
package tv.molotov.android.paymentselector.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import tv.molotov.android.paymentselector.presentation.mobile.PaymentSelectorFragment;

import unnamed.PaymentSelectorViewModel;
import unnamed.R;

public abstract class FragmentPaymentSelectorBinding extends ViewDataBinding {
  /**
   * Nullable views may be missing from some layout variants, so callers must check them for null
   * before use.
   */
  @Nullable
  public final MaterialButton confirmButton;

  @Nullable
  public final ImageView logoImage;

  @Nullable
  public final ConstraintLayout cardContainer;

  @Nullable
  public final ConstraintLayout headerContainer;

  @Nullable
  public final ConstraintLayout footerContainer;

  @Nullable
  public final Guideline startGuideline;

  @Nullable
  public final Guideline endGuideline;

  @Nullable
  public final ImageView cardIcon;

  @Nullable
  public final ImageView cardLogo;

  @Nullable
  public final ImageView selectedIcon;

  /**
   * The two offer cards are non-null bindings of the offer card layout, so every variant provides
   * both cards and their views can be reached through them.
   */
  @NonNull
  public final LayoutBillingPeriodOfferCardBinding monthlyOfferCard;

  @NonNull
  public final LayoutBillingPeriodOfferCardBinding yearlyOfferCard;

  @Nullable
  public final LinearLayout offersList;

  @Nullable
  public final TextView titleText;

  @Nullable
  public final TextView subtitleText;

  @Nullable
  public final TextView priceText;

  @Nullable
  public final TextView periodText;

  @Nullable
  public final TextView discountText;

  @Nullable
  public final TextView descriptionText;

  @Nullable
  public final TextView footerText;

  @Nullable
  public final TextView legalText;

  @Nullable
  public final TextView actionText;

  @Nullable
  public final TextView badgeText;

  @Nullable
  public final TextView statusText;

  @Nullable
  public final TextView hintText;

  /**
   * Both variables are Bindable, so setting one through its setter can notify observers of that
   * property id.
   */
  @Bindable
  protected PaymentSelectorViewModel mViewModel;

  @Bindable
  protected PaymentSelectorFragment mFragment;

  protected FragmentPaymentSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton confirmButton, ImageView logoImage, ConstraintLayout cardContainer,
      ConstraintLayout headerContainer, ConstraintLayout footerContainer, Guideline startGuideline,
      Guideline endGuideline, ImageView cardIcon, ImageView cardLogo, ImageView selectedIcon,
      LayoutBillingPeriodOfferCardBinding monthlyOfferCard,
      LayoutBillingPeriodOfferCardBinding yearlyOfferCard, LinearLayout offersList,
      TextView titleText, TextView subtitleText, TextView priceText, TextView periodText,
      TextView discountText, TextView descriptionText, TextView footerText, TextView legalText,
      TextView actionText, TextView badgeText, TextView statusText, TextView hintText) {
    // The local field count is passed on so the base class can size its tracking of observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.logoImage = logoImage;
    this.cardContainer = cardContainer;
    this.headerContainer = headerContainer;
    this.footerContainer = footerContainer;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.cardIcon = cardIcon;
    this.cardLogo = cardLogo;
    this.selectedIcon = selectedIcon;
    this.monthlyOfferCard = monthlyOfferCard;
    this.yearlyOfferCard = yearlyOfferCard;
    this.offersList = offersList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.periodText = periodText;
    this.discountText = discountText;
    this.descriptionText = descriptionText;
    this.footerText = footerText;
    this.legalText = legalText;
    this.actionText = actionText;
    this.badgeText = badgeText;
    this.statusText = statusText;
    this.hintText = hintText;
  }

  /**
   * Each variant implements these setters to store the value, mark the binding dirty and request a
   * rebind.
   */
  public abstract void setFragment(@Nullable PaymentSelectorFragment fragment);

  public abstract void setViewModel(@Nullable PaymentSelectorViewModel viewModel);

  public static FragmentPaymentSelectorBinding bind(@NonNull View view) {
    // Uses the default binding component configured for the application, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPaymentSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is fixed, so the view's tag must name one of this layout's variants, otherwise
    // the mapper throws; the result is then cast to this base type.
    return (FragmentPaymentSelectorBinding)ViewDataBinding.bind(component, view, R.layout.fragment_payment_selector);
  }
}
