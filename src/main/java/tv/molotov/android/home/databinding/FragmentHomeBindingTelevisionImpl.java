/*
 * Binds a HomeViewModel to the television home layout. Its loading LiveData drives the
 * swipe-refresh spinner, its items LiveData feeds the included section list, and a pull-to-refresh
 * calls viewModel.refresh(false). Changes set bits in mDirtyFlags, and executeBindings reads and
 * clears those bits to update only the affected views. The included list is invalidated and
 * executed together with this binding.
 */
package tv.molotov.android.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tv.molotov.android.home.generated.callback.OnRefreshListener;
import tv.molotov.android.libs.design_system.databinding.LayoutAdStickyBinding;
import tv.molotov.android.libs.design_system.databinding.LayoutMainToolbarBinding;
import tv.molotov.designSystem.swipeRefresh.BetterSwipeRefreshLayout;

import unnamed.BR;
import unnamed.HomeIds;
import unnamed.HomeLayouts;
import unnamed.HomeSections;
import unnamed.HomeViewModel;

public class FragmentHomeBindingTelevisionImpl extends FragmentHomeBinding implements OnRefreshListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four binding slots: view 1, the coordinator, hosts layout_section_list, whose binding is
        // stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1,
            new String[] {"layout_section_list"},
            new int[] {2},
            new int[] {HomeLayouts.layout_section_list});
        sViewsWithIds = new SparseIntArray();
        // The container view is found by id and stored in slot 3.
        sViewsWithIds.put(HomeIds.container, 3);
    }
    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mRefreshCallback;

    public FragmentHomeBindingTelevisionImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingTelevisionImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the count of observable local fields, matching onFieldChange cases 0 to 4; the
        // casts rely on the slot layout set up in the static block.
        super(bindingComponent, root, 5
            , (ConstraintLayout) bindings[3]
            , (CoordinatorLayout) bindings[1]
            , null
            , null
            , (LayoutSectionListBinding) bindings[2]
            , (BetterSwipeRefreshLayout) bindings[0]
            );
        // Tags used to find views during mapping are cleared once the views are captured, and the
        // included binding is registered as contained.
        this.mainCoordinator.setTag(null);
        setContainedBinding(this.sectionList);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // Callback id 1 routes onRefresh to _internalCallbackOnRefresh; invalidateAll runs last so
        // the first pass wires this callback.
        mRefreshCallback = new OnRefreshListener(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x40 is set, yet every mask tested in executeBindings (0x63, 0x61, 0x62)
                // includes it, so everything is re-read, plus the one-time wiring.
                mDirtyFlags = 0x40L;
        }
        sectionList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending when any own flag is set or the section list has its own pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sectionList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false to show it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in masks 0x61 and 0x62, so the next pass re-reads loading and items, but it
            // skips the 0x40 wiring.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        sectionList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 come from updateLiveDataRegistration in executeBindings; unknown ids return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelItems((LiveData<HomeSections>) object, fieldId);
            case 2 :
                return onChangeSectionList((LayoutSectionListBinding) object, fieldId);
            case 3 :
                return onChangeAdSticky((LayoutAdStickyBinding) object, fieldId);
            case 4 :
                return onChangeToolbar((LayoutMainToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(MutableLiveData<Boolean> ViewModelLoading, int fieldId) {
        // Flag 0x1 alone matches mask 0x61, so the next pass re-reads loading and calls
        // setRefreshing but leaves the list untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(LiveData<HomeSections> ViewModelItems, int fieldId) {
        // 0x2 matches only mask 0x62, so the next pass calls setItems without touching the
        // spinner.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSectionList(LayoutSectionListBinding SectionList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAdSticky(LayoutAdStickyBinding AdSticky, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(LayoutMainToolbarBinding Toolbar, int fieldId) {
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
            // Reading and clearing under the lock means a change arriving during binding sets
            // fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean viewModelLoadingGet = null;
        HomeSections viewModelItemsGet = null;
        LiveData<HomeSections> viewModelItems = null;
        MutableLiveData<Boolean> viewModelLoading = null;
        HomeViewModel viewModel = mViewModel;

        // For example, flags 0x2 pass 0x63; then 0x61 fails and 0x62 succeeds, so only items are
        // read.
        if ((dirtyFlags & 0x63L) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Registered even when null, so slot 0 follows whichever LiveData the current
                    // view model provides.
                    updateLiveDataRegistration(0, viewModelLoading);

                // safeUnbox below turns a missing value into false, so setRefreshing never
                // receives null.
                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGet = viewModelLoading.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                viewModelLoadingGet = ViewDataBinding.safeUnbox(viewModelLoadingGet);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.items
                        viewModelItems = viewModel.getItems();
                    }
                    updateLiveDataRegistration(1, viewModelItems);

                if (viewModelItems != null) {
                    // read viewModel.items.getValue()
                    viewModelItemsGet = viewModelItems.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Runs only under 0x40, which invalidateAll sets: on the first pass and after each
            // full invalidation.
            this.sectionList.setSwipeRefreshLayout(this.swipeRefreshLayout);
            this.swipeRefreshLayout.setOnRefreshListener(mRefreshCallback);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.sectionList.setItems(viewModelItemsGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.swipeRefreshLayout.setRefreshing(viewModelLoadingGet);
        }
        // The included list binds after setItems, so it sees the new items in this same pass.
        executeBindingsOn(sectionList);
    }
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        // viewModel
        HomeViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // mViewModel is read once into a local; sourceId is not checked, since only callback id 1
        // is built.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.refresh(false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.items
        flag 2 (0x4L): sectionList
        flag 3 (0x8L): adSticky
        flag 4 (0x10L): toolbar
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
