/*
 * Shows a header's empty view by wrapping an included empty-view layout inside a FrameLayout and
 * forwarding the model to it. Setting the header marks bit 0x1 and invalidateAll marks bit 0x2,
 * and each also schedules a rebind. executeBindings hands the header's EmptyViewUiModel to the
 * included binding and then runs that binding at once. Invalidation, pending-state checks and the
 * lifecycle owner are all passed on to the included binding as well.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import unnamed.BR;
import unnamed.CarouselSection;
import unnamed.EmptyViewUiModel;

public class ItemHeaderEmptyViewBindingImpl extends ItemHeaderEmptyViewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  private final FrameLayout mboundView0;

  // long field to pendingDirtyFlags
  private long mDirtyFlags = -1L;

  @Nullable
  private final LayoutEmptyViewBinding included0;

  static {
    // Two slots: the FrameLayout at 0 and the included layout_empty_view at 1, attached under slot
    // 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0, 
        new String[] {"layout_empty_view"},
        new int[] {1},
        new int[] {unnamed.IncludeIds.layoutEmptyView});
    sViewsWithIds = null;
  }

  public ItemHeaderEmptyViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemHeaderEmptyViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    // mapBindings has already created the included binding in slot 1; setContainedBinding ties its
    // rebinds to this parent.
    this.included0 = (LayoutEmptyViewBinding) bindings[1];
    setContainedBinding(this.included0);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    // Also refreshes the included binding, so a full refresh reaches its views too.
    included0.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A pending change in the included layout alone is enough to report true.
    if (included0.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.model == variableId) {
      setViewModel((CarouselSection.Header.EmptyView) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the header in the base's model field and flags it; the included binding gets the value
   * only when executeBindings runs.
   */
  public void setViewModel(@Nullable CarouselSection.Header.EmptyView model) {
    this.model = model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so that any LiveData the included layout observes follows the same lifecycle.
    included0.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing the flags under the lock lets a setter that runs mid-bind schedule another pass.
      mDirtyFlags = 0;
    }
    CarouselSection.Header.EmptyView model = this.model;
    EmptyViewUiModel emptyView = null;

    if ((dirtyFlags & 0x3L) != 0) {



      // A null header passes null on to the included layout.
      if (model != null) {
        // read model.emptyView
        emptyView = model.getEmptyView();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.included0.setModel(emptyView);
    }
    // Flushes the included binding right away so both layouts show the same state after this call.
    executeBindingsOn(included0);
  }
}
