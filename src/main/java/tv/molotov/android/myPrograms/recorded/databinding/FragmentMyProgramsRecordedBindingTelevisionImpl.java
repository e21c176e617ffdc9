/*
 * Binds the television layout of the recorded-programs screen to two view models. The records view
 * model supplies a loading flow, a menu transition state and a TV UI model. The filter view model
 * supplies the filter list state and receives the menu drawer's detach callback. Setters and
 * observed sources set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits, reads only the sources whose bits are set, and writes the results into the
 * views and the two included empty-view bindings. Focus changes on the footer come back through
 * the generated focus listener and go to the records view model.
 */
package tv.molotov.android.myPrograms.recorded.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.molotov.android.myPrograms.recorded.generated.callback.OnFocusChangeListener;
import tv.molotov.android.myPrograms.shared.presentation.FastScrollingRecyclerView;
import tv.molotov.android.myPrograms.shared.presentation.MenuDrawerMotionLayout;
import tv.molotov.designSystem.carousel.CarouselBindingAdapters;

import unnamed.BR;
import unnamed.BindingListAdapter;
import unnamed.ContentListAdapter;
import unnamed.EmptyViewUiModel;
import unnamed.EmptyViewWithSectionUiModel;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.functions.Function0;
import unnamed.GaugeUiModel;
import unnamed.ListItem;
import unnamed.MenuDrawerBindingAdaptersKt;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.R;
import unnamed.TopSpacingItemDecoration;
import unnamed.RecordsFilterUiState;
import unnamed.RecordsFilterViewModel;
import unnamed.RecordsTvUiModel;
import unnamed.RecordsViewModel;
import unnamed.SectionItemFlattener;
import unnamed.TransitionEvent;
import kotlin.Unit;
import unnamed.ViewVisibilityBindings;

public class FragmentMyProgramsRecordedBindingTelevisionImpl extends FragmentMyProgramsRecordedBinding implements OnFocusChangeListener.Listener {

