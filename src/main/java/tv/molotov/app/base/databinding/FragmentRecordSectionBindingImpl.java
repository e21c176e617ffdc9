/*
 * Concrete binding for fragment_record_section that only resolves views, with no included layouts,
 * variables or observed fields. mapBindings fills a 9-slot array: slot 0 is the root
 * ConstraintLayout and slots 1 to 8 hold the views found by id. The private constructor passes
 * those slots to the abstract parent in the order its fields expect. A single dirty bit tracks
 * invalidation, and executing bindings only clears it.
 */
package tv.molotov.app.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import tv.molotov.android.component.PlaceholderLayout;
import tv.molotov.android.component.mobile.adapter.view.StorageView;

import unnamed.ViewIds;

public class FragmentRecordSectionBindingImpl extends FragmentRecordSectionBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    
    static {
        // Null because the layout has no include tags.
        sIncludes = null;
        // Maps each id to its slot; slots 1 through 8 hold these views in this order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbar, 1);
        sViewsWithIds.put(ViewIds.content_container, 2);
        sViewsWithIds.put(ViewIds.swipe_refresh, 3);
        sViewsWithIds.put(ViewIds.layout_storage, 4);
        sViewsWithIds.put(ViewIds.recycler_view, 5);
        sViewsWithIds.put(ViewIds.btn_expiring_all, 6);
        sViewsWithIds.put(ViewIds.placeholder, 7);
        sViewsWithIds.put(ViewIds.content_frame, 8);
    }
    
    private long dirtyFlags = -1L;
    
    public FragmentRecordSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots cover the root plus the eight views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    
    private FragmentRecordSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, as nothing is observed; slot 8 goes to frameLayout and slot 2 to
        // container.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[8]
                , (MaterialButton) bindings[6]
                , (StorageView) bindings[4]
                , (PlaceholderLayout) bindings[7]
                , (RecyclerView) bindings[5]
                , (SwipeRefreshLayout) bindings[3]
                , (Toolbar) bindings[1]
                , (FrameLayout) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings relied on so the root layout is not treated as still unbound.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this binding uses.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so nothing is stored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields every change notification is ignored.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so executing only clears the pending flag.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
