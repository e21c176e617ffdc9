/*
 * Builds the keyboard binding from a view. mapBindings collects the root and the eleven keys by id
 * into a twelve-slot array. The private constructor hands slots 1 to 11 to the base class and
 * keeps slot 0 as its root layout. invalidateAll then schedules a first pass, which only resets
 * dirtyFlags.
 */
package tv.molotov.app.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.molotov.app.base.R;

/**
 * Binding for the numeric keyboard. It has no variables or observed fields, so rebinding only
 * resets the dirty flag.
 */
public class LayoutNumericKeyboardBindingImpl
  extends LayoutNumericKeyboardBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final SparseIntArray viewIdMap;
  /**
   * -1 leaves every bit set, so the binding reads as pending even before the constructor's
   * invalidateAll replaces it with 1.
   */
  private long dirtyFlags = -1L;
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Ids map to slots from 1 up because slot 0 holds the root; for example, R.id.key7 lands in slot
   * 8.
   */
  static
  {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.key0, 1);
    viewIdMap.put(R.id.key1, 2);
    viewIdMap.put(R.id.key2, 3);
    viewIdMap.put(R.id.key3, 4);
    viewIdMap.put(R.id.key4, 5);
    viewIdMap.put(R.id.key5, 6);
    viewIdMap.put(R.id.key6, 7);
    viewIdMap.put(R.id.key7, 8);
    viewIdMap.put(R.id.key8, 9);
    viewIdMap.put(R.id.key9, 10);
    viewIdMap.put(R.id.backspace, 11);
  }

  public LayoutNumericKeyboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
  }

  private LayoutNumericKeyboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // Slot n goes to the n-th key argument: bindings[8] becomes key7 and bindings[11] becomes
    // backspace.
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // setRootTag marks the root with this binding, which is what DataBindingUtil.getBinding later
    // reads back from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      this.dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      return this.dirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)
  {
    return true;
  }
}
