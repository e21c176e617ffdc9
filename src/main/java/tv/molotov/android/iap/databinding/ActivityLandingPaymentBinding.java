/*
 * Declares the typed handle for the landing payment screen: public final fields for the views that
 * are bound, plus the view model that the bindings read. Instances come from bind, which goes
 * through the data binding library's layout lookup and casts the result. The concrete subclass
 * supplies setViewModel and fills these fields from its mapped views.
 */
package tv.molotov.android.iap.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import tv.molotov.android.iap.presentation.LandingPaymentViewModel;

import unnamed.Layouts;

public abstract class ActivityLandingPaymentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView legalText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView noticeText;

  @Bindable
  protected LandingPaymentViewModel mViewModel;

  /**
   * Keeps thirteen of the passed views. The guidelines, the two side logos and the container are
   * accepted but stored in no field, so this class gives no direct handle to them.
   */
  protected ActivityLandingPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton secondaryButton, MaterialButton primaryButton, Guideline guidelineBottom,
      Guideline guidelineTop, Guideline guidelineStart, Guideline guidelineEnd,
      Guideline logoBottomGuideline, Guideline secondaryGuideline, Guideline primaryGuideline,
      Guideline priceGuideline, Guideline headerGuideline, Guideline descriptionGuideline,
      ImageView logoEnd, ImageView logoStart, ImageView logoImage, ProgressBar progressBar,
      ConstraintLayout container, CoordinatorLayout rootLayout, TextView titleText,
      TextView subtitleText, TextView legalText, TextView priceText, TextView headerText,
      TextView descriptionText, TextView footerText, TextView noticeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.secondaryButton = secondaryButton;
    this.primaryButton = primaryButton;
    this.logoImage = logoImage;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.legalText = legalText;
    this.priceText = priceText;
    this.headerText = headerText;
    this.descriptionText = descriptionText;
    this.footerText = footerText;
    this.noticeText = noticeText;
  }

  /**
   * The implementation marks the view model dirty and schedules a pass, so the next binding
   * rereads both of the view model's LiveData sources.
   */
  public abstract void setViewModel(@Nullable LandingPaymentViewModel viewModel);

  @Deprecated
  public static ActivityLandingPaymentBinding bindWithComponent(@NonNull View root,
      @Nullable Object component) {
    // The inherited bind asks the registered mappers for this layout id; DataBinderMapperImpl
    // checks the root's tag and builds ActivityLandingPaymentBindingImpl, which is what makes the
    // cast hold.
    return (ActivityLandingPaymentBinding)bind(component, root, Layouts.activityLandingPayment);
  }

  public static ActivityLandingPaymentBinding bind(@NonNull View root) {
    // Uses the process-wide default component, which is null when none has been set.
    return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
  }
}
