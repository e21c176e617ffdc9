/*
 * Binds a live section row by turning the item's live section into a one-element list and handing
 * it, with the section's adapter and layout manager type, to CarouselBindingAdapters.bindListItems
 * for the row's RecyclerView. setItem and setVariable store the item, set dirty bit 0x1 and
 * request a rebind, while invalidateAll sets bit 0x2. executeBindings then copies and clears the
 * flags under the lock and pushes values only when either bit is set. There are no included
 * layouts and no observed fields.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import tv.molotov.designSystem.carousel.CarouselBindingAdapters;
import tv.molotov.designSystem.carousel.LayoutManagerType;
import unnamed.BR;
import unnamed.CarouselSection;
import unnamed.DataBindingListAdapter;
import unnamed.SectionItem;

/**
 * The live row: its list gets the live section's adapter (LiveAdapter, whose items are live sections)
 * with the section as its one item, in the section's layout.
 */
public class ItemUniversalSectionLiveBindingImpl extends ItemUniversalSectionLiveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    // field value is dirty
    private long mDirtyFlags = -1L;

    public ItemUniversalSectionLiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: index 0 is the root FrameLayout and index 1 the RecyclerView,
        // matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemUniversalSectionLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        // The tags used while mapping are cleared now that both views are held in fields.
        this.list.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first pass, so even a null item is pushed to the list.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1 value with only the invalidate-all bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags count, because it has no child binding.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any id other than BR.uim returns false, and a value of the wrong type throws
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.uim == variableId) {
            setItem((SectionItem.SectionLive) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable SectionItem.SectionLive Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps a pending 0x2 bit, so an earlier full invalidation is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.uim);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the local field count is 0 and nothing is observed.
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SectionItem.SectionLive item = mItem;
        CarouselSection.GenericSection.LiveSection live = null;
        List<Object> liveItems = null;
        DataBindingListAdapter<Object> liveAdapter = null;
        LayoutManagerType liveLayoutManagerType = null;

        // After setItem the flags are 0x1, and 0x1 & 0x3 is nonzero, so this block runs; when the
        // flags are 0, nothing is pushed.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null item submits no items.
                if (item != null) {
                    // read item.live
                    live = item.getLive();
                }
                if (live != null) {
                    // The list always holds exactly this one section, and the adapter cast is
                    // unchecked, which the method's suppression covers.
                    liveItems = Collections.<Object>singletonList(live);
                    liveAdapter = (DataBindingListAdapter<Object>) (DataBindingListAdapter<?>) live.getAdapter();
                    liveLayoutManagerType = live.getLayoutManagerType();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null item or a null live section, all three values passed are null.
            CarouselBindingAdapters.bindListItems(this.list, liveItems, liveAdapter, liveLayoutManagerType);
        }
    }
}
