/*
 * Declares the fullscreen dialog template binding: public handles for two guidelines, the image,
 * the scroll view, the spacer, the close button and two included layout bindings, plus the
 * bindable model. Concrete subclasses fill the fields and implement setUiModel. The static bind
 * methods attach a binding to an already inflated view of this layout.
 */
package tv.molotov.dialog.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.molotov.dialog.presentation.DialogUiModel;

import unnamed.R;

public abstract class DialogTemplateFullscreenBinding extends ViewDataBinding {
  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LayoutDialogTemplateBottomVerticalBinding bottomVerticalLayout;

  @NonNull
  public final LayoutDialogTemplateContentBinding contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ImageView closeButton;

  /**
   * The current dialog model, null until setUiModel stores one; subclasses read it during
   * executeBindings and in click callbacks.
   */
  @Bindable
  protected DialogUiModel mUiModel;

  /**
   * Stores the views a subclass resolved from the layout; _localFieldCount is the number of
   * observed fields the base class tracks.
   */
  protected DialogTemplateFullscreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline topGuideline, Guideline bottomGuideline, ImageView image,
      LayoutDialogTemplateBottomVerticalBinding bottomVerticalLayout,
      LayoutDialogTemplateContentBinding contentLayout, ScrollView scrollView, Space spacer,
      ImageView closeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topGuideline = topGuideline;
    this.bottomGuideline = bottomGuideline;
    this.image = image;
    this.bottomVerticalLayout = bottomVerticalLayout;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.spacer = spacer;
    this.closeButton = closeButton;
  }

  /**
   * Takes the model for this template; null is accepted.
   */
  public abstract void setUiModel(@Nullable DialogUiModel uiModel);

  @Deprecated
  public static DialogTemplateFullscreenBinding bindWithComponent(@NonNull View root,
      @Nullable Object bindingComponent) {
    // Resolves the binding for root against the fullscreen layout id and casts the result.
    return (DialogTemplateFullscreenBinding) ViewDataBinding.bind(bindingComponent, root, R.layout.dialog_template_fullscreen);
  }

  /**
   * Delegates using the process-wide default binding component.
   */
  public static DialogTemplateFullscreenBinding bind(@NonNull View root) {
    return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
  }
}
