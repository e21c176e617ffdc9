/*
 * Binds a RecordToKeepState to a carousel RecyclerView. The state supplies item decorations, list
 * items and a carousel config, which go to CarouselBindingAdapters when the state is set or the
 * binding is invalidated. setRecordToKeepState sets the 0x1 bit and requests a rebind, and
 * executeBindings takes and clears the flags under the lock before pushing values. There are no
 * listeners, so the 0x1 and 0x2 bits lead to the same update.
 */
package tv.molotov.android.mychannel.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.molotov.designSystem.carousel.CarouselBindingAdapters;

import unnamed.BR;
import unnamed.CarouselConfig;
import unnamed.CarouselItem;
import unnamed.RecordToKeepState;
import unnamed.ViewIds;

public class FragmentMyChannelSettingsRecordToKeepBindingImpl extends FragmentMyChannelSettingsRecordToKeepBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the divider lacks a binding tag, so it is found by id into slot 2. Slots 0 and 1
        // hold the tagged root and carousel.
        sViewsWithIds.put(ViewIds.dividerView, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    // 0x1L: record-to-keep state changed, 0x2L: full rebind
    private long mDirtyFlags = -1L;

    public FragmentMyChannelSettingsRecordToKeepBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentMyChannelSettingsRecordToKeepBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // titleText is null because this layout has no title view.
        super(bindingComponent, root, 0
                , null
                , (RecyclerView) bindings[1]
                , (View) bindings[2]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tags that mapBindings read are cleared once the views are held in fields.
        this.carouselList.setTag(null);
        setRootTag(root);
        // Runs after the fields are assigned, so the first pass can reach carouselList.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2L passes the 0x3 mask, so the next pass pushes the current state to the carousel
            // even if no state was ever set.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model id is handled; other ids return false.
        if (BR.model == variableId) {
            setRecordToKeepState((RecordToKeepState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecordToKeepState(@Nullable RecordToKeepState RecordToKeepState) {
        this.mRecordToKeepState = RecordToKeepState;
        synchronized(this) {
            // ORing keeps a pending 0x2 bit from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared together under the lock, so setter calls during the pass
            // schedule a new one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List<RecyclerView.ItemDecoration> itemDecoration = null;
        CarouselConfig carousel = null;
        List<CarouselItem> carouselListItems = null;
        RecordToKeepState recordToKeepState = mRecordToKeepState;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null state passes null decorations, null items and a null config to
            // CarouselBindingAdapters.
            if (recordToKeepState != null) {
                // read RecordToKeepState.itemDecoration
                itemDecoration = recordToKeepState.getItemDecoration();
                // read RecordToKeepState.carousel
                carousel = recordToKeepState.getCarousel();
                // read RecordToKeepState.carouselListItems
                carouselListItems = recordToKeepState.getCarouselListItems();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            CarouselBindingAdapters.bindItemDecorations(this.carouselList, itemDecoration);
            // Items and config are passed together in one call, with the last argument always null
            // here.
            CarouselBindingAdapters.bindListItems(this.carouselList, carouselListItems, carousel, null);
        }
    }
}
