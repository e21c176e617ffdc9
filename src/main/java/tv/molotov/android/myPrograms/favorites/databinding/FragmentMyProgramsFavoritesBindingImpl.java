/*
 * Binds a favorites screen to a FavoritesViewModel. The pull-to-refresh spinner, the item list,
 * two empty-state layouts, a no-content message and an offline panel are all driven by three
 * LiveData values: refreshing, UI state and offline. Each change sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes a snapshot of the bits, clears them and recomputes
 * only the groups whose bits are set. It also registers observers on LiveData slots 0, 4 and 5 so
 * that later changes come back through onFieldChange. Refresh and filter-header clicks are
 * forwarded to the view model through the two callback objects.
 */
package tv.molotov.android.myPrograms.favorites.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import tv.molotov.android.libs.design_system.databinding.LayoutEmptyViewOfflineBinding;
import tv.molotov.android.myPrograms.favorites.generated.callback.OnClickListener;
import tv.molotov.android.myPrograms.favorites.generated.callback.OnRefreshListener;
import tv.molotov.designSystem.carousel.CarouselBindingAdapters;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.ContentListAdapter;
import unnamed.EmptyViewUiModel;
import unnamed.EmptyViewWithSectionUiModel;
import unnamed.FavoritesFilterViewModel;
import unnamed.FavoritesViewModel;
import unnamed.FilterHeaderState;
import unnamed.ActionPromptState;
import unnamed.R;
import unnamed.SectionItemFlattener;
import unnamed.SectionsUiState;
import kotlin.Unit;
import unnamed.ViewVisibilityBindings;

