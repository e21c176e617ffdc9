/*
 * Abstract base for the decorated button layout binding. It holds the button, the two spacers, the
 * title and subtitle views, and the DecoratedButtonUiModel variable that subclasses write in
 * setModel. The static bind methods attach a binding to a view that was already inflated, by
 * looking it up against layout_decorated_button.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import unnamed.DecoratedButtonUiModel;
import unnamed.R;

public abstract class LayoutDecoratedButtonBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final Space leftSpacer;

  @NonNull
  public final Space rightSpacer;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @Bindable
  protected DecoratedButtonUiModel model;

  protected LayoutDecoratedButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, Space leftSpacer, Space rightSpacer, TextView titleView,
      TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.leftSpacer = leftSpacer;
    this.rightSpacer = rightSpacer;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  /**
   * Implementations must store the model, mark it dirty and request a rebind.
   */
  public abstract void setModel(@Nullable DecoratedButtonUiModel model);

  public static LayoutDecoratedButtonBinding bind(@NonNull View view) {
    // Uses whatever default component DataBindingUtil holds; that component may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDecoratedButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when the view came from layout_decorated_button.
    return (LayoutDecoratedButtonBinding)bind(component, view, R.layout.layout_decorated_button);
  }
}
