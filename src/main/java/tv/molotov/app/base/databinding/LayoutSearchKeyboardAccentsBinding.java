/*
 * Abstract binding that exposes the accent keyboard's 34 key TextViews and the bindings of its two
 * included rows as final fields. A subclass passes everything through the constructor. The static
 * inflate and bind pairs resolve the layout_search_keyboard_accents id through ViewDataBinding
 * with DataBindingUtil's default component and cast the result to this type. The class only holds
 * the views and makes no choice between the two rows.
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
 * Abstract binding for layout_search_keyboard_accents: one key for each of the accented letters and the currency signs, then the two last rows
 * (with and without the mic key), included layouts. The constructor takes the keys in the order
 * of their names, then the two rows.
 */
public abstract class LayoutSearchKeyboardAccentsBinding
  extends ViewDataBinding
{
  /**
   * Keys sit in ASCII order of their names, so the lowercase group runs from keyACircumflex up to
   * keyUGrave before the keyUpper fields start.
   */
  @NonNull
  public final TextView keyACircumflex;
  @NonNull
  public final TextView keyADiaeresis;
  @NonNull
  public final TextView keyAGrave;
  @NonNull
  public final TextView keyCCedilla;
  /**
   * Currency keys are not grouped apart: keyDollar falls between keyCCedilla and keyEAcute,
   * keyEuro after keyEGrave and keyPound after keyODiaeresis.
   */
  @NonNull
  public final TextView keyDollar;
  @NonNull
  public final TextView keyEAcute;
  @NonNull
  public final TextView keyECircumflex;
  @NonNull
  public final TextView keyEDiaeresis;
  @NonNull
  public final TextView keyEGrave;
  @NonNull
  public final TextView keyEuro;
  @NonNull
  public final TextView keyICircumflex;
  @NonNull
  public final TextView keyIDiaeresis;
  @NonNull
  public final TextView keyOCircumflex;
  @NonNull
  public final TextView keyODiaeresis;
  @NonNull
  public final TextView keyPound;
  @NonNull
  public final TextView keyUCircumflex;
  @NonNull
  public final TextView keyUDiaeresis;
  @NonNull
  public final TextView keyUGrave;
  /**
   * The keyUpper group follows keyUGrave because 'G' sorts before 'p' in ASCII, and keyYDiaeresis
   * comes after it as the last key.
   */
  @NonNull
  public final TextView keyUpperACircumflex;
  @NonNull
  public final TextView keyUpperADiaeresis;
  @NonNull
  public final TextView keyUpperAGrave;
  @NonNull
  public final TextView keyUpperCCedilla;
  @NonNull
  public final TextView keyUpperEAcute;
  @NonNull
  public final TextView keyUpperECircumflex;
  @NonNull
  public final TextView keyUpperEDiaeresis;
  @NonNull
  public final TextView keyUpperEGrave;
  @NonNull
  public final TextView keyUpperICircumflex;
  @NonNull
  public final TextView keyUpperIDiaeresis;
  @NonNull
  public final TextView keyUpperOCircumflex;
  @NonNull
  public final TextView keyUpperUCircumflex;
  @NonNull
  public final TextView keyUpperUDiaeresis;
  @NonNull
  public final TextView keyUpperUGrave;
  @NonNull
  public final TextView keyUpperYDiaeresis;
  @NonNull
  public final TextView keyYDiaeresis;
  /**
   * Each included row is its own binding object, so its views are reached through it and its root
   * through its getRoot.
   */
  @NonNull
  public final LayoutSearchKeyboardMicSpaceRemoveBinding micSpaceRemoveBinding;
  @NonNull
  public final LayoutSearchKeyboardSpaceRemoveBinding spaceRemoveBinding;

  /**
   * The three base arguments are followed by 36 more. Since all 34 keys are TextView, swapping two
   * of them compiles and leaves each field holding the other key's view.
   */
  protected LayoutSearchKeyboardAccentsBinding(Object bindingComponent, View root, int localFieldCount, TextView keyACircumflex, TextView keyADiaeresis, TextView keyAGrave, TextView keyCCedilla, TextView keyDollar, TextView keyEAcute, TextView keyECircumflex, TextView keyEDiaeresis, TextView keyEGrave, TextView keyEuro, TextView keyICircumflex, TextView keyIDiaeresis, TextView keyOCircumflex, TextView keyODiaeresis, TextView keyPound, TextView keyUCircumflex, TextView keyUDiaeresis, TextView keyUGrave, TextView keyUpperACircumflex, TextView keyUpperADiaeresis, TextView keyUpperAGrave, TextView keyUpperCCedilla, TextView keyUpperEAcute, TextView keyUpperECircumflex, TextView keyUpperEDiaeresis, TextView keyUpperEGrave, TextView keyUpperICircumflex, TextView keyUpperIDiaeresis, TextView keyUpperOCircumflex, TextView keyUpperUCircumflex, TextView keyUpperUDiaeresis, TextView keyUpperUGrave, TextView keyUpperYDiaeresis, TextView keyYDiaeresis, LayoutSearchKeyboardMicSpaceRemoveBinding micSpaceRemoveBinding, LayoutSearchKeyboardSpaceRemoveBinding spaceRemoveBinding)
  {
    // localFieldCount sizes the base class's table of observed fields; this class registers none
    // itself.
    super(bindingComponent, root, localFieldCount);
    this.keyACircumflex = keyACircumflex;
    this.keyADiaeresis = keyADiaeresis;
    this.keyAGrave = keyAGrave;
    this.keyCCedilla = keyCCedilla;
    this.keyDollar = keyDollar;
    this.keyEAcute = keyEAcute;
    this.keyECircumflex = keyECircumflex;
    this.keyEDiaeresis = keyEDiaeresis;
    this.keyEGrave = keyEGrave;
    this.keyEuro = keyEuro;
    this.keyICircumflex = keyICircumflex;
    this.keyIDiaeresis = keyIDiaeresis;
    this.keyOCircumflex = keyOCircumflex;
    this.keyODiaeresis = keyODiaeresis;
    this.keyPound = keyPound;
    this.keyUCircumflex = keyUCircumflex;
    this.keyUDiaeresis = keyUDiaeresis;
    this.keyUGrave = keyUGrave;
    this.keyUpperACircumflex = keyUpperACircumflex;
    this.keyUpperADiaeresis = keyUpperADiaeresis;
    this.keyUpperAGrave = keyUpperAGrave;
    this.keyUpperCCedilla = keyUpperCCedilla;
    this.keyUpperEAcute = keyUpperEAcute;
    this.keyUpperECircumflex = keyUpperECircumflex;
    this.keyUpperEDiaeresis = keyUpperEDiaeresis;
    this.keyUpperEGrave = keyUpperEGrave;
    this.keyUpperICircumflex = keyUpperICircumflex;
    this.keyUpperIDiaeresis = keyUpperIDiaeresis;
    this.keyUpperOCircumflex = keyUpperOCircumflex;
    this.keyUpperUCircumflex = keyUpperUCircumflex;
    this.keyUpperUDiaeresis = keyUpperUDiaeresis;
    this.keyUpperUGrave = keyUpperUGrave;
    this.keyUpperYDiaeresis = keyUpperYDiaeresis;
    this.keyYDiaeresis = keyYDiaeresis;
    this.micSpaceRemoveBinding = micSpaceRemoveBinding;
    this.spaceRemoveBinding = spaceRemoveBinding;
  }

  @NonNull
  public static LayoutSearchKeyboardAccentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
  {
    // For example, inflate(inflater, container, true) adds the keyboard to container; with false,
    // container only supplies its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSearchKeyboardAccentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component)
  {
    // The cast holds only if the binding created for this layout id extends this class; otherwise
    // it throws ClassCastException.
    return (LayoutSearchKeyboardAccentsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_search_keyboard_accents, root, attachToRoot, component);
  }

  public static LayoutSearchKeyboardAccentsBinding bind(@NonNull View view)
  {
    // Use this for a view already inflated from this layout; the default component goes to the
    // two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated overload takes an explicit component, and the one-argument bind is the usual
   * entry point.
   */
  @Deprecated
  public static LayoutSearchKeyboardAccentsBinding bind(@NonNull View view, @Nullable Object component)
  {
    return (LayoutSearchKeyboardAccentsBinding)ViewDataBinding.bind(component, view, R.layout.layout_search_keyboard_accents);
  }
}