public class FragmentMyProgramsFavoritesBindingImpl extends FragmentMyProgramsFavoritesBinding implements OnRefreshListener.Listener, OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 0 to 8 of bindings[] come from the root and included layouts. The list at slot 9
        // is added by the constructor's count of ten.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Layouts included under view slot 0 (the root) are stored at binding slots 6, 7 and 8, in
        // the same order as the names.
        sIncludes.setIncludes(0,
                new String[] {"layout_favorites_empty", "layout_favorites_empty_view_sections",
                "layout_empty_view_offline"}, new int[] {6, 7, 8},
                new int[] {R.layout.layout_favorites_empty,
                R.layout.layout_favorites_empty_view_sections,
                R.layout.layout_empty_view_offline});
        // The filter header is included inside view slot 1 and stored at binding slot 5, which the
        // constructor casts to the header binding.
        sIncludes.setIncludes(1, new String[] {"layout_favorites_filter_header"}, new int[] {5},
                new int[] {R.layout.layout_favorites_filter_header});
        sViewsWithIds = null;
    }

    /*
     * Dirty flag bits:
     * 0x1 refreshing, 0x2 empty layout, 0x4 empty view sections layout, 0x8 filter header layout,
     * 0x10 ui state, 0x20 offline, 0x40 programsVm, 0x100 invalidate all.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final LayoutEmptyViewOfflineBinding mboundView01;
    @Nullable
    private final tv.molotov.android.myPrograms.favorites.databinding.LayoutFavoritesEmptyViewSectionsBinding mboundView7;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final tv.molotov.designSystem.swipeRefresh.BetterSwipeRefreshLayout mboundView3;
    @Nullable
    private final android.widget.RelativeLayout.OnClickListener mCallback1;
    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mCallback0;

    public FragmentMyProgramsFavoritesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the nine of sIncludes and the list (slot 9); bindings[] is indexed by these slot
        // numbers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentMyProgramsFavoritesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed fields, matching the local field ids 0 to 5 handled in
        // onFieldChange.
        super(bindingComponent, root, 6
            , (RelativeLayout) bindings[0]
            , null
            , null
            , null
            , null
            , null
            , (tv.molotov.android.myPrograms.favorites.databinding.LayoutFavoritesEmptyBinding) bindings[6]
            , null
            , (tv.molotov.android.myPrograms.favorites.databinding.LayoutFavoritesFilterHeaderBinding) bindings[5]
            , null
            , (RecyclerView) bindings[9]
            , (View) bindings[4]
            );
        // Inflation leaves tags on bound views so mapBindings can find them. They are cleared once
        // the views are held in fields.
        this.rootLayout.setTag(null);
        // Registers each included binding as a child so its invalidation and lifecycle follow this
        // one.
        setContainedBinding(this.emptyLayout);
        setContainedBinding(this.filterHeaderLayout);
        this.mboundView7 = (tv.molotov.android.myPrograms.favorites.databinding.LayoutFavoritesEmptyViewSectionsBinding) bindings[7];
        setContainedBinding(this.mboundView7);
        this.mboundView01 = (LayoutEmptyViewOfflineBinding) bindings[8];
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (tv.molotov.designSystem.swipeRefresh.BetterSwipeRefreshLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.recyclerView.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback0 = new OnRefreshListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // Sets the full-invalidate bit so the first executeBindings computes every group and
        // attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed. Every group mask below contains 0x100, so this bit
                // alone makes all groups recompute.
                mDirtyFlags = 0x100L;
        }
        // Child bindings are invalidated separately because their own dirty flags are not part of
        // mDirtyFlags.
        filterHeaderLayout.invalidateAll();
        emptyLayout.invalidateAll();
        mboundView7.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked first. After that, a pending child binding also counts as pending
        // here, because executeBindings runs the children too.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (filterHeaderLayout.hasPendingBindings()) {
            return true;
        }
        if (emptyLayout.hasPendingBindings()) {
            return true;
        }
        if (mboundView7.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only programsVm and menuVm are accepted. Any other id returns false so the caller knows
        // the variable belongs elsewhere.
        if (BR.programsVm == variableId) {
            setProgramsVm((FavoritesViewModel) variable);
        }
        else if (BR.menuVm == variableId) {
            setMenuVm((FavoritesFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgramsVm(@Nullable FavoritesViewModel ProgramsVm) {
        this.mProgramsVm = ProgramsVm;
        synchronized(this) {
            // Bit 0x40 is part of every group mask, so a new view model recomputes refreshing, UI
            // state, offline and the offline model.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.programsVm);
        super.requestRebind();
    }
    @Override
    public void setMenuVm(@Nullable FavoritesFilterViewModel MenuVm) {
        this.mMenuVm = MenuVm;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        filterHeaderLayout.setLifecycleOwner(lifecycleOwner);
        emptyLayout.setLifecycleOwner(lifecycleOwner);
        mboundView7.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id is one observed object: LiveData slots 0, 4 and 5 are registered in
        // executeBindings, and ids 1 to 3 are the included bindings.
        switch (localFieldId) {
            case 0 :
                return onChangeRefreshing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeEmptyBinding((tv.molotov.android.myPrograms.favorites.databinding.LayoutFavoritesEmptyBinding) object, fieldId);
            case 2 :
                return onChangeEmptyViewSectionsBinding((tv.molotov.android.myPrograms.favorites.databinding.LayoutFavoritesEmptyViewSectionsBinding) object, fieldId);
            case 3 :
                return onChangeFilterHeaderBinding((tv.molotov.android.myPrograms.favorites.databinding.LayoutFavoritesFilterHeaderBinding) object, fieldId);
            case 4 :
                return onChangeViewState((androidx.lifecycle.LiveData<SectionsUiState>) object, fieldId);
            case 5 :
                return onChangeOffline((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefreshing(androidx.lifecycle.LiveData<java.lang.Boolean> Refreshing, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit. Returning true makes the base class
        // schedule a rebind, while false ignores the notification.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyBinding(tv.molotov.android.myPrograms.favorites.databinding.LayoutFavoritesEmptyBinding EmptyBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyViewSectionsBinding(tv.molotov.android.myPrograms.favorites.databinding.LayoutFavoritesEmptyViewSectionsBinding EmptyViewSectionsBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFilterHeaderBinding(tv.molotov.android.myPrograms.favorites.databinding.LayoutFavoritesFilterHeaderBinding FilterHeaderBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewState(androidx.lifecycle.LiveData<SectionsUiState> ViewState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOffline(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Offline, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives during
            // binding sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        FavoritesViewModel programsVm = mProgramsVm;
        ActionPromptState offlineViewUiModel;
        FilterHeaderState viewStateSelectedSortFilterHeaderUim;
        ContentListAdapter viewStateContentListAdapter;
        boolean firstSectionEmpty;
        List models;
        EmptyViewWithSectionUiModel viewStateEmptyViewWithSectionUim;
        EmptyViewUiModel viewStateEmptyViewUim;
        boolean hasEmptyViewWithSectionUim;
        boolean emptyViewUimIsNull;
        boolean hasEmptyViewUim;
        boolean listVisible;
        MutableLiveData<Boolean> offlineLiveData;
        Boolean offlineValue;
        boolean isOffline;
        boolean isRefreshing;

        // 0x171 covers refreshing, UI state, offline, programsVm and full invalidate. Without any
        // of these, every value stays at its default.
        if ((dirtyFlags & 0x171L) != 0L) {
            if ((dirtyFlags & 0x141L) != 0L) {
                // With a null view model, a null LiveData is registered in slot 0, so no
                // refreshing value is observed.
                LiveData<Boolean> refreshingLiveData = programsVm != null ? programsVm.getRefreshingLiveData() : null;
                updateLiveDataRegistration(0, refreshingLiveData);
                // safeUnbox turns a null Boolean into false, so a LiveData with no value yet shows
                // no spinner.
                isRefreshing = ViewDataBinding.safeUnbox(refreshingLiveData != null ? refreshingLiveData.getValue() : null);
            } else {
                isRefreshing = false;
            }
            // The offline panel model is only re-read when the view model is replaced or
            // everything is invalidated, not when any LiveData changes.
            offlineViewUiModel = (dirtyFlags & 0x140L) != 0L && programsVm != null ? programsVm.getOfflineViewUiModel() : null;
            long viewStateFlags = dirtyFlags & 0x170L;
            if (viewStateFlags != 0L) {
                // Registering slot 4 makes every later UI-state emission call onChangeViewState
                // and set 0x10.
                LiveData<SectionsUiState> uiLiveData = programsVm != null ? programsVm.getUiLiveData() : null;
                updateLiveDataRegistration(4, uiLiveData);
                SectionsUiState viewState = uiLiveData != null ? uiLiveData.getValue() : null;
                if ((dirtyFlags & 0x150L) != 0L) {
                    SectionItemFlattener sections;
                    if (viewState != null) {
                        viewStateSelectedSortFilterHeaderUim = viewState.getSelectedSortFilterHeaderUim();
                        viewStateContentListAdapter = viewState.getContentListAdapter();
                        // isFirstSectionEmpty needs a Context. Its result shows the text view and
                        // hides the refresh layout holding the list, through listVisible.
                        firstSectionEmpty = viewState.isFirstSectionEmpty(getRoot().getContext());
                        sections = viewState.getSections();
                    } else {
                        firstSectionEmpty = false;
                        sections = null;
                        viewStateSelectedSortFilterHeaderUim = null;
                        viewStateContentListAdapter = null;
                    }
                    listVisible = !firstSectionEmpty;
                    // Sections are flattened into the flat item list that the list binder
                    // receives, together with the state's adapter.
                    models = sections != null ? sections.flatten(getRoot().getContext()) : null;
                } else {
                    models = null;
                    firstSectionEmpty = false;
                    viewStateSelectedSortFilterHeaderUim = null;
                    viewStateContentListAdapter = null;
                    listVisible = false;
                }
                if (viewState != null) {
                    viewStateEmptyViewWithSectionUim = viewState.getEmptyViewWithSectionUim();
                    viewStateEmptyViewUim = viewState.getEmptyViewUim();
                } else {
                    viewStateEmptyViewUim = null;
                    viewStateEmptyViewWithSectionUim = null;
                }
                hasEmptyViewWithSectionUim = viewStateEmptyViewWithSectionUim != null;
                emptyViewUimIsNull = viewStateEmptyViewUim == null;
                hasEmptyViewUim = viewStateEmptyViewUim != null;
                if (viewStateFlags != 0L) {
                    // Derived bits record the branch taken: 0x1000 when a section empty view
                    // exists, 0x800 otherwise. Later steps test these bits instead of the
                    // booleans.
                    dirtyFlags |= hasEmptyViewWithSectionUim ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x170L) != 0L) {
                    if (emptyViewUimIsNull) {
                        // 0x10000 means there is no plain empty view. Together with a null section
                        // empty view, that is the no-content case tested next.
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x170L) != 0L) {
                    // 0x4000 is set when a plain empty view exists. Either 0x1000 or 0x4000 means
                    // an empty layout could show, so the offline value is needed.
                    dirtyFlags |= hasEmptyViewUim ? 0x4000L : 0x2000L;
                }
            } else {
                models = null;
                viewStateEmptyViewUim = null;
                firstSectionEmpty = false;
                viewStateEmptyViewWithSectionUim = null;
                viewStateSelectedSortFilterHeaderUim = null;
                viewStateContentListAdapter = null;
                listVisible = false;
                hasEmptyViewWithSectionUim = false;
                emptyViewUimIsNull = false;
                hasEmptyViewUim = false;
            }
            if ((dirtyFlags & 0x160L) != 0L) {
                offlineLiveData = programsVm != null ? programsVm.getOfflineLiveData() : null;
                updateLiveDataRegistration(5, offlineLiveData);
                offlineValue = offlineLiveData != null ? offlineLiveData.getValue() : null;
                isOffline = ViewDataBinding.safeUnbox(offlineValue);
            } else {
                offlineValue = null;
                offlineLiveData = null;
                isOffline = false;
            }
        } else {
            listVisible = false;
            offlineValue = null;
            isRefreshing = false;
            offlineViewUiModel = null;
            models = null;
            viewStateEmptyViewUim = null;
            firstSectionEmpty = false;
            viewStateEmptyViewWithSectionUim = null;
            viewStateSelectedSortFilterHeaderUim = null;
            viewStateContentListAdapter = null;
            offlineLiveData = null;
            isOffline = false;
            hasEmptyViewWithSectionUim = false;
            emptyViewUimIsNull = false;
            hasEmptyViewUim = false;
        }
        // No-content applies only when both empty-view models are null. For example, a state with
        // no empty models and offline false shows the no-content view.
        boolean showNoContent = (dirtyFlags & 0x10000L) != 0L && viewStateEmptyViewWithSectionUim == null;
        boolean notOffline;
        // 0x5000 is 0x1000 or 0x4000. The offline value is read only when one of the empty layouts
        // exists, since it decides whether that layout shows.
        if ((dirtyFlags & 0x5000L) != 0L) {
            if (programsVm != null) {
                offlineLiveData = programsVm.getOfflineLiveData();
            }
            // Slot 5 is registered again with the view model's offline LiveData so its changes
            // keep arriving as 0x20.
            updateLiveDataRegistration(5, offlineLiveData);
            if (offlineLiveData != null) {
                offlineValue = offlineLiveData.getValue();
            }
            isOffline = ViewDataBinding.safeUnbox(offlineValue);
            notOffline = !isOffline;
        } else {
            notOffline = false;
        }
        long viewStateFlags = dirtyFlags & 0x170L;
        boolean showEmptyViewSections;
        boolean showEmptyView;
        if (viewStateFlags != 0L) {
            // An empty layout shows only when it has a model and the device is not offline. When
            // offline, both are hidden so the offline panel stands alone.
            showEmptyViewSections = hasEmptyViewWithSectionUim ? notOffline : false;
            showEmptyView = hasEmptyViewUim ? notOffline : false;
            if (!emptyViewUimIsNull) {
                showNoContent = false;
            }
            // Bit 0x400 marks the no-content case. The next block reads the offline value for it,
            // because 0x5000 was not set in that case.
            if (viewStateFlags != 0L) {
                if (showNoContent) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        } else {
            showEmptyView = false;
            showEmptyViewSections = false;
            showNoContent = false;
        }
        if ((dirtyFlags & 0x400L) != 0L) {
            // Prefers the view model's LiveData. Without a view model it falls back to whatever
            // LiveData and value the earlier steps found.
            LiveData<Boolean> offlineData = programsVm != null ? programsVm.getOfflineLiveData() : offlineLiveData;
            updateLiveDataRegistration(5, offlineData);
            isOffline = ViewDataBinding.safeUnbox(offlineData != null ? offlineData.getValue() : offlineValue);
            notOffline = !isOffline;
        }
        long visibilityFlags = dirtyFlags & 0x170L;
        // The no-content view shows only in the no-content case while online. For example, offline
        // true gives false here even with both models null.
        boolean showNoContentView = visibilityFlags != 0L ? showNoContent ? notOffline : false : false;

        if (visibilityFlags != 0L) {
            // The three empty-state visibilities are reapplied whenever UI state, offline, the
            // view model or full invalidation changed. These are the inputs they depend on.
            ViewVisibilityBindings.setVisibleOrGone(this.emptyLayout.getRoot(), showEmptyView);
            ViewVisibilityBindings.setVisibleOrGone(this.mboundView7.getRoot(), showEmptyViewSections);
            ViewVisibilityBindings.setVisibleOrGone(this.mboundView1, showNoContentView);
        }
        // Data for the included layouts and the list is pushed only when UI state, the view model
        // or full invalidation changed. An offline change alone leaves it untouched.
        if ((dirtyFlags & 0x150L) != 0) {
            this.emptyLayout.setState(viewStateEmptyViewUim);
            this.filterHeaderLayout.setData(viewStateSelectedSortFilterHeaderUim);
            this.mboundView7.setData(viewStateEmptyViewWithSectionUim);
            ViewVisibilityBindings.setVisibleOrGone(this.mboundView2, firstSectionEmpty);
            ViewVisibilityBindings.setVisibleOrGone(this.mboundView3, listVisible);
            // The models and adapter are handed to the carousel binder together. When the state is
            // null, both are null.
            CarouselBindingAdapters.bindListItems((RecyclerView) this.recyclerView, models, viewStateContentListAdapter, null);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Listeners are attached only on full invalidation, which the constructor guarantees
            // once. They read the current view model when fired, so they need no rebinding.
            this.filterHeaderLayout.getRoot().setOnClickListener(mCallback1);
            this.mboundView3.setOnRefreshListener(mCallback0);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            this.mboundView01.setModel(offlineViewUiModel);
        }
        if ((dirtyFlags & 0x160L) != 0) {
            // The offline panel follows the offline flag directly. When the value is null it is
            // hidden, because safeUnbox gives false.
            ViewVisibilityBindings.setVisibleOrGone(this.mboundView01.getRoot(), isOffline);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            // The spinner state is written only when the refreshing group is dirty, so other
            // rebinds do not cancel a refresh in progress.
            this.mboundView3.setRefreshing(isRefreshing);
        }
        // Child bindings run after their setters above, so new state and data reach their views in
        // this same pass.
        ViewDataBinding.executeBindingsOn(filterHeaderLayout);
        ViewDataBinding.executeBindingsOn(emptyLayout);
        ViewDataBinding.executeBindingsOn(mboundView7);
        ViewDataBinding.executeBindingsOn(mboundView01);
    }

    @Override
    public final void _internalCallbackOnRefresh(int sourceId ) {
        // Reads the view model at refresh time. A refresh with no view model set does nothing.
        FavoritesViewModel programsVm = mProgramsVm;
        if (programsVm != null) {
            FavoritesViewModel.Companion companion = FavoritesViewModel.Companion;
            if (companion != null) {
                // The refresh is requested with false and the companion's hidden menu state. Both
                // are taken as given by the view model.
                programsVm.refreshFavorites(false, companion.getHiddenMenuState());
            }
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        FavoritesViewModel programsVm = mProgramsVm;
        if (programsVm != null) {
            // The click action comes from the current UI state, not from the state seen at the
            // last bind. With no state value yet, the click does nothing.
            LiveData<SectionsUiState> programsVmUiLiveData = programsVm.getUiLiveData();
            if (programsVmUiLiveData != null) {
                SectionsUiState programsVmUiLiveDataGetValue = programsVmUiLiveData.getValue();
                if (programsVmUiLiveDataGetValue != null) {
                    Function0<Unit> onFilterHeaderClickAction = programsVmUiLiveDataGetValue.getOnFilterHeaderClickAction();
                    if (onFilterHeaderClickAction != null) {
                        onFilterHeaderClickAction.invoke();
                    }
                }
            }
        }
    }
}
