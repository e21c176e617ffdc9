/*
 * Base binding for the payment modal layout. It holds two MaterialButtons, an icon and title and
 * body text views as final fields, plus a PaymentModalViewModel that a subclass binds through the
 * abstract setModel. Its static bind methods wrap an already inflated fragment_payment_modal view
 * using the default component.
 */
package tv.molotov.android.subscription.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import unnamed.PaymentModalViewModel;
import unnamed.R;

public abstract class FragmentPaymentModalBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView bodyText;

  /**
   * The base class only stores the model; updating the views when it changes is left to the
   * subclass setModel.
   */
  @Bindable
  protected PaymentModalViewModel mModel;

  protected FragmentPaymentModalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton primaryButton, MaterialButton secondaryButton, ImageView icon,
      TextView titleText, TextView bodyText) {
    // The views are assigned after the base constructor runs, in the same order as the parameters.
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.icon = icon;
    this.titleText = titleText;
    this.bodyText = bodyText;
  }

  public abstract void setModel(@Nullable PaymentModalViewModel model);

  @Deprecated
  public static FragmentPaymentModalBinding bindLegacy(@NonNull View view,
      @Nullable Object component) {
    // The component argument is passed through unchanged, and the legacy path accepts null.
    return (FragmentPaymentModalBinding)bind(component, view, R.layout.fragment_payment_modal);
  }

  /**
   * The default component is null unless one was set through DataBindingUtil.setDefaultComponent.
   */
  public static FragmentPaymentModalBinding bind(@NonNull View view) {
    return bindLegacy(view, DataBindingUtil.getDefaultComponent());
  }
}