    /**
     * Slot 8, the overlay frame, holds two included layouts; their bindings fill slots 10 and 11
     * of the 14-slot bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The image and overlay views get slots 12 and 13 so they can be reached as fields, but no
     * expression binds them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(8, 
            new String[] {"layout_records_empty_view", "layout_records_empty_view_sections"},
            new int[] {10, 11},
            new int[] {R.layout.layout_records_empty_view, R.layout.layout_records_empty_view_sections});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.records_image_view, 12);
        sViewsWithIds.put(R.id.records_overlay_view, 13);
    }
    /**
     * Created the first time executeBindings needs it, then kept and rebound to the current filter
     * view model on later passes.
     */
    private DetachAction mDetachAction;
    /**
     * Pending-work bits, guarded by this. 0x1 and 0x2 are the included bindings, 0x4, 0x8 and 0x10
     * the loading flow, menu state and TV UI model, 0x20 the filter UI state, 0x40 and 0x80 the
     * two view model variables, and 0x100 a full rebind. All bits are set until the constructor's
     * invalidateAll replaces the value with 0x100.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    private final ProgressBar progressBarLeft;
    // listeners
    @Nullable
    private final android.view.View.OnFocusChangeListener mCallback1;

    public FragmentMyProgramsRecordedBindingTelevisionImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentMyProgramsRecordedBindingTelevisionImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable local fields and matches ids 0 to 5 handled in
        // onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (tv.molotov.android.myPrograms.shared.presentation.MenuDrawerMotionLayout) bindings[0]
            , (tv.molotov.android.myPrograms.recorded.databinding.LayoutRecordsEmptyViewBinding) bindings[10]
            , (tv.molotov.android.myPrograms.recorded.databinding.LayoutRecordsEmptyViewSectionsBinding) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[8]
            , (android.view.View) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (tv.molotov.android.myPrograms.shared.presentation.FastScrollingRecyclerView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.footerLayout.setTag(null);
        this.menuDrawer.setTag(null);
        // Makes both included bindings children of this one; their whole-object changes arrive in
        // onFieldChange as ids 1 and 0.
        setContainedBinding(this.emptyView);
        setContainedBinding(this.emptyViewSections);
        this.overlayFrame.setTag(null);
        this.contentLayout.setTag(null);
        // Slots 6 and 9 are not passed to the base constructor, so this class keeps its own
        // references to the two progress bars.
        this.progressBar = (ProgressBar) bindings[6];
        this.progressBar.setTag(null);
        this.progressBarLeft = (ProgressBar) bindings[9];
        this.progressBarLeft.setTag(null);
        this.recyclerView.setTag(null);
        this.fastScrollRecyclerView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnFocusChangeListener(this, 1);
        // Schedules the first full bind, so every view gets a value even before any view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writing 0x100 replaces any pending bits. Every mask tested in executeBindings includes
        // 0x100, so the next pass recomputes every view, and the included bindings are invalidated
        // as well.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        emptyView.invalidateAll();
        emptyViewSections.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or either included binding still has dirty bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        if (emptyViewSections.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the two view model variables, so the caller knows
        // the value was not taken.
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
    public void setVm(@Nullable RecordsViewModel RecordedViewModel) {
        // The field is stored before the flag is set, so the pass triggered here reads the new
        // instance. Bit 0x40 is part of the loading, menu and TV UI model masks, so all three are
        // re-read.
        this.mVm = RecordedViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.recordedViewModel);
        super.requestRebind();
    }
    @Override
    public void setFilterVm(@Nullable RecordsFilterViewModel FilterViewModel) {
        // Bit 0x80 drives the filter UI state and the detach action. It is also part of the menu
        // mask 0x1d8, so a new filter view model rebinds the menu drawer too.
        this.mFilterVm = FilterViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.filterViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner so the LiveData bindings inside both included layouts follow the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        emptyView.setLifecycleOwner(lifecycleOwner);
        emptyViewSections.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each observed source to its own dirty bit; any other id returns false, so no rebind
        // is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeMboundView11((tv.molotov.android.myPrograms.recorded.databinding.LayoutRecordsEmptyViewSectionsBinding) object, fieldId);
            case 1 :
                return onChangeMboundView10((tv.molotov.android.myPrograms.recorded.databinding.LayoutRecordsEmptyViewBinding) object, fieldId);
            case 2 :
                return onChangeViewModelIsLoading((StateFlow<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelMenuState((androidx.lifecycle.LiveData<TransitionEvent>) object, fieldId);
            case 4 :
                return onChangeFilterViewModelTvUiModel((StateFlow<RecordsTvUiModel>) object, fieldId);
            case 5 :
                return onChangeFilterViewModelUiState((androidx.lifecycle.LiveData<RecordsFilterUiState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMboundView11(tv.molotov.android.myPrograms.recorded.databinding.LayoutRecordsEmptyViewSectionsBinding MboundView11, int fieldId) {
        // Only a whole-object change (BR._all) marks the row dirty. Changes to single properties
        // return false and are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMboundView10(tv.molotov.android.myPrograms.recorded.databinding.LayoutRecordsEmptyViewBinding MboundView10, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(StateFlow<Boolean> ViewModelIsLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMenuState(androidx.lifecycle.LiveData<TransitionEvent> ViewModelMenuState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFilterViewModelTvUiModel(StateFlow<RecordsTvUiModel> FilterViewModelTvUiModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFilterViewModelUiState(androidx.lifecycle.LiveData<RecordsFilterUiState> FilterViewModelUiState, int fieldId) {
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
        // The bits are copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        RecordsViewModel viewModel = mVm;
        RecordsFilterViewModel filterViewModel = mFilterVm;
        boolean isLoading;
        boolean menuOpened;
        boolean hasEmptyView;
        boolean listVisible;
        List sectionItems;
        String gaugeTitle;
        int gaugeProgress;
        TransitionEvent menuState;
        EmptyViewUiModel emptyViewData;
        EmptyViewWithSectionUiModel emptyViewWithSectionData;
        ContentListAdapter tvAdapter;
        List<TopSpacingItemDecoration> tvDecorations;
        String gaugeSubtitle;
        StateFlow<RecordsTvUiModel> tvUiModelState;
        RecordsTvUiModel tvUiModel;
        boolean hasEmptyViewSections;
        boolean focusable;
        // 0x1dc gathers every bit that affects a value read from the records view model; when none
        // of them is set, all those locals take their empty defaults.
        if ((0x1dcL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x144L) != 0L) {
                StateFlow<Boolean> isLoadingState;
                if (viewModel != null) {
                    isLoadingState = viewModel.getLoadingFlow();
                } else {
                    isLoadingState = null;
                }
                // Registers id 2 with the current view model's flow, so later emissions set bit
                // 0x4.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, isLoadingState);
                // A missing flow or a null value unboxes to false, which hides the left progress
                // bar.
                isLoading = ViewDataBinding.safeUnbox(isLoadingState != null ? isLoadingState.getValue() : null);
            } else {
                isLoading = false;
            }
            if ((dirtyFlags & 0x1d8L) != 0L) {
                LiveData<TransitionEvent> menuStateData;
                if (viewModel != null) {
                    menuStateData = viewModel.getMenuState();
                } else {
                    menuStateData = null;
                }
                updateLiveDataRegistration(3, menuStateData);
                if (menuStateData != null) {
                    menuState = menuStateData.getValue();
                } else {
                    menuState = null;
                }
                // 0x158 covers the gauge overlay's inputs: a full rebind, a new records view
                // model, its menu state and its TV UI model.
                long menuFlags = dirtyFlags & 0x158L;
                if (menuFlags != 0L) {
                    if (menuState != null) {
                        menuOpened = menuState instanceof TransitionEvent.Open;
                    } else {
                        menuOpened = false;
                    }
                    if (menuFlags != 0L) {
                        if (menuOpened) {
                            // These bits exist only in the local copy. For example, an Open menu
                            // state adds 0x400, which later makes the gauge block re-check the
                            // sections flag.
                            dirtyFlags |= 0x400L;
                        } else {
                            dirtyFlags |= 0x200L;
                        }
                    }
                } else {
                    menuOpened = false;
                }
            } else {
                menuState = null;
                menuOpened = false;
            }
            if ((dirtyFlags & 0x150L) != 0L) {
                if (viewModel != null) {
                    tvUiModelState = viewModel.getUimTv();
                } else {
                    tvUiModelState = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, tvUiModelState);
                if (tvUiModelState != null) {
                    tvUiModel = tvUiModelState.getValue();
                } else {
                    tvUiModel = null;
                }
                GaugeUiModel gauge;
                SectionItemFlattener sections;
                if (tvUiModel != null) {
                    hasEmptyView = tvUiModel.hasEmptyView();
                    emptyViewData = tvUiModel.getEmptyViewUim();
                    emptyViewWithSectionData = tvUiModel.getEmptyViewWithSectionUim();
                    sections = tvUiModel.getSections();
                    tvDecorations = tvUiModel.getPlaceholders();
                    gauge = tvUiModel.getGauge();
                    hasEmptyViewSections = tvUiModel.hasEmptyViewWithSection();
                    // Both recycler views later take their visibility from this value.
                    listVisible = tvUiModel.isEmptyState(getRoot().getContext());
                    tvAdapter = tvUiModel.getPending();
                } else {
                    hasEmptyView = false;
                    listVisible = false;
                    sections = null;
                    emptyViewData = null;
                    emptyViewWithSectionData = null;
                    tvAdapter = null;
                    tvDecorations = null;
                    gauge = null;
                    hasEmptyViewSections = false;
                }
                // the menu only takes focus while no empty view is shown
                if (emptyViewData == null) {
                    focusable = true;
                } else {
                    focusable = false;
                }
                // Flattening the sections needs the root context; with no sections the carousel
                // receives a null list.
                sectionItems = sections != null ? sections.flatten(getRoot().getContext()) : null;
                if (gauge != null) {
                    gaugeTitle = gauge.getTitle();
                    gaugeProgress = gauge.getProgress();
                    gaugeSubtitle = gauge.getSubtitle();
                } else {
                    gaugeTitle = null;
                    // With no gauge, the progress bar is set to 0 and both texts are cleared.
                    gaugeProgress = 0;
                    gaugeSubtitle = null;
                }
            } else {
                tvAdapter = null;
                tvUiModelState = null;
                tvUiModel = null;
                hasEmptyView = false;
                sectionItems = null;
                gaugeTitle = null;
                listVisible = false;
                gaugeProgress = 0;
                hasEmptyViewSections = false;
                emptyViewData = null;
                emptyViewWithSectionData = null;
                tvDecorations = null;
                gaugeSubtitle = null;
                focusable = false;
            }
        } else {
            isLoading = false;
            tvAdapter = null;
            tvUiModelState = null;
            tvUiModel = null;
            hasEmptyView = false;
            sectionItems = null;
            gaugeTitle = null;
            listVisible = false;
            gaugeProgress = 0;
            menuOpened = false;
            hasEmptyViewSections = false;
            emptyViewData = null;
            emptyViewWithSectionData = null;
            tvDecorations = null;
            menuState = null;
            gaugeSubtitle = null;
            focusable = false;
        }
        List<RecyclerView.ItemDecoration> filterDecorations;
        DetachAction detachAction;
        List<ListItem> filterItems;
        BindingListAdapter filterAdapter;
        if ((dirtyFlags & 0x1e8L) != 0L) {
            // Without a filter view model, the menu drawer receives a null detach action.
            if ((dirtyFlags & 0x1c8L) != 0L && filterViewModel != null) {
                // One DetachAction is reused across passes; bindTo returns it whenever the filter
                // view model is non-null.
                DetachAction action = this.mDetachAction;
                if (action == null) {
                    action = new DetachAction();
                    this.mDetachAction = action;
                }
                detachAction = action.bindTo(filterViewModel);
            } else {
                detachAction = null;
            }
            if ((dirtyFlags & 0x1a0L) != 0L) {
                LiveData<RecordsFilterUiState> uiStateData;
                if (filterViewModel != null) {
                    uiStateData = filterViewModel.getUiState();
                } else {
                    uiStateData = null;
                }
                // Registers id 5 with the current filter UI state, so its later values set bit
                // 0x20.
                updateLiveDataRegistration(5, uiStateData);
                RecordsFilterUiState uiState;
                if (uiStateData != null) {
                    uiState = uiStateData.getValue();
                } else {
                    uiState = null;
                }
                // Adapter, decorations and items all come from one UI state snapshot; a null state
                // clears all three.
                if (uiState != null) {
                    filterAdapter = uiState.getAdapter();
                    filterDecorations = uiState.getDecorations(getRoot().getContext());
                    filterItems = uiState.getItems();
                } else {
                    filterDecorations = null;
                    filterItems = null;
                    filterAdapter = null;
                }
            } else {
                filterDecorations = null;
                filterItems = null;
                filterAdapter = null;
            }
        } else {
            filterDecorations = null;
            filterItems = null;
            filterAdapter = null;
            detachAction = null;
        }
        // the gauge shows while the menu is opened and no empty view with sections is shown
        boolean gaugeVisible;
        // Suppose only the menu state changed (bit 0x8) to Open. The 0x150 block above was skipped
        // and left tvUiModelState and tvUiModel null, so this block fetches the TV UI model again
        // and re-registers id 4 to read its sections flag. When 0x150 was set, it reuses the
        // values already read.
        if ((dirtyFlags & 0x400L) != 0L) {
            if (viewModel != null) {
                tvUiModelState = viewModel.getUimTv();
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 4, tvUiModelState);
            if (tvUiModelState != null) {
                tvUiModel = tvUiModelState.getValue();
            }
            if (tvUiModel != null) {
                hasEmptyViewSections = tvUiModel.hasEmptyViewWithSection();
            }
            gaugeVisible = !hasEmptyViewSections;
        } else {
            gaugeVisible = false;
        }
        long gaugeFlags = dirtyFlags & 0x158L;
        // Example: menu open with hasEmptyViewSections true gives false here. When gaugeFlags is
        // zero the value is unused, because the overlay is left untouched below.
        if (gaugeFlags == 0L || !menuOpened) {
            gaugeVisible = false;
        }
        // All TV UI model outputs are written together, including nulls and 0 when the model is
        // missing, so stale content is cleared.
        if ((dirtyFlags & 0x150L) != 0L) {
            this.footerLayout.setFocusable(focusable);
            this.footerLayout.setFocusableInTouchMode(focusable);
            this.emptyView.setItem(emptyViewData);
            ViewVisibilityBindings.setVisible(this.emptyView.getRoot(), hasEmptyView);
            this.emptyViewSections.setViewModel(emptyViewWithSectionData);
            ViewVisibilityBindings.setVisible(this.emptyViewSections.getRoot(), hasEmptyViewSections);
            this.progressBar.setProgress(gaugeProgress);
            ViewVisibilityBindings.setVisible(this.recyclerView, listVisible);
            CarouselBindingAdapters.bindItemDecorations(this.fastScrollRecyclerView, tvDecorations);
            ViewVisibilityBindings.setVisible(this.fastScrollRecyclerView, listVisible);
            CarouselBindingAdapters.bindListItems(this.fastScrollRecyclerView, sectionItems, tvAdapter, null);
            TextViewBindingAdapter.setText(this.titleView, gaugeTitle);
            TextViewBindingAdapter.setText(this.subtitleView, gaugeSubtitle);
        }
        // Only a full rebind (after construction or invalidateAll) attaches the focus listener and
        // sets snapping.
        if ((0x100L & dirtyFlags) != 0L) {
            this.footerLayout.setOnFocusChangeListener(mCallback1);
            CarouselBindingAdapters.bindLinearSnap(this.fastScrollRecyclerView, false);
        }
        if ((dirtyFlags & 0x1c8L) != 0L) {
            // menuState is null when no records view model is set, and detachAction is null when
            // no filter view model is set.
            MenuDrawerBindingAdaptersKt.bindMenuState(this.menuDrawer, menuState, detachAction);
        }
        if (gaugeFlags != 0L) {
            ViewVisibilityBindings.animateVisibility(this.overlayFrame, gaugeVisible, null);
        }
        if ((dirtyFlags & 0x144L) != 0L) {
            ViewVisibilityBindings.setVisible(this.progressBarLeft, isLoading);
        }
        // The filter list is rebuilt only when its UI state, the filter view model or a full
        // rebind is pending.
        if ((dirtyFlags & 0x1a0L) != 0L) {
            CarouselBindingAdapters.bindItemDecorations(this.recyclerView, filterDecorations);
            CarouselBindingAdapters.bindListItems(this.recyclerView, filterItems, filterAdapter, null);
        }
        // The children run after their variables were set above, so they show the new empty-view
        // data in the same pass.
        ViewDataBinding.executeBindingsOn(this.emptyView);
        ViewDataBinding.executeBindingsOn(this.emptyViewSections);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        // mVm is read at call time. The source id and view are not used, and the event is dropped
        // when no view model is set.
        RecordsViewModel viewModel = mVm;
        if (viewModel != null) {
            viewModel.onFocusChanged(callbackArg_1);
        }
    }
    /**
     * A no-argument function handed to the menu drawer binding; invoking it makes the bound filter
     * view model emit its selected index.
     */
    public static class DetachAction implements Function0<Unit> {
        private RecordsFilterViewModel viewModel;
        /**
         * Returns null for a null view model, so the drawer receives no action rather than one
         * without a target.
         */
        public DetachAction bindTo(RecordsFilterViewModel viewModel) {
            this.viewModel = viewModel;

            if (viewModel == null) return null;
            return this;
        }

        @Override
        public Unit invoke() {
            viewModel.emitSelectedIndex();
            return null;
        }
    }
}
