/*
 * Gives typed handles to every view of the upper-case search keyboard layout, plus static inflate
 * and bind entry points. Its field names match those of LayoutSearchKeyboardLowerCaseBinding one
 * for one. The two classes share no supertype beyond ViewDataBinding, so code that handles both
 * layouts must address each type separately. Every entry point ends in an overload that passes the
 * layout id and a binding component to the runtime and casts the result. The final fields are set
 * once by the runtime's concrete subclass.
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
 * Abstract binding for layout_search_keyboard_upper_case: one key for each of the upper-case letters and the digits, then the two last rows
 * (with and without the mic key), included layouts. The constructor takes the keys in the order
 * of their names, then the two rows.
 */
public abstract class LayoutSearchKeyboardUpperCaseBinding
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
  public final TextView keyA;
  @NonNull
  public final TextView keyB;
  @NonNull
  public final TextView keyC;
  @NonNull
  public final TextView keyD;
  @NonNull
  public final TextView keyE;
  @NonNull
  public final TextView keyF;
  @NonNull
  public final TextView keyG;
  @NonNull
  public final TextView keyH;
  @NonNull
  public final TextView keyI;
  @NonNull
  public final TextView keyJ;
  @NonNull
  public final TextView keyK;
  @NonNull
  public final TextView keyL;
  @NonNull
  public final TextView keyM;
  @NonNull
  public final TextView keyN;
  @NonNull
  public final TextView keyO;
  @NonNull
  public final TextView keyP;
  @NonNull
  public final TextView keyQ;
  @NonNull
  public final TextView keyR;
  @NonNull
  public final TextView keyS;
  @NonNull
  public final TextView keyT;
  @NonNull
  public final TextView keyU;
  @NonNull
  public final TextView keyV;
  @NonNull
  public final TextView keyW;
  @NonNull
  public final TextView keyX;
  @NonNull
  public final TextView keyY;
  @NonNull
  public final TextView keyZ;
  /**
   * Nested binding for the closing row with the mic key. Its views are reached through its own
   * fields, not through this class.
   */
  @NonNull
  public final LayoutSearchKeyboardMicSpaceRemoveBinding micSpaceRemoveBinding;
  /**
   * Nested binding for the closing row without the mic key. It exposes spaceIcon and removeIcon.
   */
  @NonNull
  public final LayoutSearchKeyboardSpaceRemoveBinding spaceRemoveBinding;

  /**
   * The constructor takes 38 views in field order: key0 to key9, keyA to keyZ, then the two rows.
   * Every key is a TextView, so a reordered argument still compiles but binds the wrong key.
   */
  protected LayoutSearchKeyboardUpperCaseBinding(Object bindingComponent, View root, int localFieldCount, TextView key0, TextView key1, TextView key2, TextView key3, TextView key4, TextView key5, TextView key6, TextView key7, TextView key8, TextView key9, TextView keyA, TextView keyB, TextView keyC, TextView keyD, TextView keyE, TextView keyF, TextView keyG, TextView keyH, TextView keyI, TextView keyJ, TextView keyK, TextView keyL, TextView keyM, TextView keyN, TextView keyO, TextView keyP, TextView keyQ, TextView keyR, TextView keyS, TextView keyT, TextView keyU, TextView keyV, TextView keyW, TextView keyX, TextView keyY, TextView keyZ, LayoutSearchKeyboardMicSpaceRemoveBinding micSpaceRemoveBinding, LayoutSearchKeyboardSpaceRemoveBinding spaceRemoveBinding)
  {
    // localFieldCount is forwarded unchanged to size the superclass's observed-field tracking. The
    // superclass must be initialised before the fields are set.
    super(bindingComponent, root, localFieldCount);
    // Each assignment copies a reference without checking it. The @NonNull annotations therefore
    // hold only if the caller supplies every view.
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
    this.keyA = keyA;
    this.keyB = keyB;
    this.keyC = keyC;
    this.keyD = keyD;
    this.keyE = keyE;
    this.keyF = keyF;
    this.keyG = keyG;
    this.keyH = keyH;
    this.keyI = keyI;
    this.keyJ = keyJ;
    this.keyK = keyK;
    this.keyL = keyL;
    this.keyM = keyM;
    this.keyN = keyN;
    this.keyO = keyO;
    this.keyP = keyP;
    this.keyQ = keyQ;
    this.keyR = keyR;
    this.keyS = keyS;
    this.keyT = keyT;
    this.keyU = keyU;
    this.keyV = keyV;
    this.keyW = keyW;
    this.keyX = keyX;
    this.keyY = keyY;
    this.keyZ = keyZ;
    // The rows come last, as in the parameter list.
    this.micSpaceRemoveBinding = micSpaceRemoveBinding;
    this.spaceRemoveBinding = spaceRemoveBinding;
  }

  @NonNull
  public static LayoutSearchKeyboardUpperCaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
  {
    // The default component may be null if none was ever registered with DataBindingUtil. It is
    // passed through as is.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSearchKeyboardUpperCaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component)
  {
    // The cast assumes the runtime maps layout_search_keyboard_upper_case to this binding type.
    // Otherwise it throws ClassCastException.
    return (LayoutSearchKeyboardUpperCaseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_search_keyboard_upper_case, root, attachToRoot, component);
  }

  public static LayoutSearchKeyboardUpperCaseBinding bind(@NonNull View view)
  {
    // Adds the default component and forwards to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSearchKeyboardUpperCaseBinding bind(@NonNull View view, @Nullable Object component)
  {
    // Wraps an existing tree instead of inflating one. The view must be the root of a
    // layout_search_keyboard_upper_case tree.
    return (LayoutSearchKeyboardUpperCaseBinding)ViewDataBinding.bind(component, view, R.layout.layout_search_keyboard_upper_case);
  }
}
