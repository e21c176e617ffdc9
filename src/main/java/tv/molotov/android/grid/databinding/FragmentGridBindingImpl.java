/*
 * Concrete grid binding that keeps the views in step with the view model's loading flag and UI
 * state. Each change is recorded as a bit in mDirtyFlags: 0x1 loading changed, 0x2 UI state
 * changed, 0x4 view model replaced, 0x8 full invalidation. executeBindings takes and clears those
 * bits under the lock, then re-reads and reapplies only what they cover, while the refresh
 * listener sends pulls back into the view model. The constructor's invalidateAll makes the first
 * pass also attach the refresh listener and gutters.
 */
package tv.molotov.android.grid.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import tv.molotov.android.grid.generated.callback.OnRefreshListener;
import tv.molotov.designSystem.carousel.LayoutManagerType;
import tv.molotov.designSystem.carousel.CarouselBindingAdapters;

import unnamed.BR;
import unnamed.DataBindingListAdapter;
import unnamed.GridViewModel;
import unnamed.GridViewUiModel;
import unnamed.MiscResources;

public class FragmentGridBindingImpl extends FragmentGridBinding implements OnRefreshListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views without binding tags get fixed slots, toolbar at 4 and root layout at 5, after the
        // tagged views at 0 to 3.
        sViewsWithIds.put(MiscResources.toolbar, 4);
        sViewsWithIds.put(MiscResources.rootLayout, 5);
    }

    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    private final TextView mboundView1;

    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mCallback5;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    public FragmentGridBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {

        // Collects six views into the bindings array, indexed by their tags and by sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds));
    }

    private FragmentGridBindingImpl(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {

        // The 2 reserves two observable slots, 0 for loading and 1 for UI state, matching
        // onFieldChange.
        super(bindingComponent, root, 2, (ConstraintLayout)bindings[5], (Toolbar)bindings[4],
                (RecyclerView)bindings[3], (SwipeRefreshLayout)bindings[2]);
        this.mboundView0 = (LinearLayout)bindings[0];
        // Binding tags are only needed to locate views, so they are cleared once the views are
        // captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView)bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);

        // listeners
        mCallback5 = new OnRefreshListener(this, 1);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial 0x8, means a pass is pending.
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 8 drops other pending bits, which is harmless because 0x8 passes every
            // mask in executeBindings.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateLiveDataRegistration slots, 0 for loading and 1 for UI
        // state; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onDataChanged((LiveData<GridViewUiModel>) object, fieldId);
        }
        return false;
    }

    private boolean onLoadingChanged(MutableLiveData<Boolean> data, int fieldId) {
        // Only whole-object notifications mark the field dirty; a specific property id returns
        // false.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onDataChanged(LiveData<GridViewUiModel> data, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable GridViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 passes both the 0xd and 0xe masks, so a new view model re-registers and
            // re-reads both LiveData sources.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than viewModel returns false and leaves the variable unset.
        if (BR.viewModel == variableId) {
            setViewModel((GridViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot then clear under the lock, so changes arriving during this pass set fresh bits
        // for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loadingValue = false;
        String textViewModelTitle = null;
        LayoutManagerType layoutManagerType = null;
        List<RecyclerView.ItemDecoration> itemDecorations = null;
        DataBindingListAdapter adapter = null;
        List items = null;

        GridViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xd is 0x8|0x4|0x1, so loading is re-read on a full invalidation, a new view
            // model or a loading change; flags of 0x2 alone skip it, since 0x2 & 0xd is 0.
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<Boolean> loading = null;
                if (viewModel != null) {
                    // read viewModel.loading
                    loading = viewModel.getLoading();
                }
                // Registering the current LiveData, or null when there is no view model, keeps
                // slot 0 observing the right source.
                updateLiveDataRegistration(0, loading);

                // read viewModel.loading.getValue()
                loadingValue = ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : null);
            }
            // Mask 0xe is 0x8|0x4|0x2, the same rule applied to the UI state.
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<GridViewUiModel> uiState = null;
                if (viewModel != null) {
                    // read viewModel.uiState
                    uiState = viewModel.getUiState();
                }
                updateLiveDataRegistration(1, uiState);

                GridViewUiModel uiModel = null;
                if (uiState != null) {
                    // read viewModel.uiState.getValue()
                    uiModel = uiState.getValue();
                }

                // With no view model or no value yet, title, items, decorations and adapter all
                // stay null and are still applied below.
                if (uiModel != null) {
                    items = uiModel.getItems();
                    textViewModelTitle = uiModel.getTitle();
                    layoutManagerType = uiModel.getLayoutManagerType();
                    itemDecorations = uiModel.getItemDecorations();
                    adapter = uiModel.getAdapter();
                }
            }
        }
        // Uses the same mask as the read above, so these adapters always receive the values just
        // read.
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, textViewModelTitle);
            CarouselBindingAdapters.bindItemDecorations(this.recyclerView, itemDecorations);
            CarouselBindingAdapters.bindListItems(this.recyclerView, items, adapter, layoutManagerType);
        }
        // Runs only on a full invalidation, such as the constructor's invalidateAll; later passes
        // leave the listener and gutters as set.
        if ((dirtyFlags & 0x8L) != 0) {
            CarouselBindingAdapters.bindSafetyTvGutters(this.recyclerView, true, true);
            this.swipeRefresh.setOnRefreshListener(mCallback5);
        }
        // A null or missing loading value unboxes to false, which hides the refresh indicator.
        if ((dirtyFlags & 0xdL) != 0) {
            this.swipeRefresh.setRefreshing(loadingValue);
        }
    }

    /**
     * sourceId is not consulted since only one callback exists; a refresh with no view model does
     * nothing.
     */
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        GridViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.refresh();
        }
    }

}
