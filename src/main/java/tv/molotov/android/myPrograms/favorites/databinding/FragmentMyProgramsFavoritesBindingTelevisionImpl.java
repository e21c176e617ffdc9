/*
 * Binds the favorites screen layout to two view models: a programs view model that supplies
 * LiveData for the progress spinner, menu drawer state, empty-state UI and content sections, and a
 * filter view model that supplies the filter list. Setting either view model, or a change in any
 * observed LiveData, sets a bit in dirtyFlags and requests a rebind. executeBindings then takes
 * and clears those bits under the lock, re-reads only the LiveData whose bits (or a view-model or
 * full-invalidate bit) are set, and pushes the results into the views. Focus changes on the
 * content frame are forwarded to the programs view model, and the drawer callback asks the filter
 * view model to emit its sort selection.
 */
package tv.molotov.android.myPrograms.favorites.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.molotov.android.myPrograms.favorites.generated.callback.OnFocusChangeListener;
import tv.molotov.android.myPrograms.shared.presentation.FastScrollingRecyclerView;
import tv.molotov.android.myPrograms.shared.presentation.MenuDrawerMotionLayout;
import tv.molotov.designSystem.carousel.CarouselBindingAdapters;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.ContentListAdapter;
import unnamed.FavoritesFilterAdapter;
import unnamed.EmptyViewUiModel;
import unnamed.EmptyViewWithSectionUiModel;
import unnamed.FavoritesFilterUiModel;
import unnamed.FavoritesFilterViewModel;
import unnamed.FavoritesViewModel;
import unnamed.ListItemUiModel;
import unnamed.MenuDrawerBindingAdaptersKt;
import unnamed.R;
import unnamed.SectionItem;
import unnamed.SectionItemFlattener;
import unnamed.SectionsUiState;
import unnamed.TopSpacingItemDecoration;
import unnamed.TransitionEvent;
import kotlin.Unit;
import unnamed.ViewVisibilityBindings;

/**
 * Implements OnFocusChangeListener.Listener so that the single focus callback created in the
 * constructor comes back through _internalCallbackOnFocusChange.
 */
public class FragmentMyProgramsFavoritesBindingTelevisionImpl extends FragmentMyProgramsFavoritesBinding implements OnFocusChangeListener.Listener {

