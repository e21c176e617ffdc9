/*
 * Declares the image-full template binding: public handles for three guidelines, the image, the
 * spacer and the included bottom-vertical layout binding, plus the bindable model. Subclasses
 * assign the views and implement setUiModel. The static bind methods attach a binding to an
 * already inflated view of this layout.
 */
package tv.molotov.dialog.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.molotov.dialog.presentation.DialogUiModel;

import unnamed.R;

public abstract class DialogTemplateImageFullBinding extends ViewDataBinding {
  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LayoutDialogTemplateBottomVerticalBinding bottomVerticalLayout;

  @NonNull
  public final Space spacer;

  /**
   * The current model, null until setUiModel stores one; the subclass reads it during
   * executeBindings.
   */
  @Bindable
  protected DialogUiModel mUiModel;

  /**
   * Assigns the views a subclass resolved; _localFieldCount is the number of observed fields the
   * base class tracks.
   */
  protected DialogTemplateImageFullBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline topGuideline, Guideline bottomGuideline,
      Guideline middleGuideline, ImageView image,
      LayoutDialogTemplateBottomVerticalBinding bottomVerticalLayout, Space spacer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topGuideline = topGuideline;
    this.bottomGuideline = bottomGuideline;
    this.middleGuideline = middleGuideline;
    this.image = image;
    this.bottomVerticalLayout = bottomVerticalLayout;
    this.spacer = spacer;
  }

  /**
   * Takes the model for this template; null is accepted.
   */
  public abstract void setUiModel(@Nullable DialogUiModel uiModel);

  @Deprecated
  public static DialogTemplateImageFullBinding bindWithComponent(@NonNull View root,
      @Nullable Object bindingComponent) {
    // Resolves root against the image-full layout id and casts the result.
    return (DialogTemplateImageFullBinding) ViewDataBinding.bind(bindingComponent, root, R.layout.dialog_template_image_full);
  }

  /**
   * Delegates using the process-wide default binding component.
   */
  public static DialogTemplateImageFullBinding bind(@NonNull View root) {
    return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
  }
}
