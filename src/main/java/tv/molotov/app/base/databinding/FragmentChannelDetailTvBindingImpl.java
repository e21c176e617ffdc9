/*
 * Maps the channel detail TV layout into a five-slot array, with a root ConstraintLayout at slot 0
 * and four children, and hands the children to FragmentChannelDetailTvBinding. No variables are
 * bound. mDirtyFlags, read and written under the instance lock, only says whether a rebind is
 * pending, which invalidateAll sets and executeBindings clears.
 */
package tv.molotov.app.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class FragmentChannelDetailTvBindingImpl extends FragmentChannelDetailTvBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 4. The background id feeds the backgroundView field, and loadingBar sits at slot
    // 4 even though the parent takes it before the grid at slot 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.background, 1);
    sViewsWithIds.put(ResourceIds.posterImage, 2);
    sViewsWithIds.put(ResourceIds.episodeGrid, 3);
    sViewsWithIds.put(ResourceIds.loadingBar, 4);
  }

  /**
   * All bits set at start, so a fresh binding reports pending work.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentChannelDetailTvBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 equals the root plus the four mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentChannelDetailTvBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observable fields. The arguments are ordered 1, 2, 4, 3 to follow the parent's
    // parameter list: background, poster, loading bar, grid.
    super(bindingComponent, root, 0, (android.view.View) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.ProgressBar) bindings[4], (androidx.leanback.widget.VerticalGridView) bindings[3]);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root tag was only needed by mapBindings to find slot 0, so it is cleared before this
    // binding is stored on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value makes hasPendingBindings true until the scheduled pass clears it.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
