/*
 * Concrete binding for fragment_channel that resolves views from the inflated tree and keeps two
 * included layouts in step with it. Static tables tell mapBindings where each view lands in a
 * 14-slot array: slot 0 is the root coordinator, slot 1 a container, slots 2 and 3 the included
 * loader and sticky ad bindings, slots 4 to 13 the views found by id. The private constructor
 * passes those slots to the abstract parent and registers the included bindings. The dirty flags
 * use bit 0x1 for a change in the sticky ad binding and 0x2 for a full invalidation. Invalidation,
 * pending checks, execution and lifecycle owner are all forwarded to both nested bindings.
 */
package tv.molotov.app.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import tv.molotov.android.component.PlaceholderLayout;
import tv.molotov.android.component.layout.ChannelBackgroundView;
import tv.molotov.android.component.layout.EphemeralBadgeView;
import tv.molotov.android.libs.design_system.databinding.LayoutAdStickyBinding;

import unnamed.BR;
import unnamed.R;

public class FragmentChannelBindingImpl extends FragmentChannelBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // 14 slots cover the root, the container, the two includes and the ten views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The sticky ad include sits inside the view at slot 0 and its binding lands in slot 3.
        sIncludes.setIncludes(0
                , new String[] {"layout_ad_sticky"}
                , new int[] {3}
                , new int[] {R.layout.layout_ad_sticky});
        // The loader include sits inside the container at slot 1 and its binding lands in slot 2.
        sIncludes.setIncludes(1
                , new String[] {"layout_loader"}
                , new int[] {2}
                , new int[] {R.layout.layout_loader});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the array slot its view is stored in, here slots 4 through 13.
        sViewsWithIds.put(R.id.app_bar, 4);
        sViewsWithIds.put(R.id.collapsing_toolbar, 5);
        sViewsWithIds.put(R.id.channel_background, 6);
        sViewsWithIds.put(R.id.ephemeral_badge, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.swipe_refresh, 9);
        sViewsWithIds.put(R.id.recycler_view, 10);
        sViewsWithIds.put(R.id.placeholder, 11);
        sViewsWithIds.put(R.id.content_container, 12);
        sViewsWithIds.put(R.id.content_frame, 13);
    }
    
    /**
     * Kept private here; the abstract parent does not expose the loader.
     */
    @Nullable
    private final LayoutLoaderBinding loaderBinding;
    
    // views
    @NonNull
    private final CoordinatorLayout coordinator;
    
    @NonNull
    private final FrameLayout container;
    
    /**
     * Starts with all bits set until invalidateAll in the constructor narrows it to 0x2.
     */
    private long dirtyFlags = -1L;
    
    public FragmentChannelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    
    private FragmentChannelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared, which is the observed sticky ad binding as field 0.
        super(bindingComponent, root, 1
                , (LayoutAdStickyBinding) bindings[3]
                , (AppBarLayout) bindings[4]
                , (FrameLayout) bindings[13]
                , (ChannelBackgroundView) bindings[6]
                , (CollapsingToolbarLayout) bindings[5]
                , (PlaceholderLayout) bindings[11]
                , (RecyclerView) bindings[10]
                , (SwipeRefreshLayout) bindings[9]
                , (EphemeralBadgeView) bindings[7]
                , (Toolbar) bindings[8]
                , (FrameLayout) bindings[12]);
        // Registering the nested binding ties its updates to this binding's lifecycle.
        setContainedBinding(this.layoutAdSticky);
        this.loaderBinding = (LayoutLoaderBinding) bindings[2];
        setContainedBinding(this.loaderBinding);
        this.coordinator = (CoordinatorLayout) bindings[0];
        // Clears the tag mapBindings relied on so the view is not treated as still unbound.
        this.coordinator.setTag(null);
        this.container = (FrameLayout) bindings[1];
        this.container.setTag(null);
        // Tags the root so a later bind call on the same view finds this binding.
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full refresh; bit 0x1 stays reserved for sticky ad changes.
            dirtyFlags = 0x2L;
        }
        loaderBinding.invalidateAll();
        layoutAdSticky.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (loaderBinding.hasPendingBindings()) {
            return true;
        }
        if (this.layoutAdSticky.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so nothing is stored; true is returned for any id.
        boolean variableSet = true;
        
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the sticky ad binding, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeLayoutAdSticky((LayoutAdStickyBinding) object, fieldId);
        }
        return false;
    }
    
    private boolean onChangeLayoutAdSticky(LayoutAdStickyBinding LayoutAdSticky, int fieldId) {
        // Only a change of all fields marks the sticky ad bit; a change of a single field returns
        // false.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before nested work so a change arriving during it sets a fresh
            // bit.
            this.dirtyFlags = 0;
        }
        // This layout has no expressions of its own, so executing means running the two nested
        // bindings.
        ViewDataBinding.executeBindingsOn(loaderBinding);
        ViewDataBinding.executeBindingsOn(this.layoutAdSticky);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed down so both nested bindings observe on the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.loaderBinding.setLifecycleOwner(lifecycleOwner);
        this.layoutAdSticky.setLifecycleOwner(lifecycleOwner);
    }
}
