/*
 * Binds a section-resume item to a frame layout that wraps one included item_section layout, and
 * passes the item's CarouselSection down to that nested binding. setItem or setVariable stores the
 * item, sets a dirty bit and schedules a rebind. executeBindings later reads and clears the bits
 * under the instance lock, pushes the section into the nested binding, then runs the nested
 * binding's own pending work. Invalidation, pending checks and the lifecycle owner are passed on
 * to the nested binding so both refresh together.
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

public class ItemUniversalSectionResumeBindingImpl extends ItemUniversalSectionResumeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two binding slots: the root at index 0 holds the included item_section layout, which
        // mapBindings places in slot 1.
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

    public ItemUniversalSectionResumeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree once and returns a 2-entry array laid out as
        // sIncludes declares, which the private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemUniversalSectionResumeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView01 = (ItemSectionBinding) bindings[1];
        // Marks this binding as the parent of the included one.
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a full-rebind request so the first pass binds even if setItem is never
        // called; with flags 0x2 and a null item, setSection(null) is pushed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; bit 1 alone is enough because executeBindings tests the
                // 0x3 mask, which covers both bits.
                mDirtyFlags = 0x2L;
        }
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
        // Also pending when only the included layout has unbound changes.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.uim == variableId) {
            setItem((SectionItem.SectionResume) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable SectionItem.SectionResume Item) {
        this.mItem = Item;
        synchronized(this) {
            // Example: after construction the flags are 0x2, setItem makes them 0x3, and the next
            // executeBindings sees 0x3 & 0x3 != 0 and pushes the new section.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.uim);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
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
            mDirtyFlags = 0;
        }
        SectionItem.SectionResume item = mItem;
        CarouselSection itemSection = null;

        // A null item yields a null section instead of a NullPointerException.
        if ((dirtyFlags & 0x3L) != 0) {
                itemSection = (item) != null ? item.getSection() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView01.setSection(itemSection);
        }
        // Runs after setSection so the nested layout binds the section just pushed in this same
        // pass.
        executeBindingsOn(mboundView01);
    }
    // bit 0: item changed, bit 1: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
