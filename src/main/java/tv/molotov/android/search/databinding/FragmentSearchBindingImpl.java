/*
 * Concrete search fragment binding that pushes SearchViewModel LiveData values into the view tree.
 * Changes are tracked as bits in mDirtyFlags: setViewModel and the LiveData change callbacks set
 * bits, and requestRebind schedules executeBindings. executeBindings takes a snapshot of the flags
 * and clears them, then reads and re-observes only the LiveData whose bits are set. It writes
 * visibilities and values to the search view and the three includes, and finally runs the
 * includes' own pending bindings. Bit 0x100 stands for a new view model and 0x200 for
 * invalidateAll; every read mask contains both, so either one refreshes everything.
 */
package tv.molotov.android.search.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import tv.molotov.android.search.presentation.SearchViewModel;

import unnamed.BR;
import unnamed.R;
import unnamed.SearchHomeUiModel;
import unnamed.SearchToolbarUiModel;
import unnamed.SectionsState;
import unnamed.ViewIds;
import unnamed.ViewVisibilityBindings;

public class FragmentSearchBindingImpl extends FragmentSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five binding slots: the root at 0, the search view at 1, and the toolbar, suggestion and
        // result includes at 2, 3 and 4, all nested under the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_search_toolbar", "layout_search_suggestion", "layout_search_result"},
            new int[] {2, 3, 4},
            new int[] {R.layout.layout_search_toolbar,
                R.layout.layout_search_suggestion,
                R.layout.layout_search_result});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.searchView, 1);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x200.
     */
    private long mDirtyFlags = -1L;

    public FragmentSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable slots, 0 to 7, that onFieldChange dispatches on. The cast
        // indexes must match the slot layout set up in the static block.
        super(bindingComponent, root, 8
            , (View) bindings[1]
            , (LayoutSearchResultBinding) bindings[4]
            , (LayoutSearchSuggestionBinding) bindings[3]
            , (LayoutSearchToolbarBinding) bindings[2]
            , (ConstraintLayout) bindings[0]
            );
        setContainedBinding(this.resultLayout);
        setContainedBinding(this.suggestionLayout);
        setContainedBinding(this.toolbarLayout);
        // The root's layout tag has already served the mapper, so it is cleared, and setRootTag
        // then attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning, not OR-ing, drops any pending bits; 0x200 alone is enough because
                // every read mask includes it.
                mDirtyFlags = 0x200L;
        }
        toolbarLayout.invalidateAll();
        suggestionLayout.invalidateAll();
        resultLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (suggestionLayout.hasPendingBindings()) {
            return true;
        }
        if (resultLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable is accepted; any other id returns false to the caller.
        if (BR.vm == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The 0x100 bit makes the next pass fetch every LiveData from the new model and move
            // the observer registrations onto it. With a null model, those registrations are
            // dropped.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the includes observe their LiveData under the same lifecycle owner as this
        // binding.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
        suggestionLayout.setLifecycleOwner(lifecycleOwner);
        resultLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the indexes given to updateLiveDataRegistration: 0 loading state, 4 result
        // items, 5 suggestion items, 6 in-progress, 7 search bar state.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoadingData((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeMboundView2((LayoutSearchToolbarBinding) object, fieldId);
            case 2 :
                return onChangeMboundView3((LayoutSearchSuggestionBinding) object, fieldId);
            case 3 :
                return onChangeMboundView4((LayoutSearchResultBinding) object, fieldId);
            case 4 :
                return onChangeViewModelDecoratedButtonData((LiveData) object, fieldId);
            case 5 :
                return onChangeViewModelUimData((LiveData) object, fieldId);
            case 6 :
                return onChangeViewModelSelectedData((LiveData) object, fieldId);
            case 7 :
                return onChangeViewModelBadgeData((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoadingData(MutableLiveData<Boolean> ViewModelLoadingData, int fieldId) {
        // Only BR._all notifications mark a slot dirty; every other field id returns false and is
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMboundView2(LayoutSearchToolbarBinding MboundView2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMboundView3(LayoutSearchSuggestionBinding MboundView3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMboundView4(LayoutSearchResultBinding MboundView4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDecoratedButtonData(LiveData<SectionsState> ViewModelDecoratedButtonData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUimData(LiveData<SearchHomeUiModel> ViewModelUimData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedData(LiveData<Boolean> ViewModelSelectedData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBadgeData(LiveData<SearchToolbarUiModel> ViewModelBadgeData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes that arrive during this pass set fresh
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SearchViewModel viewModel = mViewModel;
        SearchToolbarUiModel viewModelBadgeDataGetValue = null;
        LiveData<SectionsState> viewModelResultItems = null;
        boolean viewModelLoadingDataGetValue;
        SearchHomeUiModel viewModelUimDataGetValue;
        boolean viewModelInProgressGetValue;
        boolean viewModelNotInProgress;
        SectionsState viewModelResultItemsGetValue;

        // The mask leaves out the include bits 0x2, 0x4 and 0x8, so changes inside the includes
        // trigger no reads here. Example: if only in-progress changed (0x40), only the 0x350 and
        // 0x340 groups run, and the other values stay null or false and are not written out.
        if ((dirtyFlags & 0x3f1L) != 0L) {
            if ((dirtyFlags & 0x301L) != 0L) {
                LiveData<Boolean> viewModelLoadingData;
                if (viewModel != null) {
                    viewModelLoadingData = viewModel.getLoadingState();
                } else {
                    viewModelLoadingData = null;
                }
                // Moves the observer in slot 0 onto the current LiveData, or removes it when there
                // is none.
                updateLiveDataRegistration(0, viewModelLoadingData);
                viewModelLoadingDataGetValue = ViewDataBinding.safeUnbox(
                        viewModelLoadingData != null ? viewModelLoadingData.getValue() : null);
            } else {
                viewModelLoadingDataGetValue = false;
            }
            if ((dirtyFlags & 0x310L) != 0L) {
                if (viewModel != null) {
                    viewModelResultItems = viewModel.getResultItems();
                } else {
                    viewModelResultItems = null;
                }
                updateLiveDataRegistration(4, viewModelResultItems);
                if (viewModelResultItems != null) {
                    viewModelResultItemsGetValue = viewModelResultItems.getValue();
                } else {
                    viewModelResultItemsGetValue = null;
                }
            } else {
                viewModelResultItems = null;
                viewModelResultItemsGetValue = null;
            }
            if ((dirtyFlags & 0x320L) != 0L) {
                LiveData<SearchHomeUiModel> viewModelUimData;
                if (viewModel != null) {
                    viewModelUimData = viewModel.getSuggestionItems();
                } else {
                    viewModelUimData = null;
                }
                updateLiveDataRegistration(5, viewModelUimData);
                if (viewModelUimData != null) {
                    viewModelUimDataGetValue = viewModelUimData.getValue();
                } else {
                    viewModelUimDataGetValue = null;
                }
            } else {
                viewModelUimDataGetValue = null;
            }
            long inProgressFlags = dirtyFlags & 0x350L;
            if (inProgressFlags != 0L) {
                LiveData<Boolean> viewModelInProgress;
                if (viewModel != null) {
                    viewModelInProgress = viewModel.getInProgress();
                } else {
                    viewModelInProgress = null;
                }
                updateLiveDataRegistration(6, viewModelInProgress);
                // safeUnbox turns a missing value into false.
                viewModelInProgressGetValue = ViewDataBinding.safeUnbox(
                        viewModelInProgress != null ? viewModelInProgress.getValue() : null);
                if (inProgressFlags != 0L) {
                    if (viewModelInProgressGetValue) {
                        // Records which way in-progress went: 0x800 for true, 0x400 for false.
                        // Only 0x800 is read later, to decide the search view.
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // Computed only when in-progress itself or a full refresh is dirty; otherwise it
                // stays false and is not written out.
                viewModelNotInProgress = (dirtyFlags & 0x340L) != 0L
                        ? ViewDataBinding.safeUnbox(Boolean.valueOf(!viewModelInProgressGetValue)) : false;
            } else {
                viewModelNotInProgress = false;
                viewModelInProgressGetValue = false;
            }
            if ((dirtyFlags & 0x380L) != 0L) {
                LiveData<SearchToolbarUiModel> viewModelBadgeData;
                if (viewModel != null) {
                    viewModelBadgeData = viewModel.getSearchBarState();
                } else {
                    viewModelBadgeData = null;
                }
                updateLiveDataRegistration(7, viewModelBadgeData);
                if (viewModelBadgeData != null) {
                    viewModelBadgeDataGetValue = viewModelBadgeData.getValue();
                }
            }
        } else {
            viewModelBadgeDataGetValue = null;
            viewModelUimDataGetValue = null;
            viewModelResultItemsGetValue = null;
            viewModelLoadingDataGetValue = false;
            viewModelNotInProgress = false;
            viewModelInProgressGetValue = false;
        }

        // The search view is only shown while in progress and when the results report it
        boolean showSearchView;
        if ((dirtyFlags & 0x800L) != 0L) {
            // Fetched again because the 0x310 block may not have run, for example when only
            // in-progress flipped to true, and the search view still needs the current results.
            LiveData<SectionsState> resultItems = viewModel != null ? viewModel.getResultItems() : viewModelResultItems;
            updateLiveDataRegistration(4, resultItems);
            if (resultItems != null) {
                viewModelResultItemsGetValue = resultItems.getValue();
            }
            if (viewModelResultItemsGetValue != null) {
                // With no result value yet, the search view stays hidden.
                showSearchView = viewModelResultItemsGetValue.isEmpty2();
            } else {
                showSearchView = false;
            }
        } else {
            showSearchView = false;
        }
        long searchViewFlags = 0x350L & dirtyFlags;
        // Forced to false unless in-progress is true and either in-progress or the results
        // changed, so isEmpty2 matters only while in progress.
        if (searchViewFlags == 0L || !viewModelInProgressGetValue) {
            showSearchView = false;
        }
        if (searchViewFlags != 0L) {
            // Visibility is written only when its inputs were dirty, so it keeps its last state
            // otherwise.
            ViewVisibilityBindings.setVisibleOrGone(this.searchView, showSearchView);
        }
        if ((dirtyFlags & 0x310L) != 0L) {
            this.resultLayout.setResult(viewModelResultItemsGetValue);
        }
        if ((0x340L & dirtyFlags) != 0L) {
            // The result root follows in-progress and the suggestion root follows its negation, so
            // they switch in opposite directions.
            ViewVisibilityBindings.setVisibleOrInvisible(this.resultLayout.getRoot(), viewModelInProgressGetValue);
            ViewVisibilityBindings.setVisibleOrGone(this.suggestionLayout.getRoot(), viewModelNotInProgress);
        }
        if ((dirtyFlags & 0x301L) != 0L) {
            this.suggestionLayout.setIsLoading(viewModelLoadingDataGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0L) {
            this.suggestionLayout.setUim(viewModelUimDataGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0L) {
            this.toolbarLayout.setBadge(viewModelBadgeDataGetValue);
        }
        // Runs the includes' pending bindings right away, so the values set above reach their
        // views in this same pass.
        executeBindingsOn(toolbarLayout);
        executeBindingsOn(suggestionLayout);
        executeBindingsOn(resultLayout);
    }
}
