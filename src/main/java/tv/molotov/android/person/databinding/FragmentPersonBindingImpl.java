/*
 * Binds the person screen's layout to a PersonViewModel, reading its refreshing StateFlow and
 * state LiveData and observing both. The values drive the swipe-refresh indicator and the carousel
 * RecyclerView. Every change only sets bits in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits under the lock and refreshes only the views whose inputs are
 * marked.
 */
package tv.molotov.android.person.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.molotov.designSystem.carousel.CarouselBindingAdapters;
import tv.molotov.designSystem.swipeRefresh.BetterSwipeRefreshLayout;

import unnamed.BindingIds;
import unnamed.CarouselItem;
import unnamed.ItemsProvider;
import unnamed.PersonUiModel;
import unnamed.PersonViewIds;
import tv.molotov.android.person.presentation.PersonViewModel;
import kotlinx.coroutines.flow.StateFlow;

public class FragmentPersonBindingImpl extends FragmentPersonBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the toolbar is looked up by id, landing in binding slot 3; the constructor reads
        // slots 0 to 2 for the other views, hence 4 slots passed to mapBindings.
        sViewsWithIds.put(PersonViewIds.toolbar, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentPersonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPersonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed fields: local id 0 for the refreshing StateFlow and 1 for
        // the state LiveData, as dispatched in onFieldChange.
        super(bindingComponent, root, 2
            , (Toolbar) bindings[3]
            , (RecyclerView) bindings[2]
            , (BetterSwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Tags on the bound views are cleared once mapped, and setRootTag then marks the root with
        // this binding.
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, dropping the all-ones start value. 0x8 is the
                // initial-bind bit, and both the 0xd and 0xe masks in executeBindings include it,
                // so every view is refreshed.
                mDirtyFlags = 0x8L;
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
        // Only viewModel is accepted; any other id returns false, telling the caller the variable
        // does not belong to this layout.
        if (BindingIds.viewModel == variableId) {
            setViewModel((PersonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PersonViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks the model itself as changed, so both the refreshing branch (0xd) and
            // the state branch (0xe) re-read and re-register.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 matches the registration made with updateStateFlowRegistration(this,
                // 0, ...) in executeBindings, and 1 matches updateLiveDataRegistration(1, ...).
                return onRefreshingChanged((StateFlow<Boolean>) object, fieldId);
            case 1 :
                return onStateChanged((LiveData<PersonUiModel>) object, fieldId);
        }
        return false;
    }
    private boolean onRefreshingChanged(StateFlow<Boolean> ViewModelRefreshing, int fieldId) {
        // Only the _all field id counts as a change; any other id sets no bit and returns false.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onStateChanged(LiveData<PersonUiModel> ViewModelState, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock keeps changes that arrive during the bind for the
        // next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelRefreshingGetValue = false;
        List carouselItems = null;
        PersonViewModel viewModel = mViewModel;
        PersonUiModel viewModelStateGetValue = null;
        StateFlow<Boolean> viewModelRefreshing = null;
        CarouselItem carouselItem = null;
        LiveData<PersonUiModel> viewModelState = null;
        ItemsProvider itemsProvider = null;

        // For example, a refreshing update alone leaves 0x1. That passes 0xd (0x1|0x4|0x8) but not
        // 0xe, so only the swipe indicator is updated.
        if ((dirtyFlags & 0xfL) != 0) {
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.refreshing
                            viewModelRefreshing = viewModel.getRefreshing();
                        }
                        // Points observer slot 0 at the flow the current model exposes, which is
                        // null when there is no model.
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelRefreshing);

                        // read viewModel.refreshing.getValue()
                        viewModelRefreshingGetValue = safeUnbox(viewModelRefreshing != null ? viewModelRefreshing.getValue() : null);
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.state
                            viewModelState = viewModel.getState();
                        }
                        updateLiveDataRegistration(1, viewModelState);

                        if (viewModelState != null) {
                            // read viewModel.state.getValue()
                            viewModelStateGetValue = viewModelState.getValue();
                        }

                        // With no state value or no provider, both carouselItems and carouselItem
                        // stay null when handed to bindListItems.
                        if (viewModelStateGetValue != null) {
                            itemsProvider = viewModelStateGetValue.getItemsProvider();
                            carouselItem = viewModelStateGetValue.getCarouselItem();
                        }

                        if (itemsProvider != null) {
                            // The provider builds the list with the root view's context, and it is
                            // asked again on every state or model change.
                            carouselItems = itemsProvider.getItems(getRoot().getContext());
                        }
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Bit 0x8 is set only by invalidateAll, so this runs on the initial bind or after a
            // full invalidation.
            CarouselBindingAdapters.bindEnforceSingleScrollDirection(this.recyclerView, true);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            CarouselBindingAdapters.bindListItems(this.recyclerView, carouselItems, carouselItem, null);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.swipeRefresh.setRefreshing(viewModelRefreshingGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.refreshing
        flag 1 (0x2L): viewModel.state
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): initial bind
    flag mapping end*/
}
