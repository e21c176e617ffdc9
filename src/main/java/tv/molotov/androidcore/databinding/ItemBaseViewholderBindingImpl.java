/*
 * Binds the item_base_viewholder layout, whose only mapped view is the root, to a UiModel
 * variable. The binding observes no LiveData fields and has no expressions, so executeBindings
 * only clears the dirty bits that invalidateAll sets.
 */
package tv.molotov.androidcore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.BR;
import unnamed.UiModel;

public class ItemBaseViewholderBindingImpl extends ItemBaseViewholderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final View rootView;

  /**
   * Starts with every bit set; the constructor's call to invalidateAll then sets it to 0x2.
   */
  private long dirtyFlags = -1;

  public ItemBaseViewholderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // One slot, for the root view.
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ItemBaseViewholderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observed local fields, matching onFieldChange, which always returns false.
    super(bindingComponent, root, 0
        );
    this.rootView = (View) bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      if (BR.uim == variableId) {
        setUim((UiModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  /**
   * Stores the value without setting a dirty bit or requesting a rebind.
   */
  public void setUim(@Nullable UiModel Uim) {
    this.uim = Uim;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags makes hasPendingBindings report false after one pass.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
