/*
 * Binds the home fragment layout to a HomeViewModel. It watches three LiveData values (loading,
 * badge, section state) and three included bindings, records each change as a bit in mDirtyFlags,
 * and in executeBindings updates only the views those bits touch. Setters and LiveData callbacks
 * only set bits and request a rebind; executeBindings reads and clears the bits, re-reads values,
 * pushes them, then runs the included bindings. A pull on the refresh layout reaches the model
 * through mCallback1 and _internalCallbackOnRefresh.
 */
package tv.molotov.android.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.jetradarmobile.snowfall.SnowfallView;

import tv.molotov.android.home.generated.callback.OnRefreshListener;
import tv.molotov.android.libs.design_system.databinding.LayoutAdStickyBinding;
import tv.molotov.android.libs.design_system.databinding.LayoutMainToolbarBinding;
import tv.molotov.designSystem.swipeRefresh.BetterSwipeRefreshLayout;
import tv.molotov.designSystem.toolbar.BadgeUiModel;

import unnamed.BR;
import unnamed.HomeViewModel;
import unnamed.R;
import unnamed.SectionAdapterResult;

public class FragmentHomeBindingImpl extends FragmentHomeBinding implements OnRefreshListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot layout of the bindings array: the toolbar included in view 1 goes to slot 4, the
        // section list and ad sticky included in view 3 go to slots 5 and 6, slots 0 to 3 are
        // tagged views, and slot 7 is the snowfall view found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"layout_main_toolbar"},
            new int[] {4},
            new int[] {R.layout.layout_main_toolbar});
        sIncludes.setIncludes(3, 
            new String[] {"layout_section_list", "layout_ad_sticky"},
            new int[] {5, 6},
            new int[] {R.layout.layout_section_list,
                        R.layout.layout_ad_sticky});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.snowfall, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AppBarLayout mboundView1;
    // listeners
    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mCallback1;

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the 8 slots described in the static
        // block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 observable slots, matching cases 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6
            , (CoordinatorLayout) bindings[3]
            , (LayoutMainToolbarBinding) bindings[4]
            , (LayoutAdStickyBinding) bindings[6]
            , (LayoutSectionListBinding) bindings[5]
            , (SnowfallView) bindings[7]
            , (BetterSwipeRefreshLayout) bindings[2]
            );
        // Clears the tags mapBindings used to locate these views.
        this.coordinator.setTag(null);
        // Marks each included binding as contained in this one, so their rebind requests go
        // through this binding.
        setContainedBinding(this.toolbarBinding);
        setContainedBinding(this.adStickyBinding);
        setContainedBinding(this.sectionListBinding);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppBarLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.swipeRefresh.setTag(null);
        // Stores this binding on the root so it can be found from the view later; the refresh
        // callback created next carries source id 1, which _internalCallbackOnRefresh does not
        // use.
        setRootTag(root);
        // listeners
        mCallback1 = new OnRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with every bit set; this replaces it with flag 7 alone, and
                // since every mask in executeBindings includes 0x80, one pass re-reads all three
                // LiveData values and installs the refresh listener.
                mDirtyFlags = 0x80L;
        }
        toolbarBinding.invalidateAll();
        sectionListBinding.invalidateAll();
        adStickyBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (sectionListBinding.hasPendingBindings()) {
            return true;
        }
        if (adStickyBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable of this layout; false tells the caller the id does not
        // belong here.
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
            // Flag 6 (0x40) makes the next pass re-read and re-register all three LiveData fields
            // of the new model, but does not reinstall the one-time wiring under 0x80.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passed down so LiveData observed by the included bindings follows the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
        sectionListBinding.setLifecycleOwner(lifecycleOwner);
        adStickyBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration (0 to 2) or to an included
        // binding (3 to 5); true means a bit was set.
        switch (localFieldId) {
            case 0 :
                return onChangeRefreshing((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeBadge((LiveData<BadgeUiModel>) object, fieldId);
            case 2 :
                return onChangeSectionModel((LiveData<SectionAdapterResult>) object, fieldId);
            case 3 :
                return onChangeSectionList((LayoutSectionListBinding) object, fieldId);
            case 4 :
                return onChangeAdSticky((LayoutAdStickyBinding) object, fieldId);
            case 5 :
                return onChangeToolbar((LayoutMainToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefreshing(MutableLiveData<Boolean> viewModelLoading, int fieldId) {
        // LiveData changes arrive as BR._all; any other field id is reported as not handled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBadge(LiveData<BadgeUiModel> viewModelBadgeUiModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSectionModel(LiveData<SectionAdapterResult> viewModelUiState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flags 3 to 5 record changes in included bindings; those bindings are executed at the end of
     * every pass whatever these bits hold.
     */
    private boolean onChangeSectionList(LayoutSectionListBinding sectionListBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAdSticky(LayoutAdStickyBinding adStickyBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(LayoutMainToolbarBinding toolbarBinding, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are copied and cleared under the lock before any view work, so a change made
            // during the pass sets fresh bits and requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean viewModelLoadingGetValue = false;
        MutableLiveData<Boolean> viewModelLoading = null;
        HomeViewModel viewModel = mViewModel;
        BadgeUiModel viewModelBadgeUiModelGetValue = null;
        LiveData<BadgeUiModel> viewModelBadgeUiModel = null;
        SectionAdapterResult viewModelUiStateGetValue = null;
        LiveData<SectionAdapterResult> viewModelUiState = null;

        // 0xc7 covers flags 0, 1, 2, 6 and 7. For example, when only the loading value changes the
        // bits are 0x1, so only the 0xc1 branch runs and only setRefreshing is called below.
        if ((dirtyFlags & 0xc7L) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Registering null when the model is absent drops any earlier observer in slot
                    // 0; slots 1 and 2 below work the same way.
                    updateLiveDataRegistration(0, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.badgeUiModel
                        viewModelBadgeUiModel = viewModel.getBadgeUiModel();
                    }
                    updateLiveDataRegistration(1, viewModelBadgeUiModel);


                    if (viewModelBadgeUiModel != null) {
                        // read viewModel.badgeUiModel.getValue()
                        viewModelBadgeUiModelGetValue = viewModelBadgeUiModel.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.uiState
                        viewModelUiState = viewModel.getUiState();
                    }
                    updateLiveDataRegistration(2, viewModelUiState);


                    if (viewModelUiState != null) {
                        // read viewModel.uiState.getValue()
                        viewModelUiStateGetValue = viewModelUiState.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc2L) != 0) {

            // Null when there is no model or no badge LiveData.
            this.toolbarBinding.setBadge(viewModelBadgeUiModelGetValue);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // One-time wiring under flag 7: the section list receives the refresh layout, and the
            // refresh layout receives mCallback1.
            this.sectionListBinding.setSwipeRefresh(this.swipeRefresh);
            this.swipeRefresh.setOnRefreshListener(this.mCallback1);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.sectionListBinding.setSectionModel(viewModelUiStateGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // safeUnbox turns a null loading value into false, so the spinner stops until a value
            // is posted.
            this.swipeRefresh.setRefreshing(ViewDataBinding.safeUnbox(viewModelLoadingGetValue));
        }
        // Included bindings run after their inputs are set above, so they apply this pass's
        // values.
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(sectionListBinding);
        executeBindingsOn(adStickyBinding);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // The model is read when the swipe happens, so one set after binding is used; with no
        // model the pull does nothing.
        HomeViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.refresh(false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.badgeUiModel
        flag 2 (0x4L): viewModel.uiState
        flag 3 (0x8L): sectionList
        flag 4 (0x10L): adSticky
        flag 5 (0x20L): toolbar
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
