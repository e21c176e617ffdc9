/*
 * Builds the legacy home binding from a 14-slot array that holds plain views plus three nested
 * bindings: toolbar, sticky ad and loader. Those are created by mapBindings from the include
 * table. The sticky ad binding is observable field 0, so a change it reports sets bit 0x1 in
 * pendingFlags, while invalidateAll sets bit 0x2. Invalidation, pending checks, lifecycle owner
 * and execution each cascade to all three nested bindings.
 */
package tv.molotov.app.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import unnamed.Flags;
import unnamed.IncludeIds;
import unnamed.LayoutIds;
import unnamed.ResourceIds;

public class FragmentHomeLegacyBindingImpl extends FragmentHomeLegacyBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The first argument of each setIncludes is the slot of the parent view holding the include,
    // and the int array gives the slot of its binding. For example, the toolbar include sits
    // inside slot 1 (the AppBarLayout) and its binding lands in slot 4. The loader is inside slot
    // 2 at slot 6, and the sticky ad is inside slot 3 at slot 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    sIncludes.setIncludes(1, new String[]{"view_toolbar_home"},new int[]{4},new int[]{LayoutIds.view_toolbar_home});
    sIncludes.setIncludes(2, new String[]{"layout_loader"},new int[]{6},new int[]{LayoutIds.layout_loader});
    sIncludes.setIncludes(3, new String[]{"layout_ad_sticky"},new int[]{5},new int[]{IncludeIds.layout_ad_sticky});
    // Plain views take slots 7 to 13, after the root, the three containers and the three included
    // bindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.contentFrame, 7);
    sViewsWithIds.put(ResourceIds.swipeRefresh, 8);
    sViewsWithIds.put(ResourceIds.recyclerView, 9);
    sViewsWithIds.put(ResourceIds.placeholder, 10);
    sViewsWithIds.put(ResourceIds.motionLayout, 11);
    sViewsWithIds.put(ResourceIds.button, 12);
    sViewsWithIds.put(ResourceIds.adContainer, 13);
  }

  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout layoutContainer;

  @NonNull
  private final com.google.android.material.appbar.AppBarLayout mboundView1;

  @NonNull
  private final FrameLayout contentContainer;

  /**
   * Filled from slot 4. It is dereferenced without a check in invalidateAll, hasPendingBindings,
   * setLifecycleOwner and executeBindings.
   */
  @Nullable
  private final ViewToolbarHomeBinding toolbarBinding;

  @Nullable
  private final LayoutLoaderBinding loaderBinding;

  /**
   * Bit 0x1 marks a sticky ad change and bit 0x2 a full invalidation. All bits are set at start,
   * so work is pending before the first pass.
   */
  private long pendingFlags = -1L;

  public FragmentHomeLegacyBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private FragmentHomeLegacyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observable field, index 0, which onFieldChange maps to the sticky ad binding. The slot
    // casts follow the parent's parameter order.
    super(bindingComponent, root, 1, (tv.molotov.android.libs.design_system.databinding.LayoutAdStickyBinding) bindings[5], (android.widget.Button) bindings[12], (android.widget.FrameLayout) bindings[13], (tv.molotov.android.component.PlaceholderLayout) bindings[10], (androidx.constraintlayout.motion.widget.MotionLayout) bindings[11], (tv.molotov.android.component.layout.BetterScrollRecyclerView) bindings[9], (tv.molotov.designSystem.swipeRefresh.BetterSwipeRefreshLayout) bindings[8], (android.widget.FrameLayout) bindings[7]);
    // Links each nested binding to this one as its parent.
    this.setContainedBinding(this.stickyAdBinding);
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.layoutContainer = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3];
    this.layoutContainer.setTag(null);
    this.mboundView1 = (com.google.android.material.appbar.AppBarLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.toolbarBinding = (tv.molotov.app.base.databinding.ViewToolbarHomeBinding) bindings[4];
    setContainedBinding(this.toolbarBinding);
    this.contentContainer = (android.widget.FrameLayout) bindings[2];
    this.contentContainer.setTag(null);
    this.loaderBinding = (tv.molotov.app.base.databinding.LayoutLoaderBinding) bindings[6];
    setContainedBinding(this.loaderBinding);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the full-invalidation bit, replacing any pending 0x1. The nested bindings are
        // invalidated next because their state is kept apart from this one.
        pendingFlags = 0x2L;
    }
    toolbarBinding.invalidateAll();
    stickyAdBinding.invalidateAll();
    loaderBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Checks its own flags under the lock first, then each nested binding in turn. It returns true
    // as soon as any of them has pending work.
    synchronized(this) {
      if (pendingFlags != 0) {
        return true;
      }
    }
    if (toolbarBinding.hasPendingBindings()) {
        return true;
    }
    if (stickyAdBinding.hasPendingBindings()) {
        return true;
    }
    if (loaderBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables are declared. Every id reports true and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbarBinding.setLifecycleOwner(lifecycleOwner);
    stickyAdBinding.setLifecycleOwner(lifecycleOwner);
    loaderBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only field 0, the sticky ad binding, is handled. Any other index yields false, so no rebind
    // is requested.
    switch (localFieldId) {
      case 0 :
        return onChangeStickyAdBinding((tv.molotov.android.libs.design_system.databinding.LayoutAdStickyBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeStickyAdBinding(
      tv.molotov.android.libs.design_system.databinding.LayoutAdStickyBinding StickyAdBinding,
      int fieldId) {
    // Only fieldId Flags.NONE counts as a change. It sets bit 0x1 and returns true so that a
    // rebind is scheduled. Other field ids return false and leave the flags as they are.
    if (fieldId == Flags.NONE) {
      synchronized(this) {
        pendingFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are cleared before the nested bindings run, so a change that arrives during that work
    // sets a fresh bit instead of being lost.
    synchronized(this) {
      pendingFlags = 0;
    }
    // Runs the pending work of each nested binding in the same order used everywhere else:
    // toolbar, sticky ad, loader.
    executeBindingsOn(toolbarBinding);
    executeBindingsOn(stickyAdBinding);
    executeBindingsOn(loaderBinding);
  }
}
