/*
 * Gives typed handles to the sign keys of the search keyboard, plus static inflate and bind entry
 * points. LayoutSearchKeyboardSignsBindingImpl maps the inflated tree into 35 slots. It passes
 * slots 3 to 34 as the 32 key views and slots 1 and 2 as the two row bindings to the protected
 * constructor, and it reports 2 observed fields, one per row. The fields are final and never
 * change after construction. The subclass handles rebinding, lifecycle and pending-state calls and
 * forwards each of them to both row bindings.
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
 * Abstract binding for layout_search_keyboard_signs: one key for each of the punctuation and other signs, then the two last rows
 * (with and without the mic key), included layouts. The constructor takes the keys in the order
 * of their names, then the two rows.
 */
public abstract class LayoutSearchKeyboardSignsBinding
  extends ViewDataBinding
{
  /**
   * The sign keys are ordered by field name, not by where they sit on screen. That order must
   * match both the constructor parameters and the slot numbers 3 to 34 used by the implementation.
   */
  @NonNull
  public final TextView keyAmpersand;
  @NonNull
  public final TextView keyApostrophe;
  @NonNull
  public final TextView keyAsterisk;
  @NonNull
  public final TextView keyAt;
  @NonNull
  public final TextView keyBackslash;
  @NonNull
  public final TextView keyBacktick;
  @NonNull
  public final TextView keyCaret;
  @NonNull
  public final TextView keyCloseBrace;
  @NonNull
  public final TextView keyCloseBracket;
  @NonNull
  public final TextView keyCloseParen;
  @NonNull
  public final TextView keyColon;
  @NonNull
  public final TextView keyComma;
  @NonNull
  public final TextView keyDash;
  @NonNull
  public final TextView keyDot;
  @NonNull
  public final TextView keyDoubleQuote;
  @NonNull
  public final TextView keyEquals;
  @NonNull
  public final TextView keyExclamation;
  @NonNull
  public final TextView keyGreaterThan;
  @NonNull
  public final TextView keyHash;
  @NonNull
  public final TextView keyLessThan;
  @NonNull
  public final TextView keyOpenBrace;
  @NonNull
  public final TextView keyOpenBracket;
  @NonNull
  public final TextView keyOpenParen;
  @NonNull
  public final TextView keyPercent;
  @NonNull
  public final TextView keyPipe;
  @NonNull
  public final TextView keyPlus;
  @NonNull
  public final TextView keyQuestion;
  @NonNull
  public final TextView keySection;
  @NonNull
  public final TextView keySemicolon;
  @NonNull
  public final TextView keySlash;
  @NonNull
  public final TextView keyTilde;
  @NonNull
  public final TextView keyUnderscore;
  /**
   * Filled from slot 1 of the mapped tree. The implementation tracks this row as observed field 1
   * and sets dirty bit 1 when it reports a change.
   */
  @NonNull
  public final LayoutSearchKeyboardMicSpaceRemoveBinding micSpaceRemoveBinding;
  /**
   * Filled from slot 2 of the mapped tree. The implementation tracks this row as observed field 0
   * and sets dirty bit 0 when it reports a change.
   */
  @NonNull
  public final LayoutSearchKeyboardSpaceRemoveBinding spaceRemoveBinding;

  /**
   * Takes 34 views: 32 sign keys, then the two rows. The implementation passes 2 as
   * localFieldCount so the superclass can track one observed field per row.
   */
  protected LayoutSearchKeyboardSignsBinding(Object bindingComponent, View root, int localFieldCount, TextView keyAmpersand, TextView keyApostrophe, TextView keyAsterisk, TextView keyAt, TextView keyBackslash, TextView keyBacktick, TextView keyCaret, TextView keyCloseBrace, TextView keyCloseBracket, TextView keyCloseParen, TextView keyColon, TextView keyComma, TextView keyDash, TextView keyDot, TextView keyDoubleQuote, TextView keyEquals, TextView keyExclamation, TextView keyGreaterThan, TextView keyHash, TextView keyLessThan, TextView keyOpenBrace, TextView keyOpenBracket, TextView keyOpenParen, TextView keyPercent, TextView keyPipe, TextView keyPlus, TextView keyQuestion, TextView keySection, TextView keySemicolon, TextView keySlash, TextView keyTilde, TextView keyUnderscore, LayoutSearchKeyboardMicSpaceRemoveBinding micSpaceRemoveBinding, LayoutSearchKeyboardSpaceRemoveBinding spaceRemoveBinding)
  {
    // The superclass must be set up before the fields are assigned. The implementation calls
    // setContainedBinding on both rows only after this constructor returns, because those calls
    // read the row fields.
    super(bindingComponent, root, localFieldCount);
    this.keyAmpersand = keyAmpersand;
    this.keyApostrophe = keyApostrophe;
    this.keyAsterisk = keyAsterisk;
    this.keyAt = keyAt;
    this.keyBackslash = keyBackslash;
    this.keyBacktick = keyBacktick;
    this.keyCaret = keyCaret;
    this.keyCloseBrace = keyCloseBrace;
    this.keyCloseBracket = keyCloseBracket;
    this.keyCloseParen = keyCloseParen;
    this.keyColon = keyColon;
    this.keyComma = keyComma;
    this.keyDash = keyDash;
    this.keyDot = keyDot;
    this.keyDoubleQuote = keyDoubleQuote;
    this.keyEquals = keyEquals;
    this.keyExclamation = keyExclamation;
    this.keyGreaterThan = keyGreaterThan;
    this.keyHash = keyHash;
    this.keyLessThan = keyLessThan;
    this.keyOpenBrace = keyOpenBrace;
    this.keyOpenBracket = keyOpenBracket;
    this.keyOpenParen = keyOpenParen;
    this.keyPercent = keyPercent;
    this.keyPipe = keyPipe;
    this.keyPlus = keyPlus;
    this.keyQuestion = keyQuestion;
    this.keySection = keySection;
    this.keySemicolon = keySemicolon;
    this.keySlash = keySlash;
    this.keyTilde = keyTilde;
    this.keyUnderscore = keyUnderscore;
    // The rows are assigned last, matching the parameter order. Both must be non-null, because the
    // implementation calls methods on them without null checks.
    this.micSpaceRemoveBinding = micSpaceRemoveBinding;
    this.spaceRemoveBinding = spaceRemoveBinding;
  }

  @NonNull
  public static LayoutSearchKeyboardSignsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
  {
    // Forwards the default component from DataBindingUtil, which may be null, to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSearchKeyboardSignsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component)
  {
    // The runtime builds the binding for layout_search_keyboard_signs, and the cast narrows it to
    // this type. A mismatched layout mapping fails here with ClassCastException.
    return (LayoutSearchKeyboardSignsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_search_keyboard_signs, root, attachToRoot, component);
  }

  public static LayoutSearchKeyboardSignsBinding bind(@NonNull View view)
  {
    // Supplies the default component and forwards to the two-argument overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSearchKeyboardSignsBinding bind(@NonNull View view, @Nullable Object component)
  {
    // Binds a view that is already inflated. The view must be the root of a
    // layout_search_keyboard_signs tree, so that the runtime can map its 35 slots.
    return (LayoutSearchKeyboardSignsBinding)ViewDataBinding.bind(component, view, R.layout.layout_search_keyboard_signs);
  }
}
