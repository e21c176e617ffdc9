/*
 * Declares the binding type for the text-only dialog layout. It exposes final references to two
 * guidelines, a frame layout, title, message and action text views, a divider, a scroll view, a
 * spacer, three included bottom-layout bindings (horizontal, vertical and vertical alert), and the
 * bindable uiModel. A subclass receives all of these through the constructor and implements
 * setUiModel. The static bind methods attach to an existing view of dialog_template_text_only and
 * cast the result to this type.
 */
package tv.molotov.dialog.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.molotov.dialog.presentation.DialogUiModel;

import unnamed.R;

public abstract class DialogTemplateTextOnlyBinding extends ViewDataBinding {
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LayoutDialogTemplateBottomHorizontalBinding bottomHorizontalLayout;

  @NonNull
  public final LayoutDialogTemplateBottomVerticalBinding bottomVerticalLayout;

  @NonNull
  public final LayoutDialogTemplateBottomVerticalAlertBinding bottomVerticalAlertLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView actionView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final Guideline topGuideline;

  @Bindable
  protected DialogUiModel uiModel;

  /**
   * The parameter order is not the field order: topGuideline is second even though its field is
   * declared last, and the three includes follow frameLayout. Subclasses must pass views in this
   * order. _localFieldCount is the number of fields the subclass observes.
   */
  protected DialogTemplateTextOnlyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline bottomGuideline, Guideline topGuideline,
      FrameLayout frameLayout,
      LayoutDialogTemplateBottomHorizontalBinding bottomHorizontalLayout,
      LayoutDialogTemplateBottomVerticalBinding bottomVerticalLayout,
      LayoutDialogTemplateBottomVerticalAlertBinding bottomVerticalAlertLayout, ScrollView scrollView,
      Space spacer, TextView titleView, TextView messageView, TextView actionView, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomGuideline = bottomGuideline;
    this.frameLayout = frameLayout;
    this.bottomHorizontalLayout = bottomHorizontalLayout;
    this.bottomVerticalLayout = bottomVerticalLayout;
    this.bottomVerticalAlertLayout = bottomVerticalAlertLayout;
    this.scrollView = scrollView;
    this.spacer = spacer;
    this.titleView = titleView;
    this.messageView = messageView;
    this.actionView = actionView;
    this.dividerView = dividerView;
    this.topGuideline = topGuideline;
  }

  public abstract void setUiModel(@Nullable DialogUiModel uiModel);

  public static DialogTemplateTextOnlyBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component when the caller supplies none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTemplateTextOnlyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding by the dialog_template_text_only layout id, then casts it to this type.
    return (DialogTemplateTextOnlyBinding)ViewDataBinding.bind(component, view, R.layout.dialog_template_text_only);
  }
}
