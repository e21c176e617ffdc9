/*
 * Declares the image-left template binding: public handles for the image, scroll view, two
 * spacers, title, description and footer texts, a divider and the included bottom-horizontal
 * layout binding, plus the bindable model. Subclasses assign the views and implement setUiModel.
 * The static bind methods attach a binding to an already inflated view of this layout.
 */
package tv.molotov.dialog.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.molotov.dialog.presentation.DialogUiModel;

import unnamed.R;

public abstract class DialogTemplateImageLeftBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  /**
   * This is an included layout binding, not a plain view, so it has its own bindings alongside
   * this one.
   */
  @NonNull
  public final LayoutDialogTemplateBottomHorizontalBinding bottomHorizontalLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Space topSpacer;

  @NonNull
  public final Space bottomSpacer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView footerText;

  /**
   * Typed as a plain View, so only generic view properties are available through this handle.
   */
  @NonNull
  public final View divider;

  /**
   * The current model, null until setUiModel stores one.
   */
  @Bindable
  protected DialogUiModel mUiModel;

  /**
   * Stores the views a subclass resolved from the layout in the order given; the base class tracks
   * _localFieldCount observed fields.
   */
  protected DialogTemplateImageLeftBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image,
      LayoutDialogTemplateBottomHorizontalBinding bottomHorizontalLayout, ScrollView scrollView,
      Space topSpacer, Space bottomSpacer, TextView titleText, TextView descriptionText,
      TextView footerText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.bottomHorizontalLayout = bottomHorizontalLayout;
    this.scrollView = scrollView;
    this.topSpacer = topSpacer;
    this.bottomSpacer = bottomSpacer;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.footerText = footerText;
    this.divider = divider;
  }

  /**
   * Takes the model for this template; null is accepted.
   */
  public abstract void setUiModel(@Nullable DialogUiModel uiModel);

  @Deprecated
  public static DialogTemplateImageLeftBinding bindWithComponent(@NonNull View root,
      @Nullable Object bindingComponent) {
    // Resolves root against the image-left layout id and casts the result to this binding type.
    return (DialogTemplateImageLeftBinding) ViewDataBinding.bind(bindingComponent, root, R.layout.dialog_template_image_left);
  }

  /**
   * Delegates using the process-wide default binding component.
   */
  public static DialogTemplateImageLeftBinding bind(@NonNull View root) {
    return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
  }
}
