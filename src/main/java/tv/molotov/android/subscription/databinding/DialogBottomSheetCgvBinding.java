/*
 * Declares the binding contract for a layout holding a toolbar, a divider and a title view, plus
 * one bindable text string. Subclasses implement setText, and the static bind methods attach a
 * binding to an already inflated dialog_bottom_sheet_cgv view using the default binding component.
 */
package tv.molotov.android.subscription.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.R;

public abstract class DialogBottomSheetCgvBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the last value passed to setText; the concrete binding reads it during its next rebind
   * pass.
   */
  @Bindable
  protected String mText;

  protected DialogBottomSheetCgvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, View divider, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.divider = divider;
    this.titleView = titleView;
  }

  public abstract void setText(@Nullable String text);

  public static DialogBottomSheetCgvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBottomSheetCgvBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogBottomSheetCgvBinding)bind(component, view, R.layout.dialog_bottom_sheet_cgv);
  }
}
