/*
 * Binds the recorded-programs screen to a RecordsViewModel. The screen has a swipe-refresh list,
 * two alternative empty views and an offline view, taken from the root layout and three included
 * layouts. Setting the view model, or an emission from its loading StateFlow, ui model StateFlow
 * or menu-visible LiveData, sets bits in mDirtyFlags and requests a rebind. executeBindings later
 * takes those bits and recomputes only the groups of views whose inputs changed. The list is shown
 * only when neither empty model is present and the menu flag is false; a pull to refresh goes
 * through mCallback1 back into the view model's refresh.
 */
package tv.molotov.android.myPrograms.recorded.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;

import java.util.List;

import tv.molotov.designSystem.carousel.LayoutManagerType;
import tv.molotov.designSystem.carousel.CarouselBindingAdapters;

import unnamed.BR;
import unnamed.InsetDividerDecoration;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.ActionPromptState;
import unnamed.R;
import unnamed.RecordsUiModel;
import unnamed.ViewVisibilityBindings;
import unnamed.EmptyViewUiModel;
import unnamed.ContentListAdapter;
import unnamed.SectionItem;
import unnamed.EmptyViewWithSectionUiModel;
import unnamed.RecordsViewModel;
import unnamed.RecordsFilterViewModel;

/**
 * Also implements the refresh callback interface, so the listener wrapper held in mCallback1 can
 * forward pull-to-refresh events here with its source id.
 */
public class FragmentMyProgramsRecordedBindingImpl extends FragmentMyProgramsRecordedBinding implements tv.molotov.android.myPrograms.recorded.generated.callback.OnRefreshListener.Listener {

    /**
     * Describes the three layouts included by the root at binding slot 0: their names, the slots
     * 3, 4 and 5 that receive their bindings, and the layout resources inflated for them; six
     * slots cover the root, the swipe layout, the list and the three includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no view here is found by plain id alone; every bound view is reached through
     * the mapped bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_records_empty_view", "layout_records_empty_view_sections", "layout_empty_view_offline"},
            new int[] {3, 4, 5},
            new int[] {R.layout.layout_records_empty_view, R.layout.layout_records_empty_view_sections,
                R.layout.layout_empty_view_offline});
        sViewIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Binding for the plain empty view, shown when the ui model carries an emptyViewUim and the
     * menu flag is false.
     */
    @Nullable
    private final tv.molotov.android.myPrograms.recorded.databinding.LayoutRecordsEmptyViewBinding mboundView3;
    /**
     * Binding for the sectioned empty view, shown when the ui model carries an
     * emptyViewWithSectionUim and the menu flag is false.
     */
    @Nullable
    private final tv.molotov.android.myPrograms.recorded.databinding.LayoutRecordsEmptyViewSectionsBinding mboundView4;
    /**
     * Binding for the offline layout; its visibility follows the menu-visible LiveData and its
     * model is the view model's navigation bridge.
     */
    @Nullable
    private final tv.molotov.android.libs.design_system.databinding.LayoutEmptyViewOfflineBinding mboundView5;
    /**
     * Swipe-refresh container around the list; its visibility is the list visibility and its
     * spinner follows the loading flow.
     */
    @NonNull
    private final tv.molotov.designSystem.swipeRefresh.BetterSwipeRefreshLayout mboundView1;
    /**
     * List whose items, decorations and layout manager come from the current RecordsUiModel
     * through the carousel adapters.
     */
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;
    // listeners
    @Nullable
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback1;

