/*
 * Binds a section-tag item to a frame layout that wraps one included item_section layout, and
 * hands the tag's CarouselSection to that nested binding. Setting the item marks bit 0 and the
 * constructor's invalidateAll marks bit 1. executeBindings consumes both under the lock, sets the
 * section on the nested binding and then lets it run its own pending work. The nested binding is
 * kept in step through forwarded invalidation, lifecycle owner and pending checks.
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
import unnamed.R;
import unnamed.SectionItem;

public class ItemUniversalSectionTagBindingImpl extends ItemUniversalSectionTagBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root FrameLayout; the item_section include inside it is mapped to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"item_section"},
            new int[] {1},
            new int[] {R.layout.item_section});
        sViewsWithIds = null;
    }
    @Nullable
    private final ItemSectionBinding mboundView01;
    @NonNull
    private final FrameLayout mboundView0;

    public ItemUniversalSectionTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are requested, matching the sIncludes layout, and the private constructor
        // casts the resulting array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemUniversalSectionTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView01 = (ItemSectionBinding) bindings[1];
        // Links the included binding as a child of this one.
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass runs with flags 0x2, so a binding whose item is never set still pushes a
        // null section.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending item bit; nothing is lost, since executeBindings treats
                // bit 0 and bit 1 the same through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        // Forces the included layout to rebind fully as well.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside the included layout also counts.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is reported as not set and leaves the item alone.
        if (BR.uim == variableId) {
            setItem((SectionItem.SectionTag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable SectionItem.SectionTag Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps a pending full-rebind bit; flags 0x2 become 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners registered for BR.uim that the item changed.
        notifyPropertyChanged(BR.uim);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included layout the same lifecycle owner so its bindings follow the same
        // lifecycle.
        mboundView01.setLifecycleOwner(lifecycleOwner);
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
            // Flags are read and cleared together under the lock, so a setItem that arrives
            // mid-pass marks a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        SectionItem.SectionTag item = mItem;
        CarouselSection itemSection = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null tag gives a null section, which is still pushed below.
                itemSection = (item) != null ? item.getSection() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView01.setSection(itemSection);
        }
        // Comes after setSection so the included layout binds the new section in this same pass.
        executeBindingsOn(mboundView01);
    }
    // bit 0: item changed, bit 1: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
