/*
 * Binds a single-item carousel section to an ad container and an included section header. Setting
 * the section sets a dirty bit. executeBindings then computes the top spacing, sets it as the ad
 * container's top margin, loads the ad placement into it, hands the section to the header, and
 * runs the header's pending bindings. The header binding is also tracked as an observable field,
 * so changes it reports reach onFieldChange and set a separate bit.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import unnamed.AdBindings;
import unnamed.AdPlacement;
import unnamed.BR;
import unnamed.CarouselSection;
import unnamed.DesignSystemBindingAdapters;
import unnamed.R;

public class ItemSectionAdvertisingBindingImpl extends ItemSectionAdvertisingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots. The header layout is included under view index 0, the root, and its binding
        // lands in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_section_header"},
            new int[] {2},
            new int[] {R.layout.layout_section_header});
        sViewsWithIds = null;
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemSectionAdvertisingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSectionAdvertisingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 tracks the included header binding as field 0, which is what
        // lets onFieldChange receive its changes.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[1]
            , (tv.molotov.android.libs.design_system.databinding.LayoutSectionHeaderBinding) bindings[2]
            );
        this.adContainer.setTag(null);
        setContainedBinding(this.sectionHeader);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses 0x4 here because 0x1 and 0x2 are taken by the header and the section.
                mDirtyFlags = 0x4L;
        }
        sectionHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sectionHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setSection((CarouselSection.GenericSection.SingleItemSection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSection(@Nullable CarouselSection.GenericSection.SingleItemSection Section) {
        this.mSection = Section;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so a new section recomputes the margin and
            // reloads the ad.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        sectionHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the header binding, is observed; any other id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeSectionHeader((tv.molotov.android.libs.design_system.databinding.LayoutSectionHeaderBinding) object, fieldId);
    }
    private boolean onChangeSectionHeader(tv.molotov.android.libs.design_system.databinding.LayoutSectionHeaderBinding SectionHeader, int fieldId) {
        // Only a change to all of the header's fields sets 0x1; notifications for single fields
        // return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CarouselSection.GenericSection.SingleItemSection section = mSection;
        // The 0x6 mask covers a section change and a full rebind but not 0x1. A header-only change
        // skips the margin and ad block and only runs the header's bindings.
        long sectionDirtyFlags = dirtyFlags & 0x6L;
        float sectionTopSpacing;
        AdPlacement sectionItem;

        if (sectionDirtyFlags != 0 && section != null) {
            // The spacing is computed with the root view's context and applied as a top margin in
            // pixels.
            sectionTopSpacing = section.computeTopSpacing(getRoot().getContext());
            sectionItem = section.getItem();
        } else {
            // With a null section, the margin becomes 0 and a null placement is passed to the ad
            // binding.
            sectionTopSpacing = 0f;
            sectionItem = null;
        }
        if (sectionDirtyFlags != 0) {
            DesignSystemBindingAdapters.setMarginTop(this.adContainer, sectionTopSpacing);
            AdBindings.bindLoadAd(this.adContainer, sectionItem);
            // The header gets the same section object, then draws from it when executeBindingsOn
            // runs below.
            this.sectionHeader.setSection(section);
        }
        executeBindingsOn(sectionHeader);
    }
    // dirty flag: 0x1 section header changed, 0x2 section changed, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