    /**
     * Maps the six tagged views and includes under root into one array, then passes it to the
     * private constructor, which casts each slot.
     */
    public FragmentMyProgramsRecordedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewIds));
    }
    /**
     * The 5 passed up is the number of observable local field ids, 0 to 4, that onFieldChange
     * dispatches on.
     */
    private FragmentMyProgramsRecordedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , null, null, null, null, null, null
            , null, null, null, null, null, null
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView3 = (tv.molotov.android.myPrograms.recorded.databinding.LayoutRecordsEmptyViewBinding) bindings[3];
        // Links each included binding to this one as its container, so the two are tied together
        // for rebinding.
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (tv.molotov.android.myPrograms.recorded.databinding.LayoutRecordsEmptyViewSectionsBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        this.mboundView5 = (tv.molotov.android.libs.design_system.databinding.LayoutEmptyViewOfflineBinding) bindings[5];
        setContainedBinding(this.mboundView5);
        this.mboundView1 = (tv.molotov.designSystem.swipeRefresh.BetterSwipeRefreshLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new tv.molotov.android.myPrograms.recorded.generated.callback.OnRefreshListener(this, 1);
        // Runs last so the first rebind finds every view and the listener object already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x80 is part of every mask executeBindings
                // tests, so this one bit forces a full recompute, including installing the refresh
                // listener.
                mDirtyFlags = 0x80L;
        }
        // Included bindings keep their own dirty state, so each is invalidated as well before the
        // rebind is requested.
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        mboundView5.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the same lock the writers use; the children are asked
            // afterwards, and any one pending binding is enough for true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, telling the caller the variable
        // was ignored.
        boolean variableSet = true;
        if (BR.recordedViewModel == variableId) {
            setVm((RecordsViewModel) variable);
        }
        else if (BR.filterViewModel == variableId) {
            setFilterVm((RecordsFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFilterVm(@Nullable RecordsFilterViewModel FilterViewModel) {
        this.mFilterVm = FilterViewModel;
    }
    @Override
    public void setVm(@Nullable RecordsViewModel RecordedViewModel) {
        // Null is accepted; every getter below is guarded, so a null view model leaves all bound
        // values at their defaults (false, null).
        this.mVm = RecordedViewModel;
        synchronized(this) {
            // Bit 0x20 is in every view-model mask, so loading, ui model, navigation bridge and
            // menu values are all re-read from the new instance.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.recordedViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed down so LiveData read inside the included layouts is observed with the same
        // owner; the menu LiveData registered at id 4 here also needs an owner to deliver updates.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
        mboundView5.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id n maps to flag bit 1<<n: case 1 is the loading StateFlow registered
        // with id 1 in executeBindings, case 2 the ui model flow, case 4 the menu LiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeRecordsEmptyView((tv.molotov.android.myPrograms.recorded.databinding.LayoutRecordsEmptyViewBinding) object, fieldId);
            case 1 :
                return onChangeMboundView5((StateFlow) object, fieldId);
            case 2 :
                return onChangeRecordedViewModelUiModelFlow((StateFlow) object, fieldId);
            case 3 :
                return onChangeRecordsEmptyViewSections((tv.molotov.android.myPrograms.recorded.databinding.LayoutRecordsEmptyViewSectionsBinding) object, fieldId);
            case 4 :
                return onChangeRecordedViewModelMenuVisibleLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRecordsEmptyView(tv.molotov.android.myPrograms.recorded.databinding.LayoutRecordsEmptyViewBinding RecordsEmptyView, int fieldId) {
        // Only BR._all, a whole-object change, marks the binding dirty; a change reported for one
        // field id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordsEmptyViewSections(tv.molotov.android.myPrograms.recorded.databinding.LayoutRecordsEmptyViewSectionsBinding RecordsEmptyViewSections, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMboundView5(StateFlow<Boolean> Mboundview5, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordedViewModelUiModelFlow(StateFlow<RecordsUiModel> RecordedViewModelUiModelFlow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordedViewModelMenuVisibleLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> RecordedViewModelMenuVisibleLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving mid-bind sets fresh bits
            // for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecordsViewModel recordedViewModel = mVm;
        StateFlow<Boolean> recordedViewModelLoadingFlow = null;
        boolean recordedViewModelLoadingFlowValue = false;
        ActionPromptState recordedViewModelNavigationBridge = null;
        StateFlow<RecordsUiModel> recordedViewModelUiModelFlow = null;
        RecordsUiModel recordedViewModelUiModelFlowValue = null;
        ContentListAdapter uiModelSection = null;
        List<SectionItem> uiModelItems = null;
        List<InsetDividerDecoration> uiModelDrawables = null;
        LayoutManagerType.List uiModelLayoutManager = null;
        EmptyViewWithSectionUiModel emptyViewWithSectionUim = null;
        EmptyViewUiModel emptyViewUim = null;
        boolean hasEmptyViewWithSectionUim = false;
        boolean emptyViewUimIsNull = false;
        boolean hasEmptyViewUim = false;
        LiveData recordedViewModelMenuVisibleLiveData = null;
        Boolean recordedViewModelMenuVisibleLiveDataValue = null;
        boolean menuVisible = false;
        boolean menuNotVisible = false;
        boolean noEmptyViewUim = false;
        boolean emptyViewWithSectionVisible = false;
        boolean emptyViewVisible = false;
        boolean listVisible = false;

        // 0xb6 is invalidate-all 0x80, view model 0x20, menu 0x10, ui model 0x4 and loading 0x2;
        // 0xa2 below is the subset that affects loading.
        if ((dirtyFlags & 0xb6L) != 0) {
            if ((dirtyFlags & 0xa2L) != 0) {
                if (recordedViewModel != null) {
                    // read recordedViewModel.loadingFlow
                    recordedViewModelLoadingFlow = recordedViewModel.getLoadingFlow();
                }
                // Re-points observation id 1 at the current loading flow so its later emissions
                // reach onFieldChange case 1; with no view model it receives null.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, recordedViewModelLoadingFlow);
                // read recordedViewModel.loadingFlow.getValue().booleanValue()
                recordedViewModelLoadingFlowValue = ViewDataBinding.safeUnbox(recordedViewModelLoadingFlow != null ? recordedViewModelLoadingFlow.getValue() : null);
            }
            // The navigation bridge is not observed, so it is re-read only when the view model
            // changes or everything is invalidated.
            if ((dirtyFlags & 0xa0L) != 0) {
                if (recordedViewModel != null) {
                    // read recordedViewModel.navigationBridge
                    recordedViewModelNavigationBridge = recordedViewModel.getNavigationBridge();
                }
            }
            // 0xb4 includes the menu bit because the visibility results computed below combine the
            // ui model with the menu flag.
            if ((dirtyFlags & 0xb4L) != 0) {
                if (recordedViewModel != null) {
                    // read recordedViewModel.uiModelFlow
                    recordedViewModelUiModelFlow = recordedViewModel.getUiModelFlow();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, recordedViewModelUiModelFlow);
                if (recordedViewModelUiModelFlow != null) {
                    // read recordedViewModel.uiModelFlow.value
                    recordedViewModelUiModelFlowValue = recordedViewModelUiModelFlow.getValue();
                }
                // List content is refreshed only under 0xa4, so a menu-only change (0x10)
                // recomputes visibility without rebinding items; a null ui model leaves all four
                // values null.
                if ((dirtyFlags & 0xa4L) != 0 && recordedViewModelUiModelFlowValue != null) {
                    uiModelSection = recordedViewModelUiModelFlowValue.getSection();
                    uiModelItems = recordedViewModelUiModelFlowValue.getItems();
                    // Decorations need a Context, taken from the root view.
                    uiModelDrawables = recordedViewModelUiModelFlowValue.getDrawables(getRoot().getContext());
                    uiModelLayoutManager = recordedViewModelUiModelFlowValue.getLayoutManager();
                }
                if (recordedViewModelUiModelFlowValue != null) {
                    // read recordedViewModel.uiModelFlow.value.emptyViewWithSectionUim
                    emptyViewWithSectionUim = recordedViewModelUiModelFlowValue.getEmptyViewWithSectionUim();
                    // read recordedViewModel.uiModelFlow.value.emptyViewUim
                    emptyViewUim = recordedViewModelUiModelFlowValue.getEmptyViewUim();
                }
                // These three tests become branch bits held only in the local copy: 0x800 or 0x400
                // for the sectioned model, 0x8000 or 0x4000 for a null emptyViewUim, 0x2000 or
                // 0x1000 for a present one; they decide which derived values are computed below.
                hasEmptyViewWithSectionUim = emptyViewWithSectionUim != null;
                emptyViewUimIsNull = emptyViewUim == null;
                hasEmptyViewUim = emptyViewUim != null;
                if ((dirtyFlags & 0xb4L) != 0) {
                    if (hasEmptyViewWithSectionUim) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0xb4L) != 0) {
                    if (emptyViewUimIsNull) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0xb4L) != 0) {
                    if (hasEmptyViewUim) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            if ((dirtyFlags & 0xb0L) != 0) {
                if (recordedViewModel != null) {
                    // read recordedViewModel.menuVisibleLiveData
                    recordedViewModelMenuVisibleLiveData = recordedViewModel.getMenuVisibleLiveData();
                }
                updateLiveDataRegistration(4, recordedViewModelMenuVisibleLiveData);
                if (recordedViewModelMenuVisibleLiveData != null) {
                    // read recordedViewModel.menuVisibleLiveData.getValue()
                    recordedViewModelMenuVisibleLiveDataValue = (Boolean) recordedViewModelMenuVisibleLiveData.getValue();
                }
                menuVisible = ViewDataBinding.safeUnbox(recordedViewModelMenuVisibleLiveDataValue);
            }
        }
        // Only when emptyViewUim is null does the list test depend on the sectioned model; both
        // null gives noEmptyViewUim true.
        if ((dirtyFlags & 0x8000L) != 0) {
            // neither empty view model is present
            noEmptyViewUim = emptyViewWithSectionUim == null;
        }
        // 0x2800 means at least one empty model exists, so the menu value is needed for that view;
        // it is read and registered again because the 0xb0 block may not have run, as when only
        // the ui model changed.
        if ((dirtyFlags & 0x2800L) != 0) {
            if (recordedViewModel != null) {
                recordedViewModelMenuVisibleLiveData = recordedViewModel.getMenuVisibleLiveData();
            }
            updateLiveDataRegistration(4, recordedViewModelMenuVisibleLiveData);
            if (recordedViewModelMenuVisibleLiveData != null) {
                recordedViewModelMenuVisibleLiveDataValue = (Boolean) recordedViewModelMenuVisibleLiveData.getValue();
            }
            menuVisible = ViewDataBinding.safeUnbox(recordedViewModelMenuVisibleLiveDataValue);
            // read !recordedViewModel.menuVisibleLiveData.getValue().booleanValue()
            menuNotVisible = !menuVisible;
        }
        if ((dirtyFlags & 0xb4L) != 0) {
            // Each empty view shows only if its model exists and the menu flag is false; without
            // its model it is hidden whatever the menu says.
            emptyViewWithSectionVisible = hasEmptyViewWithSectionUim ? menuNotVisible : false;
            emptyViewVisible = hasEmptyViewUim ? menuNotVisible : false;
            // A present emptyViewUim forces noEmptyViewUim false, whatever the 0x8000 step
            // computed.
            if (!emptyViewUimIsNull) {
                noEmptyViewUim = false;
            }
            if ((dirtyFlags & 0xb4L) != 0) {
                // 0x200 marks that the list may show, so the menu value is fetched below only in
                // that case.
                if (noEmptyViewUim) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // With no empty model present the 0x2800 read did not run, so the menu value is read here
        // instead.
        if ((dirtyFlags & 0x200L) != 0) {
            if (recordedViewModel != null) {
                recordedViewModelMenuVisibleLiveData = recordedViewModel.getMenuVisibleLiveData();
            }
            updateLiveDataRegistration(4, recordedViewModelMenuVisibleLiveData);
            if (recordedViewModelMenuVisibleLiveData != null) {
                recordedViewModelMenuVisibleLiveDataValue = (Boolean) recordedViewModelMenuVisibleLiveData.getValue();
            }
            menuVisible = ViewDataBinding.safeUnbox(recordedViewModelMenuVisibleLiveDataValue);
            menuNotVisible = !menuVisible;
        }
        if ((dirtyFlags & 0xb4L) != 0) {
            // Example: both empty models null and menu false give noEmptyViewUim true,
            // menuNotVisible true and listVisible true, while both empty views get false; with
            // menu true all three are false.
            listVisible = noEmptyViewUim ? menuNotVisible : false;
        }

        if ((dirtyFlags & 0xb4L) != 0) {
                // Applied under 0xb4, so a menu change alone re-applies all three visibilities.
                ViewVisibilityBindings.setVisibleOrGone(this.mboundView3.getRoot(), emptyViewVisible);
                ViewVisibilityBindings.setVisibleOrGone(this.mboundView4.getRoot(), emptyViewWithSectionVisible);
                ViewVisibilityBindings.setVisibleOrGone(this.mboundView1, listVisible);
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            // When the ui model is null both includes receive null models and the list receives
            // null items and decorations.
            this.mboundView3.setItem(emptyViewUim);
            this.mboundView4.setViewModel(emptyViewWithSectionUim);
            CarouselBindingAdapters.bindItemDecorations(this.mboundView2, uiModelDrawables);
            CarouselBindingAdapters.bindListItems(this.mboundView2, uiModelItems, uiModelSection, uiModelLayoutManager);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.mboundView5.setModel(recordedViewModelNavigationBridge);
        }
        if ((dirtyFlags & 0xb0L) != 0) {
                // The offline view tracks menuVisible directly, the opposite of the list and empty
                // views.
                ViewVisibilityBindings.setVisibleOrGone(this.mboundView5.getRoot(), menuVisible);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Set only on full invalidation; mCallback1 is created once in the constructor and
            // never replaced.
            this.mboundView1.setOnRefreshListener(mCallback1);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            // Spinner state follows the loading flow; false when the flow or its value is null.
            this.mboundView1.setRefreshing(recordedViewModelLoadingFlowValue);
        }
        // Pushes the variables just set on the included bindings through to their views in this
        // same pass.
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
        executeBindingsOn(mboundView5);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        RecordsViewModel recordedViewModel = mVm;
        // With no view model the pull is ignored; sourceId is not checked because mCallback1,
        // created with id 1, is the only callback, and each refresh asks for the companion's
        // closed menu state.
        if (recordedViewModel != null) {
            RecordsViewModel.Companion recordedViewModelCompanion = RecordsViewModel.Companion;
            if (recordedViewModelCompanion != null) {
                recordedViewModel.refresh(recordedViewModelCompanion.getClosedMenuState());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recordsEmptyView
        flag 1 (0x2L): recordedViewModel.loadingFlow
        flag 2 (0x4L): recordedViewModel.uiModelFlow
        flag 3 (0x8L): recordsEmptyViewSections
        flag 4 (0x10L): recordedViewModel.menuVisibleLiveData
        flag 5 (0x20L): recordedViewModel
        flag 7 (0x80L): invalidate all
    flag mapping end*/
}
