/*
 * Binds the accented-letter search keyboard, a TableLayout that holds 34 accent key TextViews and
 * two included rows. The included rows are a mic/space/remove row and a space/remove row, each
 * with its own child binding. mapBindings fills 37 slots: slot 0 is the table, slots 1 and 2 are
 * the child bindings, and slots 3 to 36 are the keys from viewIdMap. This binding observes the two
 * children as fields 0 and 1, and a whole-object change in either sets a dirty bit. invalidateAll,
 * executeBindings, hasPendingBindings and setLifecycleOwner each act on this binding and then on
 * both children, so the three stay in step.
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

public class LayoutSearchKeyboardAccentsBindingImpl
  extends LayoutSearchKeyboardAccentsBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final SparseIntArray viewIdMap;
  // Bit 0: space/remove row changed, bit 1: mic/space/remove row changed, bit 2: full rebind
  private long dirtyFlags = -1L;
  /**
   * The root table is kept here rather than in the parent, because the parent receives only the
   * keys and the two child bindings.
   */
  @NonNull
  private final TableLayout rootTable;
  
  static
  {
    // Sized to the same 37 slots that mapBindings fills below.
    ViewDataBinding.IncludedLayouts localIncludedLayouts = new ViewDataBinding.IncludedLayouts(37);
    includedLayouts = localIncludedLayouts;
    // Declares that the root (index 0) contains both includes. The name, slot and layout-id arrays
    // are matched by position, so the mic/space/remove row goes to slot 1 and the space/remove row
    // to slot 2.
    localIncludedLayouts.setIncludes(0, new String[] { "layout_search_keyboard_mic_space_remove", "layout_search_keyboard_space_remove" }, new int[] { 1, 2 }, new int[] { R.layout.layout_search_keyboard_mic_space_remove, R.layout.layout_search_keyboard_space_remove });
    SparseIntArray localSparseIntArray = new SparseIntArray();
    viewIdMap = localSparseIntArray;
    localSparseIntArray.put(ResourceIds.keyAccentA1, 3);
    localSparseIntArray.put(ResourceIds.keyAccentA2, 4);
    localSparseIntArray.put(ResourceIds.keyAccentA3, 5);
    localSparseIntArray.put(ResourceIds.keyAccentA4, 6);
    localSparseIntArray.put(ResourceIds.keyAccentA5, 7);
    localSparseIntArray.put(ResourceIds.keyAccentA6, 8);
    localSparseIntArray.put(ResourceIds.keyAccentA7, 9);
    localSparseIntArray.put(ResourceIds.keyEAR1, 10);
    localSparseIntArray.put(ResourceIds.keyEAR2, 11);
    localSparseIntArray.put(ResourceIds.keyUAR1, 12);
    localSparseIntArray.put(ResourceIds.keyUAR2, 13);
    localSparseIntArray.put(ResourceIds.keyCAC1, 14);
    localSparseIntArray.put(ResourceIds.keyCAC2, 15);
    localSparseIntArray.put(ResourceIds.keyCAC3, 16);
    localSparseIntArray.put(ResourceIds.keyUC1, 17);
    localSparseIntArray.put(ResourceIds.keyE1, 18);
    localSparseIntArray.put(ResourceIds.keyE2, 19);
    localSparseIntArray.put(ResourceIds.keyE3, 20);
    localSparseIntArray.put(ResourceIds.keyE4, 21);
    localSparseIntArray.put(ResourceIds.keyE5, 22);
    localSparseIntArray.put(ResourceIds.keyE6, 23);
    localSparseIntArray.put(ResourceIds.keyE7, 24);
    localSparseIntArray.put(ResourceIds.keyE8, 25);
    localSparseIntArray.put(ResourceIds.keychangeC1, 26);
    localSparseIntArray.put(ResourceIds.keyChangeC2, 27);
    localSparseIntArray.put(ResourceIds.keyAI1, 28);
    localSparseIntArray.put(ResourceIds.keyAI2, 29);
    localSparseIntArray.put(ResourceIds.keyAI3, 30);
    localSparseIntArray.put(ResourceIds.keyAI4, 31);
    localSparseIntArray.put(ResourceIds.keyUCC1, 32);
    localSparseIntArray.put(ResourceIds.keyA8_1, 33);
    localSparseIntArray.put(ResourceIds.keyA8_2, 34);
    localSparseIntArray.put(ResourceIds.keyA8_E04, 35);
    localSparseIntArray.put(ResourceIds.keyA8_U1, 36);
  }
  
  public LayoutSearchKeyboardAccentsBindingImpl(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView)
  {
    // 37 is the table, two includes and 34 keys; the count must change whenever viewIdMap or the
    // includes change.
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 37, includedLayouts, viewIdMap));
  }
  
  private LayoutSearchKeyboardAccentsBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // The 2 is the count of observed fields, which are the two child bindings. The key arguments
    // do not follow slot order: after slots 3, 4 and 5 the next is slot 19. Any reorder must match
    // the parent's parameter list, not viewIdMap.
    super(paramDataBindingComponent, paramView, 2, (TextView)paramArrayOfObject[3], (TextView)paramArrayOfObject[4], (TextView)paramArrayOfObject[5], (TextView)paramArrayOfObject[19], (TextView)paramArrayOfObject[20], (TextView)paramArrayOfObject[21], (TextView)paramArrayOfObject[18], (TextView)paramArrayOfObject[33], (TextView)paramArrayOfObject[34], (TextView)paramArrayOfObject[6], (TextView)paramArrayOfObject[7], (TextView)paramArrayOfObject[8], (TextView)paramArrayOfObject[9], (TextView)paramArrayOfObject[22], (TextView)paramArrayOfObject[23], (TextView)paramArrayOfObject[24], (TextView)paramArrayOfObject[25], (TextView)paramArrayOfObject[35], (TextView)paramArrayOfObject[10], (TextView)paramArrayOfObject[11], (TextView)paramArrayOfObject[26], (TextView)paramArrayOfObject[27], (TextView)paramArrayOfObject[12], (TextView)paramArrayOfObject[13], (TextView)paramArrayOfObject[28], (TextView)paramArrayOfObject[36], (TextView)paramArrayOfObject[14], (TextView)paramArrayOfObject[15], (TextView)paramArrayOfObject[16], (TextView)paramArrayOfObject[29], (TextView)paramArrayOfObject[30], (TextView)paramArrayOfObject[31], (TextView)paramArrayOfObject[17], (TextView)paramArrayOfObject[32], (LayoutSearchKeyboardMicSpaceRemoveBinding)paramArrayOfObject[1], (LayoutSearchKeyboardSpaceRemoveBinding)paramArrayOfObject[2]);
    // Links each child to this binding as its container, so rebinds the child requests are handled
    // through this parent.
    setContainedBinding(this.micSpaceRemoveBinding);
    setContainedBinding(this.spaceRemoveBinding);
    this.rootTable = ((TableLayout)paramArrayOfObject[0]);
    this.rootTable.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  /**
   * Handles field 1. Only a Flags.NONE change, meaning the whole child changed, is recorded. Any
   * other change id returns false, which tells the caller the change was not handled.
   */
  private boolean onMicSpaceChanged(LayoutSearchKeyboardMicSpaceRemoveBinding paramLayoutSearchKeyboardMicSpaceRemoveBinding, int paramInt)
  {
    if (paramInt != Flags.NONE) {
      return false;
    }
    synchronized (this)
    {
      // OR keeps earlier bits. For example, if dirtyFlags is 1 from a space/remove change, it
      // becomes 3 here.
      this.dirtyFlags |= 0x2;
      return true;
    }
  }
  
  /**
   * Handles field 0 in the same way, setting bit 0.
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
    // Flags are cleared before the children run and outside their calls, so a change that arrives
    // during the child rebinds sets a fresh bit and is not lost.
    synchronized (this)
    {
      this.dirtyFlags = 0L;
    }
    // Lets each child run its own pending bindings. Without these calls, the included rows would
    // wait for their own rebind pass.
    ViewDataBinding.executeBindingsOn(this.micSpaceRemoveBinding);
    ViewDataBinding.executeBindingsOn(this.spaceRemoveBinding);
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    // Checks this binding's flags under the lock first. The children are queried outside the lock,
    // because each child guards its own state.
    synchronized (this)
    {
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
      // Sets only bit 2 and drops bits 0 and 1. The full rebind covers both children, which are
      // also invalidated directly below.
      this.dirtyFlags = 4L;
    }
    this.micSpaceRemoveBinding.invalidateAll();
    this.spaceRemoveBinding.invalidateAll();
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    // Field id 0 is the space/remove child and 1 is the mic/space/remove child; any other id is
    // ignored. For example, paramInt1 = 1 with Flags.NONE turns dirtyFlags 0 into 2, and
    // hasPendingBindings returns true until executeBindings clears it.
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
    // The owner is passed on to both children, so lifecycle-aware updates in the included rows
    // follow the same owner as the table.
    super.setLifecycleOwner(paramLifecycleOwner);
    this.micSpaceRemoveBinding.setLifecycleOwner(paramLifecycleOwner);
    this.spaceRemoveBinding.setLifecycleOwner(paramLifecycleOwner);
  }
  
  /**
   * Returns true for any id and value and keeps nothing.
   */
  @Override
  public boolean setVariable(int paramInt, @Nullable Object paramObject)
  {
    return true;
  }
}
