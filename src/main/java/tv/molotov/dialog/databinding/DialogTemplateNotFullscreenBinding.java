/*
 * Declares the binding type for the not-fullscreen dialog layout. It holds final references to the
 * layout's two guidelines, two images, scroll view and spacer, the included bottom-vertical and
 * content bindings, and the bindable uiModel. The static bind methods attach to an
 * already-inflated view of dialog_template_not_fullscreen and cast the result to this type. The
 * concrete subclass applies the model through setUiModel.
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

public abstract class DialogTemplateNotFullscreenBinding extends ViewDataBinding {
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final LayoutDialogTemplateBottomVerticalBinding bottomVerticalLayout;

  @NonNull
  public final LayoutDialogTemplateContentBinding contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ImageView secondaryImage;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final ImageView primaryImage;

  @Bindable
  protected DialogUiModel uiModel;

  /**
   * The parameter order differs from the field order (topGuideline and primaryImage come before
   * the included bindings), and subclasses must pass views in this order. _localFieldCount is the
   * number of fields the subclass observes.
   */
  protected DialogTemplateNotFullscreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline bottomGuideline, Guideline topGuideline,
      ImageView primaryImage, LayoutDialogTemplateBottomVerticalBinding bottomVerticalLayout,
      LayoutDialogTemplateContentBinding contentLayout, ScrollView scrollView, Space spacer,
      ImageView secondaryImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomGuideline = bottomGuideline;
    this.bottomVerticalLayout = bottomVerticalLayout;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.spacer = spacer;
    this.secondaryImage = secondaryImage;
    this.topGuideline = topGuideline;
    this.primaryImage = primaryImage;
  }

  public abstract void setUiModel(@Nullable DialogUiModel uiModel);

  public static DialogTemplateNotFullscreenBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component when the caller supplies none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTemplateNotFullscreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding by the layout id, then casts it to this type.
    return (DialogTemplateNotFullscreenBinding)ViewDataBinding.bind(component, view, R.layout.dialog_template_not_fullscreen);
  }
}
