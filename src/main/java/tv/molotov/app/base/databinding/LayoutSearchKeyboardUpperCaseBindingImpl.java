/*
 * Binds the upper-case search keyboard table. A static table puts the root at slot 0, the two
 * included key rows at slots 1 and 2, and the 36 key views at slots 3 to 38. The constructor hands
 * those slots to the base binding. The two rows are the only observed fields. A change in either
 * row sets its bit in dirtyFlags. invalidateAll, hasPendingBindings and setLifecycleOwner each
 * reach both rows as well as this binding.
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
import unnamed.ResourceIds;

/**
 * Upper-case keyboard table binding, on the lower-case layout's key ids. The keys carry no bound expressions, so rebinding only
 * forwards execution to the two included row bindings.
 */
public class LayoutSearchKeyboardUpperCaseBindingImpl
  extends LayoutSearchKeyboardUpperCaseBinding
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
    // The 39 slots are the root table, the two includes and the 36 keys; both includes are
    // declared on slot 0, the root table.
    ViewDataBinding.IncludedLayouts localIncludedLayouts = new ViewDataBinding.IncludedLayouts(39);
    includedLayouts = localIncludedLayouts;
    localIncludedLayouts.setIncludes(0, new String[] { "layout_search_keyboard_mic_space_remove", "layout_search_keyboard_space_remove" }, new int[] { 1, 2 }, new int[] { R.layout.layout_search_keyboard_mic_space_remove, R.layout.layout_search_keyboard_space_remove });
    SparseIntArray localSparseIntArray = new SparseIntArray();
    viewIdMap = localSparseIntArray;
    // Each key id maps to a slot that the private constructor reads by the same index, so keyQ1 at
    // 3 arrives as paramArrayOfObject[3]; renumbering one side alone hands the wrong view to the
    // base class.
    localSparseIntArray.put(ResourceIds.keyQ1, 3);
    localSparseIntArray.put(ResourceIds.keyQ2, 4);
    localSparseIntArray.put(ResourceIds.keyQ3, 5);
    localSparseIntArray.put(ResourceIds.keyQ4, 6);
    localSparseIntArray.put(ResourceIds.keyQ5, 7);
    localSparseIntArray.put(ResourceIds.keyQ6, 8);
    localSparseIntArray.put(ResourceIds.keyQ7, 9);
    localSparseIntArray.put(ResourceIds.keyQ8, 10);
    localSparseIntArray.put(ResourceIds.keyQ9, 11);
    localSparseIntArray.put(ResourceIds.keyQ10, 12);
    localSparseIntArray.put(ResourceIds.keyA1, 13);
    localSparseIntArray.put(ResourceIds.keyA2, 14);
    localSparseIntArray.put(ResourceIds.keyA3, 15);
    localSparseIntArray.put(ResourceIds.keyA4, 16);
    localSparseIntArray.put(ResourceIds.keyA5, 17);
    localSparseIntArray.put(ResourceIds.keyA6, 18);
    localSparseIntArray.put(ResourceIds.keyA7, 19);
    localSparseIntArray.put(ResourceIds.keyA8, 20);
    localSparseIntArray.put(ResourceIds.keyA9, 21);
    localSparseIntArray.put(ResourceIds.keyDel, 22);
    localSparseIntArray.put(ResourceIds.keyShift, 23);
    localSparseIntArray.put(ResourceIds.keyZ1, 24);
    localSparseIntArray.put(ResourceIds.keyZ2, 25);
    localSparseIntArray.put(ResourceIds.keyZ3, 26);
    localSparseIntArray.put(ResourceIds.keyZ4, 27);
    localSparseIntArray.put(ResourceIds.keyZ5, 28);
    localSparseIntArray.put(ResourceIds.key1, 29);
    localSparseIntArray.put(ResourceIds.key2, 30);
    localSparseIntArray.put(ResourceIds.key3, 31);
    localSparseIntArray.put(ResourceIds.key4, 32);
    localSparseIntArray.put(ResourceIds.key5, 33);
    localSparseIntArray.put(ResourceIds.key6, 34);
    localSparseIntArray.put(ResourceIds.key7, 35);
    localSparseIntArray.put(ResourceIds.key8, 36);
    localSparseIntArray.put(ResourceIds.key9, 37);
    localSparseIntArray.put(ResourceIds.key0, 38);
  }
  
  public LayoutSearchKeyboardUpperCaseBindingImpl(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView)
  {
    // mapBindings walks the inflated view tree and fills the 39-slot array that the private
    // constructor unpacks.
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 39, includedLayouts, viewIdMap));
  }
  
  private LayoutSearchKeyboardUpperCaseBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // The 2 is the count of observed fields, the two rows. Views go in the base class's order, not
    // slot order: key0 (slot 38) first, then key1 to key9 (29 to 37), then the letters from slot
    // 3, Del and Shift at 22 and 23, Z1 to Z5 at 24 to 28, then rows 1 and 2.
    super(paramDataBindingComponent, paramView, 2, (TextView)paramArrayOfObject[38], (TextView)paramArrayOfObject[29], (TextView)paramArrayOfObject[30], (TextView)paramArrayOfObject[31], (TextView)paramArrayOfObject[32], (TextView)paramArrayOfObject[33], (TextView)paramArrayOfObject[34], (TextView)paramArrayOfObject[35], (TextView)paramArrayOfObject[36], (TextView)paramArrayOfObject[37], (TextView)paramArrayOfObject[3], (TextView)paramArrayOfObject[4], (TextView)paramArrayOfObject[5], (TextView)paramArrayOfObject[6], (TextView)paramArrayOfObject[7], (TextView)paramArrayOfObject[8], (TextView)paramArrayOfObject[9], (TextView)paramArrayOfObject[10], (TextView)paramArrayOfObject[11], (TextView)paramArrayOfObject[12], (TextView)paramArrayOfObject[13], (TextView)paramArrayOfObject[14], (TextView)paramArrayOfObject[15], (TextView)paramArrayOfObject[16], (TextView)paramArrayOfObject[17], (TextView)paramArrayOfObject[18], (TextView)paramArrayOfObject[19], (TextView)paramArrayOfObject[20], (TextView)paramArrayOfObject[21], (TextView)paramArrayOfObject[22], (TextView)paramArrayOfObject[23], (TextView)paramArrayOfObject[24], (TextView)paramArrayOfObject[25], (TextView)paramArrayOfObject[26], (TextView)paramArrayOfObject[27], (TextView)paramArrayOfObject[28], (LayoutSearchKeyboardMicSpaceRemoveBinding)paramArrayOfObject[1], (LayoutSearchKeyboardSpaceRemoveBinding)paramArrayOfObject[2]);
    // Registers both rows as children of this binding, so their rebinding is driven from here.
    setContainedBinding(this.micSpaceRemoveBinding);
    setContainedBinding(this.spaceRemoveBinding);
    this.rootTable = ((TableLayout)paramArrayOfObject[0]);
    // The root's tag is cleared before setRootTag ties paramView to this binding.
    this.rootTable.setTag(null);
    setRootTag(paramView);
    // Replaces the all-ones initial dirtyFlags with the full-rebind bit and schedules the first
    // bind.
    invalidateAll();
  }
  
  private boolean onMicSpaceChanged(LayoutSearchKeyboardMicSpaceRemoveBinding paramLayoutSearchKeyboardMicSpaceRemoveBinding, int paramInt)
  {
    // Only a change reported as Flags.NONE marks the row dirty; any other id returns false and
    // leaves the flags as they were.
    if (paramInt != Flags.NONE) {
      return false;
    }
    synchronized (this)
    {
      this.dirtyFlags |= 0x2;
      return true;
    }
  }
  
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
      // Flags are cleared under the lock before the rows run, so a row change arriving meanwhile
      // sets its bit again and is kept.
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
      // This binding's own flags are checked first; the rows are asked only when none are set.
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
      // Assigning 4 rather than or-ing it drops both row bits, as both rows are invalidated right
      // after.
      this.dirtyFlags = 4L;
    }
    this.micSpaceRemoveBinding.invalidateAll();
    this.spaceRemoveBinding.invalidateAll();
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    // Field 0 is the space/remove row and field 1 the mic/space/remove row: a Flags.NONE change on
    // field 1 sets 0x2, on field 0 sets 0x1. Any other field id returns false.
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
    // Each row is a separate binding, so each needs the owner as well.
    super.setLifecycleOwner(paramLifecycleOwner);
    this.micSpaceRemoveBinding.setLifecycleOwner(paramLifecycleOwner);
    this.spaceRemoveBinding.setLifecycleOwner(paramLifecycleOwner);
  }
  
  @Override
  public boolean setVariable(int paramInt, @Nullable Object paramObject)
  {
    return true;
  }
}
