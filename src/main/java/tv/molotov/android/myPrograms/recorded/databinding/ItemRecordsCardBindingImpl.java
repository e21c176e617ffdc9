/*
 * Binds a recordings card row by handing the card item's gutter section to an included
 * item_section_card binding. setItem raises bit 0x1 and invalidateAll raises bit 0x2.
 * executeBindings passes the section down whenever either bit is set, then runs the child's own
 * bindings.
 */
package tv.molotov.android.myPrograms.recorded.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import tv.molotov.android.libs.design_system.databinding.ItemSectionCardBinding;

import unnamed.BR;
import unnamed.CarouselSection;
import unnamed.IncludeIds;
import unnamed.RecordsUiModel;

public class ItemRecordsCardBindingImpl extends ItemRecordsCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root at slot 0 includes the section card layout, whose binding fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
            new String[] {"item_section_card"},
            new int[] {1},
            new int[] {IncludeIds.item_section_card});
        sViewsWithIds = null;
    }
    /**
     * 0x1 means the item changed and 0x2 means a full rebind; guarded by this.
     */
    private long mDirtyFlags = -1L;
    // views
    @Nullable
    private final tv.molotov.android.libs.design_system.databinding.ItemSectionCardBinding mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemRecordsCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemRecordsCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView1 = (tv.molotov.android.libs.design_system.databinding.ItemSectionCardBinding) bindings[1];
        // Registers the included binding as a child, so invalidation and pending checks below can
        // reach it.
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included card as well, so a full rebind also refreshes its own views.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if this row or the included card still has dirty bits.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than item.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((RecordsUiModel.Item.Card) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable RecordsUiModel.Item.Card Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included card's lifecycle-aware bindings follow this row.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable local fields are registered, so no field change ever triggers a rebind
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        RecordsUiModel.Item.Card item = mItem;
        long itemFlags = dirtyFlags & 0x3L;
        // A null item, or a pass with neither bit set, gives a null section.
        CarouselSection.GenericSection.GutterItemSection itemSection = itemFlags != 0L && item != null ? item.getSection() : null;

        if (itemFlags != 0L) {
            // Runs only when the item changed or on a full rebind; a null item clears the card by
            // passing null.
            mboundView1.setItem(itemSection);
        }
        // Runs after setItem so the included card binds the new section in the same pass.
        ViewDataBinding.executeBindingsOn(mboundView1);
    }

}
