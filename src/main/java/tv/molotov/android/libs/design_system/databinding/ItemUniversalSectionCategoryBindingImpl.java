/*
 * Hosts an included generic section layout inside a FrameLayout and passes it the carousel section
 * of the bound category item. setItem stores the item, sets bit 0x1 and requests a rebind.
 * executeBindings copies and clears the bits, reads the section when there is an item, sets it on
 * the included binding and then executes that binding. Invalidation, pending checks and the
 * lifecycle owner are forwarded to the included binding, which is the same layout used for avatar
 * sections.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import unnamed.BR;
import unnamed.CarouselSection;
import unnamed.R;
import unnamed.SectionItem;

public class ItemUniversalSectionCategoryBindingImpl extends ItemUniversalSectionCategoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two slots: the section layout included under the root (index 0) goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"item_section"},
            new int[] {1},
            new int[] {R.layout.item_section});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Comes from bindings[1] and is used without null checks, so the include must exist.
     */
    @Nullable
    private final tv.molotov.android.libs.design_system.databinding.ItemSectionBinding mboundView01;

    // field value is dirty
    private long mDirtyFlags = -1L;
    
    public ItemUniversalSectionCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings uses 2 slots, one for the root frame and one for the included binding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemUniversalSectionCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView01 = (tv.molotov.android.libs.design_system.databinding.ItemSectionBinding) bindings[1];
        // Makes the included binding a child of this one.
        setContainedBinding(this.mboundView01);;
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the full-rebind bit; the constructor's call here
                // overwrites the initial -1.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full rebind refreshes the included layout.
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
        // The child's pending work makes this binding report pending as well.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Handles only BR.uim; any other id returns false and does nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.uim == variableId) {
            setItem((SectionItem.SectionCategory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed; the included binding then receives a null section.
     */
    public void setItem(@Nullable SectionItem.SectionCategory Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.uim);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Shares the owner with the included binding.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the flags inside the lock lets a setter that runs during binding mark new bits
        // and request another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SectionItem.SectionCategory item = mItem;
        CarouselSection section = null;

        // Example: invalidateAll leaves 0x2, and 0x2 & 0x3 is nonzero, so the section is reread
        // and reassigned.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.section
                    section = item.getSection();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView01.setSection(section);
        }
        // Executed on every pass so the included layout updates now.
        executeBindingsOn(mboundView01);
    }
}