    /**
     * Ten binding slots; the view in slot 4 includes layout_favorites_empty_view_sections, and
     * that layout's binding object is placed in slot 6.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but take no binding expressions are mapped to slots 7, 8 and 9, so the
     * constructor can still hand them to the base class.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * A single ViewModelCallback, created lazily in executeBindings and re-pointed at the current
     * menuVm on each drawer rebind instead of being allocated again.
     */
    private FragmentMyProgramsFavoritesBindingTelevisionImpl.ViewModelCallback callbackCache;
    /**
     * Pending-work bit mask. Bits 0x1 to 0x80 follow local field ids 0 to 7 in onFieldChange,
     * 0x100 marks a new programsVm, 0x200 a new menuVm and 0x400 a full invalidate. It starts at
     * -1 (every bit set) until the constructor's invalidateAll replaces it with 0x400.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final ProgressBar mboundView6;

    @Nullable
    private final View.OnFocusChangeListener callback1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(4, new String[]{"layout_favorites_empty_view_sections"}, new int[]{6},
                new int[]{R.layout.layout_favorites_empty_view_sections});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_programs_favorites_image, 7);
        sViewsWithIds.put(R.id.my_programs_favorites_container, 8);
        sViewsWithIds.put(R.id.my_programs_favorites_view, 9);
    }

    public FragmentMyProgramsFavoritesBindingTelevisionImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a ten-slot array, using the include and id
        // tables built above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentMyProgramsFavoritesBindingTelevisionImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the local field count, matching ids 0 to 7 in onFieldChange. The array slots
        // are passed in the base constructor's parameter order, and the null arguments fill base
        // fields that have no view here.
        super(bindingComponent, root, 8, null,
                (ConstraintLayout) bindings[8], (View) bindings[9], (ImageView) bindings[7],
                (FrameLayout) bindings[1], (MenuDrawerMotionLayout) bindings[0], null,
                (LayoutFavoritesEmptyViewSectionsBinding) bindings[6], null,
                (FrameLayout) bindings[4], (RecyclerView) bindings[2], (View) bindings[3]);

        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        this.contentFrame.setTag(null);
        this.drawerLayout.setTag(null);

        // Registers the included empty-sections binding as a child of this one, so its changes
        // feed into this binding.
        setContainedBinding(this.emptySectionsLayout);

        this.frameLayout.setTag(null);

        this.mboundView6 = (ProgressBar) bindings[5];
        this.mboundView6.setTag(null);

        this.recyclerView.setTag(null);
        this.overlayView.setTag(null);

        setRootTag(root);
        // Callback id 1 is passed back to the handler, but the handler ignores it because this is
        // the only callback.
        this.callback1 = new OnFocusChangeListener(this, 1);
        // Schedules the first full bind. Before this call no values have been pushed into the
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x400 is part of every mask tested in executeBindings, so the next pass recomputes
            // every branch and also runs the one-time listener setup.
            dirtyFlags = 1024;
        }
        emptySectionsLayout.invalidateAll();

        requestRebind();
    }

    /**
     * Pending work exists if this binding has any bit set or the included binding still has work
     * of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (emptySectionsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for variable ids this layout does not declare, so callers can tell the value
     * was ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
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
        // Bit 0x100 appears in the masks of the refreshing, menu-state, uiTv and ui branches. The
        // filter-list branch (0x680) does not include it, so a new programsVm leaves the filter
        // list untouched.
        this.mProgramsVm = ProgramsVm;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.programsVm);
        super.requestRebind();
    }

    @Override
    public void setMenuVm(@Nullable FavoritesFilterViewModel MenuVm) {
        // Bit 0x200 triggers both the drawer branch (0x704), which needs a callback bound to
        // menuVm, and the filter-list branch (0x680).
        this.mMenuVm = MenuVm;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.menuVm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner to the included binding as well, so any LiveData it observes follows
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        emptySectionsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the first argument of updateLiveDataRegistration in executeBindings: 0
        // refreshing, 2 menu state, 4 uiTv, 6 ui, 7 filtered. Ids 1, 3 and 5 carry
        // included-binding types. Unknown ids return false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onProgressVisibleChanged((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onEmptyBindingChanged((LayoutFavoritesEmptyBinding) object, fieldId);
            case 2 :
                return onSortStateChanged((LiveData<TransitionEvent>) object, fieldId);
            case 3 :
                return onEmptySectionsBindingChanged((LayoutFavoritesEmptyViewSectionsBinding) object, fieldId);
            case 4 :
                return onEmptyStateChanged((LiveData<SectionsUiState>) object, fieldId);
            case 5 :
                return onFilterHeaderBindingChanged((LayoutFavoritesFilterHeaderBinding) object, fieldId);
            case 6 :
                return onSectionsChanged((LiveData<SectionsUiState>) object, fieldId);
            case 7 :
                return onFilterItemsChanged((LiveData<FavoritesFilterUiModel>) object, fieldId);
        }
        return false;
    }
    /**
     * This handler and the ones below set their bit only when fieldId is BR._all, meaning the
     * whole observed object changed. Any other field id returns false and requests no rebind.
     */
    private boolean onProgressVisibleChanged(LiveData<Boolean> MenuOpenLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onEmptyBindingChanged(LayoutFavoritesEmptyBinding emptySectionsLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSortStateChanged(LiveData<TransitionEvent> MenuStateLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onEmptySectionsBindingChanged(LayoutFavoritesEmptyViewSectionsBinding fragmentMyProgramsFavoritesPlaceholderSectionsContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onEmptyStateChanged(LiveData<SectionsUiState> UiTvLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onFilterHeaderBindingChanged(LayoutFavoritesFilterHeaderBinding fragmentMyProgramsFavoritesFilterHeaderLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onSectionsChanged(LiveData<SectionsUiState> UiLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onFilterItemsChanged(LiveData<FavoritesFilterUiModel> FilteredLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are copied and cleared under the lock, so a change that arrives during this pass
        // sets a fresh bit and causes another rebind rather than being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FavoritesViewModel programsVm = this.mProgramsVm;
        ViewModelCallback bindingAdapter = null;
        TransitionEvent menuStateValue = null;
        boolean progressVisibleValue = false;
        boolean uiTvEmptyStateVisibleValue = false;
        EmptyViewWithSectionUiModel uiTvEmptyUiModelValue = null;
        SectionsUiState uiTvValue = null;
        SectionsUiState uiValue = null;
        List<SectionItem> uiSectionsFlattenValue = null;
        boolean uiEmptyStateValue = false;
        boolean uiEmptyUiModelIsNull = false;
        List<TopSpacingItemDecoration> uiItemDecorationValue = null;
        ContentListAdapter uiAdapterValue = null;
        List<ListItemUiModel> uiListItemsValue = null;
        LiveData<Boolean> MenuOpenLiveData = null;
        LiveData<TransitionEvent> MenuStateLiveData = null;
        LiveData<SectionsUiState> UiTvLiveData = null;
        LiveData<SectionsUiState> UiLiveData = null;
        FavoritesFilterAdapter uiFilteredAdapterValue = null;
        FavoritesFilterUiModel uiFilteredValue = null;
        List<RecyclerView.ItemDecoration> uiFilteredItemDecorationValue = null;
        LiveData<FavoritesFilterUiModel> FilteredLiveData = null;
        boolean menuVmValue = false;
        FavoritesFilterViewModel menuVm = this.mMenuVm;

        // 0x501 is 0x400 | 0x100 | 0x1: this runs on a full invalidate, a new programsVm, or a
        // change in the refreshing LiveData.
        if ((dirtyFlags & 0x501L) != 0) {
            if (programsVm != null) {
                MenuOpenLiveData = programsVm.getRefreshingLiveData();
            }
            // Registration is repeated on every pass so the binding observes the LiveData of the
            // current programsVm. Passing null, when there is no view model, drops the previous
            // observation.
            updateLiveDataRegistration(0, MenuOpenLiveData);

            // safeUnbox turns a null Boolean into false, so the spinner is hidden when there is no
            // view model or no value yet.
            progressVisibleValue = safeUnbox(MenuOpenLiveData != null ? MenuOpenLiveData.getValue() : null);
        }

        // 0x704 is 0x400 | 0x200 | 0x100 | 0x4. It includes the menuVm bit because the drawer
        // binding below also needs the callback built from menuVm.
        if ((dirtyFlags & 0x704L) != 0) {
            if (programsVm != null) {
                MenuStateLiveData = programsVm.getMenuStateLiveData();
            }
            updateLiveDataRegistration(2, MenuStateLiveData);

            if (MenuStateLiveData != null) {
                menuStateValue = MenuStateLiveData.getValue();
            }
        }

        // 0x510 is 0x400 | 0x100 | 0x10. A null uiTv state leaves the empty-sections model null
        // and its visibility false, so the included layout is hidden.
        if ((dirtyFlags & 0x510L) != 0) {
            if (programsVm != null) {
                UiTvLiveData = programsVm.getUiTvLiveData();
            }
            updateLiveDataRegistration(4, UiTvLiveData);

            if (UiTvLiveData != null) {
                uiTvValue = UiTvLiveData.getValue();
            }

            if (uiTvValue != null) {
                uiTvEmptyUiModelValue = uiTvValue.getEmptyViewWithSectionUim();
                uiTvEmptyStateVisibleValue = uiTvValue.isEmptyWithSection();
            }
        }

        // 0x540 is 0x400 | 0x100 | 0x40. Several values below are read with the root view's
        // context, which these getters take as a parameter.
        if ((dirtyFlags & 0x540L) != 0) {
            if (programsVm != null) {
                UiLiveData = programsVm.getUiLiveData();
            }
            updateLiveDataRegistration(6, UiLiveData);

            SectionItemFlattener uiSectionsValue = null;

            if (UiLiveData != null) {
                uiValue = UiLiveData.getValue();
            }

            EmptyViewUiModel uiEmptyUiModelValue = null;
            if (uiValue != null) {
                uiEmptyStateValue = uiValue.isEmptyState(getRoot().getContext());
                uiAdapterValue = uiValue.getAdapter();
                uiEmptyUiModelValue = uiValue.getEmptyViewUim();
                uiItemDecorationValue = uiValue.getOfflineItems(getRoot().getContext());
                uiSectionsValue = uiValue.getSections();
            }

            // True when there is no ui state or it has no empty-view model. The content frame is
            // made focusable only in that case, so it cannot take focus while an empty view is
            // shown.
            uiEmptyUiModelIsNull = uiEmptyUiModelValue == null;
            // With no ui state or no sections, the flattened list stays null and bindListItems
            // receives null items.
            if (uiSectionsValue != null) {
                uiSectionsFlattenValue = uiSectionsValue.flatten(getRoot().getContext());
            }
        }

        // 0x680 is 0x400 | 0x200 | 0x80, so the filter list depends only on menuVm and its
        // filtered LiveData.
        if ((dirtyFlags & 0x680L) != 0) {
            if (menuVm != null) {
                FilteredLiveData = menuVm.getFilteredLiveData();
            }
            updateLiveDataRegistration(7, FilteredLiveData);

            if (FilteredLiveData != null) {
                uiFilteredValue = FilteredLiveData.getValue();
            }

            if (uiFilteredValue != null) {
                uiFilteredItemDecorationValue = uiFilteredValue.getItemDecorations(getRoot().getContext());
                uiListItemsValue = uiFilteredValue.getFilterItems();
                uiFilteredAdapterValue = uiFilteredValue.getAdapter();
            }
        }

        // Without a menuVm, bindingAdapter stays null and bindMenuState gets no callback. With
        // one, the cached callback is re-pointed at the current menuVm.
        if ((dirtyFlags & 0x704L) != 0) {
            menuVmValue = menuVm != null;
            if (menuVmValue) {
                ViewModelCallback viewModelCallback = (callbackCache == null) ? (callbackCache = new ViewModelCallback()) : callbackCache;
                bindingAdapter = viewModelCallback.withViewModel(menuVm);
            }
        }
        // View writes start here, after every value has been read, and each block uses the same
        // mask as the branch that computed its values.
        if ((dirtyFlags & 0x540L) != 0) {
            // overlayView is cast to FastScrollingRecyclerView for the carousel and visibility
            // adapters below.
            this.contentFrame.setFocusable(uiEmptyUiModelIsNull);
            this.contentFrame.setFocusableInTouchMode(uiEmptyUiModelIsNull);

            CarouselBindingAdapters.bindItemDecorations((FastScrollingRecyclerView) overlayView,
                    uiItemDecorationValue);
            ViewVisibilityBindings.setVisibleOrGone((FastScrollingRecyclerView) overlayView,
                    uiEmptyStateValue);
            CarouselBindingAdapters.bindListItems((FastScrollingRecyclerView) overlayView,
                    uiSectionsFlattenValue, uiAdapterValue, null);
        }
        // Only invalidateAll sets 0x400, so the focus listener and the snap setting are applied
        // once per full invalidate, not on every data change. The listener reads programsVm when
        // it fires, so a later view model needs no new listener.
        if ((dirtyFlags & 0x400L) != 0) {
            this.contentFrame.setOnFocusChangeListener(callback1);
            CarouselBindingAdapters.bindLinearSnap((FastScrollingRecyclerView) overlayView,
                    false);
        }
        if ((dirtyFlags & 0x704L) != 0) {
            MenuDrawerBindingAdaptersKt.bindMenuState(drawerLayout,
                    menuStateValue,
                    bindingAdapter);
        }
        // Hands the empty-section model to the included binding and shows its root only when the
        // uiTv state reports an empty state with sections.
        if ((dirtyFlags & 0x510L) != 0) {
            this.emptySectionsLayout.setData(uiTvEmptyUiModelValue);

            ViewVisibilityBindings.setVisibleOrGone(emptySectionsLayout.getRoot(), uiTvEmptyStateVisibleValue);
        }
        if ((dirtyFlags & 0x501L) != 0) {
            ViewVisibilityBindings.setVisibleOrGone(mboundView6,
                    progressVisibleValue);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            CarouselBindingAdapters.bindItemDecorations(recyclerView,
                    uiFilteredItemDecorationValue);
            CarouselBindingAdapters.bindListItems(recyclerView,
                    uiListItemsValue, uiFilteredAdapterValue, null);
        }
        // Runs the included binding's pending work in this same pass, after setData above has
        // marked it dirty.
        ViewDataBinding.executeBindingsOn(emptySectionsLayout);
    }

    /**
     * Forwards the content frame's focus state to programsVm.showMenu. If no programsVm is set, it
     * does nothing. The callback id is not checked because only one callback exists.
     */
    @Override
    public final void _internalCallbackOnFocusChange(int callbackId, View viewValue,
                                                     boolean hasFocusValue) {

        FavoritesViewModel programsVm = this.mProgramsVm;

        if (programsVm != null) {
            programsVm.showMenu(hasFocusValue);
        }
    }

    /**
     * A no-argument Kotlin function that the menu drawer binding can call. Each call runs
     * emitSortSelectionIndex on the filter view model it currently holds.
     */
    public static class ViewModelCallback implements Function0<Unit> {
        private FavoritesFilterViewModel value;

        @Override
        public Unit invoke() {
            this.value.emitSortSelectionIndex();
            return null;
        }

        /**
         * Stores the view model and returns this callback, or null when given null, so the drawer
         * receives no callback instead of one with no target.
         */
        public ViewModelCallback withViewModel(FavoritesFilterViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
    }
}
