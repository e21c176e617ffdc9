/*
 * Binds CatalogViewModel to the catalog screen: the title text, the recycler view's items and
 * adapter, the swipe-refresh spinner with its pull-to-refresh callback, and an included sticky-ad
 * binding. Setters and LiveData observers only set bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits and updates only the views whose bits are
 * set. A pull-to-refresh reaches the view model through OnRefreshListener, which calls back into
 * _internalCallbackOnRefresh.
 */
package tv.molotov.android.catalog.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import tv.molotov.android.catalog.generated.callback.OnRefreshListener;
import tv.molotov.android.libs.design_system.databinding.LayoutAdStickyBinding;
import tv.molotov.designSystem.carousel.CarouselBindingAdapters;
import tv.molotov.designSystem.swipeRefresh.BetterSwipeRefreshLayout;

import unnamed.BR;
import unnamed.CatalogUiState;
import unnamed.CatalogViewModel;
import unnamed.ContentListAdapter;
import unnamed.R;
import unnamed.SectionItemFlattener;

public class FragmentCatalogBindingImpl extends FragmentCatalogBinding implements OnRefreshListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit meanings: 1 is loading LiveData changed, 2 is uiState LiveData changed, 4 is sticky-ad
     * binding changed, 8 is viewModel replaced, and 16 is full invalidate. Always read and written
     * under synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final CoordinatorLayout mboundView3;
    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mboundView3callback1;

    static {
        // Seven binding slots: the included layout_ad_sticky goes into slot 5 under the view in
        // slot 3, and the toolbar is found by id into slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(3, new String[]{"layout_ad_sticky"}, new int[]{5}, new int[]{R.layout.layout_ad_sticky});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
    }

    public FragmentCatalogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentCatalogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 1 title, 2 swipeRefresh, 4 recyclerView, 5 stickyAd and 6 toolbar. The 3
        // is the count of observed fields, matching cases 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3, (Toolbar) bindings[6], (TextView) bindings[1], (LayoutAdStickyBinding) bindings[5], (RecyclerView) bindings[4], (BetterSwipeRefreshLayout) bindings[2]);
        // The -1 is replaced by 16 when invalidateAll runs at the end of this constructor.
        this.mDirtyFlags = -1L;
        // Binding tags are cleared once mapBindings has found the views.
        this.title.setTag(null);
        setContainedBinding(this.stickyAd);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (CoordinatorLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        this.mboundView3callback1 = new OnRefreshListener(this, 1);
        invalidateAll();
    }

    @Override // tv.molotov.android.catalog.generated.callback.OnRefreshListener.Listener
    public final void _internalCallbackOnRefresh(int sourceId) {
        // A pull made before any view model is set is ignored.
        CatalogViewModel catalogViewModel = this.viewModel;
        if (catalogViewModel != null) {
            catalogViewModel.refresh();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: bit 16 alone selects every branch in
            // executeBindings, because each mask there includes 16.
            this.mDirtyFlags = 16L;
        }
        this.stickyAd.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending.
        return this.stickyAd.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable is accepted; false tells the caller this layout does not use
        // the id.
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((CatalogViewModel) variable);
        return true;
    }

    @Override // tv.molotov.android.catalog.databinding.FragmentCatalogBinding
    public void setViewModel(@Nullable CatalogViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 8 is in both masks 25 and 26, so a new view model re-reads loading and uiState
            // and re-registers both observers.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner so that its own LiveData observers become
        // active.
        this.stickyAd.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeRefreshing((LiveData) object, fieldId);
            case 1:
                return onChangeUiState((LiveData) object, fieldId);
            case 2:
                return onChangeAdSticky((LayoutAdStickyBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeRefreshing(LiveData<Boolean> LiveData, int fieldId) {
        // Only whole-object changes (BR._all) mark the binding dirty; any other field id is
        // reported as unhandled.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeUiState(LiveData<CatalogUiState> LiveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeAdSticky(LayoutAdStickyBinding StickyAd, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        String titleText;
        List list;
        ContentListAdapter contentListAdapter;
        long dirtyFlags;
        boolean refreshing = false;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a change arriving during binding sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CatalogViewModel catalogViewModel = this.viewModel;
        // 27 is 16|8|2|1. A loading change alone (bit 1) enters only the 25 branch; 1 & 26 is 0,
        // so the title and list stay untouched.
        if ((27 & dirtyFlags) != 0) {
            if ((dirtyFlags & 25) != 0) {
                LiveData<Boolean> liveData = catalogViewModel != null ? catalogViewModel.getLoading() : null;
                // Observer slot 0 follows the current loading LiveData; when it emits,
                // onFieldChange(0) sets bit 1.
                updateLiveDataRegistration(0, liveData);
                // A null LiveData or null value unboxes to false, which stops the spinner.
                refreshing = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            }
            if ((dirtyFlags & 26) != 0) {
                LiveData<CatalogUiState> uiStateData = catalogViewModel != null ? catalogViewModel.getUiState() : null;
                updateLiveDataRegistration(1, uiStateData);
                CatalogUiState uiState;
                if (uiStateData != null) {
                    uiState = uiStateData.getValue();
                } else {
                    uiState = null;
                }
                SectionItemFlattener sectionItemFlattener;
                if (uiState != null) {
                    titleText = uiState.getTitle();
                    sectionItemFlattener = uiState.getSectionItems();
                    contentListAdapter = uiState.getAdapter();
                } else {
                    contentListAdapter = null;
                    titleText = null;
                    sectionItemFlattener = null;
                }
                // Items are flattened again with the root view's context each time uiState is
                // rebound.
                list = sectionItemFlattener != null ? sectionItemFlattener.flatten(getRoot().getContext()) : null;
            } else {
                contentListAdapter = null;
                list = null;
                titleText = null;
            }
        } else {
            titleText = null;
            list = null;
            contentListAdapter = null;
        }
        if ((dirtyFlags & 26) != 0) {
            TextViewBindingAdapter.setText(this.title, titleText);
            CarouselBindingAdapters.bindListItems(this.recyclerView, list, contentListAdapter, null);
        }
        // One-time setup that runs only after invalidateAll, not on later view model or LiveData
        // changes.
        if ((16 & dirtyFlags) != 0) {
            CarouselBindingAdapters.bindEnforceSingleScrollDirection(this.recyclerView, Boolean.TRUE);
            CarouselBindingAdapters.bindSwipeRefreshEnabled(this.recyclerView, this.swipeRefresh);
            this.swipeRefresh.setOnRefreshListener(this.mboundView3callback1);
        }
        if ((dirtyFlags & 25) != 0) {
            this.swipeRefresh.setRefreshing(refreshing);
        }
        // Lets the included sticky-ad binding run its pending bindings in the same pass.
        executeBindingsOn(this.stickyAd);
    }
}
