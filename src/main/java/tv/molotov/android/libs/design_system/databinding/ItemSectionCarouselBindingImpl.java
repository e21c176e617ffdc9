/*
 * Binds a CarouselSection onto the item_section views. The RecyclerView gets the section's items,
 * adapter and layout manager type, plus pager snapping tied to the pager indicator and the edge
 * gutters. The included header binding receives the same section. Dirty bits work as in the other
 * bindings, but invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings also
 * reach into the header, so it is refreshed, reported and executed together with its parent.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.molotov.designSystem.carousel.CarouselBindingAdapters;
import tv.molotov.designSystem.carousel.LayoutManagerType;
import tv.molotov.designSystem.sections.IndefinitePagerIndicator;

import unnamed.BR;
import unnamed.CarouselSection;
import unnamed.DataBindingListAdapter;
import unnamed.R;

/**
 * Binding of item_section for the built ItemSectionBinding (its Impl in ItemSectionBindingImpl is
 * another version's, on an ItemSectionUiModel): the section's items in the list, with the section's
 * adapter and layout manager, its safety gutters, and the pager indicator for pager-snapped
 * carousels, under the section's header (layout_section_header). The list adapters set the section as BR.uim.
 */
public class ItemSectionCarouselBindingImpl extends ItemSectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    static {
        // The header is included in the root (slot 0) and takes slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"layout_section_header"},
            new int[] {3},
            new int[] {R.layout.layout_section_header});
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LayoutSectionHeaderBinding sectionHeader;

    public ItemSectionCarouselBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4-slot array holds the root at 0, the pager indicator at 1, the list at 2 and the
        // header's own binding at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSectionCarouselBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (IndefinitePagerIndicator) bindings[1]
            , (RecyclerView) bindings[2]
            );
        this.sectionHeader = (LayoutSectionHeaderBinding) bindings[3];
        // Registering the header as contained routes its rebind requests through this binding's
        // pass.
        setContainedBinding(this.sectionHeader);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pagerIndicator.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The header keeps separate flags, so without this call a full invalidation here would
        // leave the header's views stale.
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
        // A pending header pass counts as pending here, so anything waiting on this binding also
        // waits for the header.
        if (sectionHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.uim == variableId) {
            // A value set under BR.uim must be a CarouselSection, or this cast throws.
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.uim);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same lifecycle owner as this binding, so both observe with one
        // lifecycle.
        sectionHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits in one locked step means a setSection during the pass
            // schedules a new pass.
            mDirtyFlags = 0;
        }
        CarouselSection section = mSection;
        List<?> sectionItems = null;
        DataBindingListAdapter<Object> sectionAdapter = null;
        LayoutManagerType sectionLayoutManagerType = null;
        boolean sectionHasPagerSnapHelper = false;
        boolean sectionWithSafetyTvGutterLeft = true;
        boolean sectionWithSafetyTvGutterRight = true;

        // A null section submits no items and keeps both gutters.
        if ((dirtyFlags & 0x3L) != 0) {
                if (section != null) {
                    sectionItems = section.getItems();
                    // The unchecked cast lets the list of any element type be submitted to the
                    // adapter as Object items. The method's @SuppressWarnings covers it.
                    sectionAdapter = (DataBindingListAdapter<Object>) section.getAdapter();
                    sectionLayoutManagerType = section.getLayoutManagerType();
                    sectionHasPagerSnapHelper = section.getHasPagerSnapHelper();
                    sectionWithSafetyTvGutterLeft = section.getWithSafetyTvGutterLeft();
                    sectionWithSafetyTvGutterRight = section.getWithSafetyTvGutterRight();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Items, adapter and layout manager type go in one call, so they are applied together.
            // With a null section all three are null.
            CarouselBindingAdapters.bindListItems(this.recyclerView, (List<Object>) sectionItems, sectionAdapter, sectionLayoutManagerType);
            // The pager indicator is handed to the same call as the snap flag, so snapping and the
            // indicator are set up together.
            CarouselBindingAdapters.bindPagerSnap(this.recyclerView, sectionHasPagerSnapHelper, this.pagerIndicator);
            CarouselBindingAdapters.bindSafetyTvGutters(this.recyclerView, sectionWithSafetyTvGutterLeft, sectionWithSafetyTvGutterRight);
            // The header receives the section only inside the dirty branch, so it sees a new
            // section only when this binding's bits were set.
            this.sectionHeader.setSection(section);
        }
        // The header's pass runs outside the dirty check, so changes made only in the header are
        // still applied when this binding's flags are zero.
        executeBindingsOn(sectionHeader);
    }
    // bit 0: section changed, bit 1: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
