/*
 * Feeds a CarouselSection into an item made of an included section header, a RecyclerView and a
 * pager indicator. setSection or invalidateAll mark dirty bits under the lock and request a
 * rebind. executeBindings then takes the bits, reads everything it needs from the section once,
 * and applies header padding, decorations, spacing, list items, snapping and carousel options
 * before flushing the header binding. The header binding gets the same section, lifecycle owner
 * and invalidations as this one.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.molotov.designSystem.carousel.LayoutManagerType;
import tv.molotov.designSystem.carousel.CarouselBindingAdapters;

import unnamed.BindingIds;
import unnamed.CarouselConfig;
import unnamed.CarouselSection;
import unnamed.CommonViewIds;
import unnamed.DimenIds;
import unnamed.LayoutBindingAdapters;
import unnamed.SectionHeaderUiModel;
import unnamed.ViewVisibilityBindings;

/**
 * Binds a CarouselSection to a carousel section: included header, RecyclerView and pager
 * indicator. Dirty bits: 0x1 means the section changed, 0x2 a full invalidate.
 */
public class ItemSectionBindingImpl extends ItemSectionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots; the layout_section_header include sits inside the root (slot 0) and binds
        // into slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_section_header"},
            new int[] {3},
            new int[] {CommonViewIds.layout_section_header});
        // No view is located by id alone; slots 1 and 2 hold the RecyclerView and pager indicator.
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final tv.molotov.android.libs.design_system.databinding.LayoutSectionHeaderBinding sectionHeader;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemSectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, so onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (tv.molotov.designSystem.sections.IndefinitePagerIndicator) bindings[2]
            , (RecyclerView) bindings[1]
            );
        this.sectionHeader = (tv.molotov.android.libs.design_system.databinding.LayoutSectionHeaderBinding) bindings[3];
        setContainedBinding(this.sectionHeader);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pagerIndicator.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Leaves bit 0x2 set so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits rather than adding to them; 0x2 alone passes every 0x3
                // check.
                mDirtyFlags = 0x2L;
        }
        // The header binding is invalidated along with the row so it rebinds as well.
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
        // Pending work in the header also counts as pending for this item.
        if (sectionHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the item id is accepted; the value must be a CarouselSection or the cast throws.
        if (BindingIds.item == variableId) {
            setSection((CarouselSection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSection(@Nullable CarouselSection Section) {
        this.mSection = Section;
        synchronized(this) {
            // Bit 0x1 is enough, because every step in executeBindings checks 0x1 and 0x2
            // together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.item);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        sectionHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        // Read once so every value in this pass comes from one section.
        CarouselSection section = mSection;
        float sectionHeaderPadding = 0;
        boolean sectionHasIndicator = false;
        List<RecyclerView.ItemDecoration> sectionDecorations = null;
        float sectionPadding;
        CarouselConfig sectionCarouselConfig;
        List sectionItems;
        boolean sectionIsInfinite;
        boolean sectionHideShowArrows;
        LayoutManagerType sectionLayoutManagerType;

        if ((dirtyFlags & 0x3L) != 0) {
            SectionHeaderUiModel sectionHeaderModel = null;
            float sectionPaddingValue = 0;
            // With a null section the items, config and layout type stay null, the flags stay
            // false, the padding is 0 and there is no header.
            if (section != null) {
                sectionDecorations = section.getDecorations(getRoot().getContext());
                sectionPaddingValue = section.getPadding(getRoot().getContext());
                sectionCarouselConfig = section.getCarouselConfig();
                sectionItems = section.getItems();
                sectionHideShowArrows = section.hideShowArrows();
                sectionIsInfinite = section.isInfinite();
                sectionHeaderModel = section.getHeader();
                sectionLayoutManagerType = section.getLayoutManagerType();
                sectionHasIndicator = section.hasIndicator();
            } else {
                sectionCarouselConfig = null;
                sectionItems = null;
                sectionLayoutManagerType = null;
                sectionHideShowArrows = false;
                sectionIsInfinite = false;
            }
            boolean sectionHasHeader = sectionHeaderModel != null;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= sectionHasHeader ? 0x8L : 0x4L;
            }
            // the header padding depends on whether the section has a header
            sectionHeaderPadding = getRoot().getResources().getDimension(sectionHasHeader
                    ? DimenIds.section_padding_with_header
                    : DimenIds.section_padding_without_header);
            sectionPadding = sectionPaddingValue;
        } else {
            sectionLayoutManagerType = null;
            sectionCarouselConfig = null;
            sectionItems = null;
            sectionPadding = 0;
            sectionHideShowArrows = false;
            sectionIsInfinite = false;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: a section whose getHeader returns a model gets section_padding_with_header
            // spacing on the header root; a section without one, or a null section, gets
            // section_padding_without_header.
            LayoutBindingAdapters.applySpacing(this.sectionHeader.getRoot(), sectionHeaderPadding);
            // The header receives the section itself and is flushed by executeBindingsOn at the
            // end of this pass.
            this.sectionHeader.setSection(section);
            // hasIndicator drives both the indicator's visibility and, below, whether pager
            // snapping is bound to it.
            ViewVisibilityBindings.setVisibleOrGone(this.pagerIndicator, sectionHasIndicator);
            CarouselBindingAdapters.bindItemDecorations(this.recyclerView, sectionDecorations);
            LayoutBindingAdapters.applySpacing(this.recyclerView, sectionPadding);
            // Items are bound together with the carousel config and layout manager type read from
            // the same section.
            CarouselBindingAdapters.bindListItems(this.recyclerView, sectionItems, sectionCarouselConfig, sectionLayoutManagerType);
            CarouselBindingAdapters.bindPagerSnap(this.recyclerView, sectionHasIndicator, this.pagerIndicator);
            CarouselBindings.setCarouselOptions(this.recyclerView, sectionIsInfinite, sectionHideShowArrows);
        }
        // Runs after setSection so the header renders the section set in this same pass.
        executeBindingsOn(sectionHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
