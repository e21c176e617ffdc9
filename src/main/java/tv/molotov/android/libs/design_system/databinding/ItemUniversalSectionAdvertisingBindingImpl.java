/*
 * Wraps an included advertising-section layout in a FrameLayout and feeds it one value: the
 * advertising section taken from the bound item. setItem stores the item, sets bit 0x1 and
 * requests a rebind. executeBindings copies and clears the bits, reads the advertising section and
 * hands it to the included binding, then runs that binding's own pending work. Invalidation,
 * pending checks and the lifecycle owner are forwarded to the included binding, so the two behave
 * as one unit.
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

public class ItemUniversalSectionAdvertisingBindingImpl extends ItemUniversalSectionAdvertisingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two binding slots: the layout included under the root view (index 0) is bound into slot
        // 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"item_section_advertising"},
            new int[] {1},
            new int[] {R.layout.item_section_advertising});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * The included binding from bindings[1]. It is used without null checks, so the layout must
     * always include it.
     */
    @Nullable
    private final tv.molotov.android.libs.design_system.databinding.ItemSectionAdvertisingBinding mboundView01;

    // field value is dirty
    private long mDirtyFlags = -1L;
    
    public ItemUniversalSectionAdvertisingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 2 matches the root frame plus the included binding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemUniversalSectionAdvertisingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView01 = (tv.molotov.android.libs.design_system.databinding.ItemSectionAdvertisingBinding) bindings[1];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView01);;
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind; the initial -1 is replaced here when the
                // constructor calls this method.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child too means a full rebind also refreshes everything inside the
        // included layout.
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
        // Pending work in the child counts as pending for this binding, even when this binding's
        // own flags are 0.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.uim is handled; any other id returns false and changes nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.uim == variableId) {
            setItem((SectionItem.SectionAdvertising) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted and leads to a null section being passed to the included binding.
     */
    public void setItem(@Nullable SectionItem.SectionAdvertising Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.uim);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (the local field count is 0), so there is nothing to
     * react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so the included binding is tied to the same lifecycle.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a concurrent setter triggers its own
        // rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SectionItem.SectionAdvertising item = mItem;
        CarouselSection.GenericSection.SingleItemSection section = null;

        // Either bit selects this path. For example, setItem alone gives 0x1, and 0x1 & 0x3 is
        // nonzero.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.advertising
                    section = item.getAdvertising();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView01.setSection(section);
        }
        // Runs on every pass, even with no bits set here, so the child's own changes are applied
        // too.
        executeBindingsOn(mboundView01);
    }
}
