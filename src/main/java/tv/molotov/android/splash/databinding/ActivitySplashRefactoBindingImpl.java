/*
 * Concrete binding for the splash layout. It finds the root ConstraintLayout and the TextView and
 * tracks pending work with one dirty flag. It has no variables to bind, so executeBindings only
 * clears the flag.
 */
package tv.molotov.android.splash.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.R;

public class ActivitySplashRefactoBindingImpl extends ActivitySplashRefactoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    includedLayouts = null;
  }

  static {
    // The TextView's id lands at index 1 of the bindings array; index 0 is the root.
    viewsWithIds.put(R.id.textViewId, 1);
  }

  @NonNull
  private final ConstraintLayout rootLayout;
  /**
   * Starts at -1, with all bits set, so hasPendingBindings is true until the first
   * executeBindings.
   */
  private long dirtyFlags = -1;

  public ActivitySplashRefactoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 2 is the size of the bindings array: the root plus the TextView.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
  }

  private ActivitySplashRefactoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TextView)bindings[1]);
    this.rootLayout = (ConstraintLayout)bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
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
      return variableSet;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Marks the single binding dirty and then schedules a rebind; executeBindings resets the
        // flag to 0.
        dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
