/*
 * Holds the 32 sign keys of the search keyboard's signs table and its two included icon rows, and
 * ties the rows' binding passes to the table's. The constructor fills 35 slots through
 * mapBindings, hands the keys and rows to the superclass, adopts both rows as contained bindings
 * and invalidates everything. A change reported by a row sets that row's dirty bit.
 * executeBindings clears the table's bits and then runs each row's bindings, and
 * hasPendingBindings, invalidateAll and setLifecycleOwner likewise reach down into both rows.
 */
package tv.molotov.app.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import unnamed.Flags;
import unnamed.R;

/**
 * Signs keyboard table binding. The keys carry no bound expressions, so rebinding only
 * forwards execution to the two included row bindings.
 */
public class LayoutSearchKeyboardSignsBindingImpl
  extends LayoutSearchKeyboardSignsBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final SparseIntArray viewIdMap;
  // Bit 0: space/remove row changed, bit 1: mic/space/remove row changed, bit 2: full rebind
  private long dirtyFlags = -1L;
  @NonNull
  private final TableLayout rootTable;
  
  static
  {
    // 35 slots. Both includes attach to the root at slot 0 and occupy slots 1 and 2, and
    // the keys occupy slots 3 to 34, in the binding's field order.
    ViewDataBinding.IncludedLayouts localIncludedLayouts = new ViewDataBinding.IncludedLayouts(35);
    includedLayouts = localIncludedLayouts;
    localIncludedLayouts.setIncludes(0, new String[] { "layout_search_keyboard_mic_space_remove", "layout_search_keyboard_space_remove" }, new int[] { 1, 2 }, new int[] { R.layout.layout_search_keyboard_mic_space_remove, R.layout.layout_search_keyboard_space_remove });
    SparseIntArray localSparseIntArray = new SparseIntArray();
    viewIdMap = localSparseIntArray;
    // Key ids are numbered in alphabetical order of their names, from slot 3 to 34; keyAt, the key
    // the signs layout focuses first, sits at slot 6 and is the fourth TextView handed to the
    // superclass.
    localSparseIntArray.put(R.id.keyAmpersand, 3);
    localSparseIntArray.put(R.id.keyApostrophe, 4);
    localSparseIntArray.put(R.id.keyAsterisk, 5);
    localSparseIntArray.put(R.id.keyAt, 6);
    localSparseIntArray.put(R.id.keyBackslash, 7);
    localSparseIntArray.put(R.id.keyBacktick, 8);
    localSparseIntArray.put(R.id.keyCaret, 9);
    localSparseIntArray.put(R.id.keyCloseBrace, 10);
    localSparseIntArray.put(R.id.keyCloseBracket, 11);
    localSparseIntArray.put(R.id.keyCloseParen, 12);
    localSparseIntArray.put(R.id.keyColon, 13);
    localSparseIntArray.put(R.id.keyComma, 14);
    localSparseIntArray.put(R.id.keyDash, 15);
    localSparseIntArray.put(R.id.keyDot, 16);
    localSparseIntArray.put(R.id.keyDoubleQuote, 17);
    localSparseIntArray.put(R.id.keyEquals, 18);
    localSparseIntArray.put(R.id.keyExclamation, 19);
    localSparseIntArray.put(R.id.keyGreaterThan, 20);
    localSparseIntArray.put(R.id.keyHash, 21);
    localSparseIntArray.put(R.id.keyLessThan, 22);
    localSparseIntArray.put(R.id.keyOpenBrace, 23);
    localSparseIntArray.put(R.id.keyOpenBracket, 24);
    localSparseIntArray.put(R.id.keyOpenParen, 25);
    localSparseIntArray.put(R.id.keyPercent, 26);
    localSparseIntArray.put(R.id.keyPipe, 27);
    localSparseIntArray.put(R.id.keyPlus, 28);
    localSparseIntArray.put(R.id.keyQuestion, 29);
    localSparseIntArray.put(R.id.keySection, 30);
    localSparseIntArray.put(R.id.keySemicolon, 31);
    localSparseIntArray.put(R.id.keySlash, 32);
    localSparseIntArray.put(R.id.keyTilde, 33);
    localSparseIntArray.put(R.id.keyUnderscore, 34);
  }
  
  public LayoutSearchKeyboardSignsBindingImpl(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView)
  {
    // mapBindings walks the view tree once, placing each keyed view in its slot and the binding of
    // each include in slot 1 or 2.
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 35, includedLayouts, viewIdMap));
  }
  
  private LayoutSearchKeyboardSignsBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // The 2 counts the observed fields, one per row binding. The keys (slots 3 to 34) are passed in
    // order, with the rows last.
    super(paramDataBindingComponent, paramView, 2, (TextView)paramArrayOfObject[3], (TextView)paramArrayOfObject[4], (TextView)paramArrayOfObject[5], (TextView)paramArrayOfObject[6], (TextView)paramArrayOfObject[7], (TextView)paramArrayOfObject[8], (TextView)paramArrayOfObject[9], (TextView)paramArrayOfObject[10], (TextView)paramArrayOfObject[11], (TextView)paramArrayOfObject[12], (TextView)paramArrayOfObject[13], (TextView)paramArrayOfObject[14], (TextView)paramArrayOfObject[15], (TextView)paramArrayOfObject[16], (TextView)paramArrayOfObject[17], (TextView)paramArrayOfObject[18], (TextView)paramArrayOfObject[19], (TextView)paramArrayOfObject[20], (TextView)paramArrayOfObject[21], (TextView)paramArrayOfObject[22], (TextView)paramArrayOfObject[23], (TextView)paramArrayOfObject[24], (TextView)paramArrayOfObject[25], (TextView)paramArrayOfObject[26], (TextView)paramArrayOfObject[27], (TextView)paramArrayOfObject[28], (TextView)paramArrayOfObject[29], (TextView)paramArrayOfObject[30], (TextView)paramArrayOfObject[31], (TextView)paramArrayOfObject[32], (TextView)paramArrayOfObject[33], (TextView)paramArrayOfObject[34], (LayoutSearchKeyboardMicSpaceRemoveBinding)paramArrayOfObject[1], (LayoutSearchKeyboardSpaceRemoveBinding)paramArrayOfObject[2]);
    // Makes this table the containing binding of each row, so a rebind that a row requests is run
    // through this table's pass.
    setContainedBinding(this.micSpaceRemoveBinding);
    setContainedBinding(this.spaceRemoveBinding);
    this.rootTable = ((TableLayout)paramArrayOfObject[0]);
    // The root's layout tag is cleared and the view is tagged with this binding, so the table view
    // maps back to it.
    this.rootTable.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  /**
   * Reached for observed field 1; only a change reported as Flags.NONE sets bit 1 (0x2) and counts
   * as handled, while any other id returns false and leaves the flags as they are.
   */
  private boolean onMicSpaceChanged(LayoutSearchKeyboardMicSpaceRemoveBinding paramLayoutSearchKeyboardMicSpaceRemoveBinding, int paramInt)
  {
    if (paramInt != Flags.NONE) {
      return false;
    }
    synchronized (this)
    {
      this.dirtyFlags |= 0x2;
      return true;
    }
  }
  
  /**
   * Reached for observed field 0; only a change reported as Flags.NONE sets bit 0 (0x1), while any
   * other id returns false.
   */
  private boolean onSpaceRemoveChanged(LayoutSearchKeyboardSpaceRemoveBinding paramLayoutSearchKeyboardSpaceRemoveBinding, int paramInt)
  {
    if (paramInt != Flags.NONE) {
      return false;
    }
    synchronized (this)
    {
      this.dirtyFlags |= 0x1;
      return true;
    }
  }
  
  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      // The table's bits are cleared under the lock, and each row's bindings run after the lock is
      // released, mic row first.
      this.dirtyFlags = 0L;
    }
    ViewDataBinding.executeBindingsOn(this.micSpaceRemoveBinding);
    ViewDataBinding.executeBindingsOn(this.spaceRemoveBinding);
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      // Pending when this table's bits are set or when either row has bindings pending, checked in
      // that order; the rows are asked after the lock is released.
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    if (this.micSpaceRemoveBinding.hasPendingBindings()) {
      return true;
    }
    if (this.spaceRemoveBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Bit 2 (value 4) replaces any row bits, and each row is invalidated too, so the next pass
      // rebinds the table and both rows.
      this.dirtyFlags = 4L;
    }
    this.micSpaceRemoveBinding.invalidateAll();
    this.spaceRemoveBinding.invalidateAll();
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    // Field 0 is the space/remove row and field 1 the mic/space/remove row; any other field id is
    // not observed here and returns false.
    if (paramInt1 != 0)
    {
      if (paramInt1 != 1) {
        return false;
      }
      return onMicSpaceChanged((LayoutSearchKeyboardMicSpaceRemoveBinding)paramObject, paramInt2);
    }
    return onSpaceRemoveChanged((LayoutSearchKeyboardSpaceRemoveBinding)paramObject, paramInt2);
  }
  
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner paramLifecycleOwner)
  {
    // Each row gets the same owner as the table, so all three bindings are tied to one lifecycle
    // owner.
    super.setLifecycleOwner(paramLifecycleOwner);
    this.micSpaceRemoveBinding.setLifecycleOwner(paramLifecycleOwner);
    this.spaceRemoveBinding.setLifecycleOwner(paramLifecycleOwner);
  }
  
  @Override
  public boolean setVariable(int paramInt, @Nullable Object paramObject)
  {
    // Reports any variable id as set without storing it; the table declares no variables.
    return true;
  }
}
