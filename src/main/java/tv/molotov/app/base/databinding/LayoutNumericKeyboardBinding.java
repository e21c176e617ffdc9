/*
 * Abstract binding that exposes the keyboard's eleven TextViews as final fields, with static
 * factories that either inflate layout_numeric_keyboard or bind a view already inflated from it.
 * In each factory pair, the shorter overload passes DataBindingUtil's default component to the
 * longer one. The longer one hands the layout id to ViewDataBinding and casts the result to this
 * type.
 */
package tv.molotov.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.R;

/**
 * Abstract binding for layout_numeric_keyboard: the ten digit keys and the backspace key.
 */
public abstract class LayoutNumericKeyboardBinding
  extends ViewDataBinding
{
  @NonNull
  public final TextView key0;
  @NonNull
  public final TextView key1;
  @NonNull
  public final TextView key2;
  @NonNull
  public final TextView key3;
  @NonNull
  public final TextView key4;
  @NonNull
  public final TextView key5;
  @NonNull
  public final TextView key6;
  @NonNull
  public final TextView key7;
  @NonNull
  public final TextView key8;
  @NonNull
  public final TextView key9;
  @NonNull
  public final TextView backspace;

  /**
   * Views arrive in field order, digits key0 to key9 and then backspace. Since all are TextView, a
   * swapped pair compiles unnoticed.
   */
  protected LayoutNumericKeyboardBinding(Object bindingComponent, View root, int localFieldCount, TextView key0, TextView key1, TextView key2, TextView key3, TextView key4, TextView key5, TextView key6, TextView key7, TextView key8, TextView key9, TextView backspace)
  {
    super(bindingComponent, root, localFieldCount);
    this.key0 = key0;
    this.key1 = key1;
    this.key2 = key2;
    this.key3 = key3;
    this.key4 = key4;
    this.key5 = key5;
    this.key6 = key6;
    this.key7 = key7;
    this.key8 = key8;
    this.key9 = key9;
    this.backspace = backspace;
  }

  @NonNull
  public static LayoutNumericKeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
  {
    // For example, inflate(inflater, parent, false) gives an unattached keyboard whose root still
    // takes its layout params from parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNumericKeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component)
  {
    // The cast holds only if the binding built for this layout id is a subclass of this class;
    // otherwise it throws ClassCastException.
    return (LayoutNumericKeyboardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_numeric_keyboard, root, attachToRoot, component);
  }

  public static LayoutNumericKeyboardBinding bind(@NonNull View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNumericKeyboardBinding bind(@NonNull View view, @Nullable Object component)
  {
    return (LayoutNumericKeyboardBinding)ViewDataBinding.bind(component, view, R.layout.layout_numeric_keyboard);
  }
}
