/*
 * Binds the default fragment_my_channel layout to a MyChannelViewModel. It watches the model's
 * loading and UI-state LiveData, feeds the state's toolbar and section-list models into three
 * included bindings, and turns pull-to-refresh into vm.refresh(). Setters and LiveData callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits and updates only the views whose bits are set. Each included binding also gets its own
 * invalidateAll, lifecycle owner and executeBindingsOn pass from this one.
 */
package tv.molotov.android.mychannel.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tv.molotov.android.libs.design_system.databinding.LayoutEmptyViewBinding;
import tv.molotov.android.mychannel.core.MyChannelViewModel;
import tv.molotov.android.mychannel.core.generated.callback.OnRefreshListener;

import unnamed.BR;
import unnamed.IncludeIds;
import unnamed.LayoutIdConstants;
import unnamed.MyChannelViewIds;
import unnamed.SectionListState;
import unnamed.SectionListUiModel;
import unnamed.ToolbarUiModel;
import unnamed.ViewVisibilityBindings;

public class FragmentMyChannelBindingImpl extends FragmentMyChannelBinding implements OnRefreshListener.Listener {

    /**
     * sIncludes records which views host included layouts and at which slot of the 8-slot bindings
     * array their bindings land; sViewsWithIds adds the view with id container at slot 7.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final LayoutEmptyViewBinding mboundView5;
    @Nullable
    private final LayoutMyChannelToolbarBinding mboundView4;
    @NonNull
    private final SwipeRefreshLayout mboundView3;
    @Nullable
    private final LayoutMyChannelSectionListBinding mboundView6;
    /**
     * Built once in the constructor with source id 1, and attached in executeBindings only when
     * bit 0x8 is set.
     */
    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mCallback2;
    // bit 0x1: vm loading, 0x2: vm state, 0x4: vm, 0x8: initial binding
    private long mDirtyFlags = -1L;

    static {
        // Slot 1, the LinearLayout, hosts the empty view at slot 5. Slot 2, cast to Toolbar, hosts
        // the toolbar layout at slot 4. Slot 3, the SwipeRefreshLayout, hosts the section list at
        // slot 6.
        sIncludes = new IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[] { "layout_empty_view" }, new int[] { 5 }, new int[] { IncludeIds.layout_empty_view });
        sIncludes.setIncludes(2, new String[] { "layout_my_channel_toolbar" }, new int[] { 4 }, new int[] { LayoutIdConstants.layout_my_channel_toolbar });
        sIncludes.setIncludes(3, new String[] { "layout_my_channel_section_list" }, new int[] { 6 }, new int[] { LayoutIdConstants.layout_my_channel_section_list });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(MyChannelViewIds.container, 7);
    }

    public FragmentMyChannelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentMyChannelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed LiveData fields: slot 0 for loading and slot 1 for
        // state, as in onFieldChange. drawer and overlayFrame stay null in this variant.
        super(bindingComponent, root, 2, (FrameLayout) bindings[7], null, null, (Toolbar) bindings[2]);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Tags are cleared on the mapped views; only the root gets a binding tag, through
        // setRootTag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (LayoutEmptyViewBinding) bindings[5];
        setContainedBinding(this.mboundView5);
        this.mboundView4 = (LayoutMyChannelToolbarBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        this.mboundView3 = (SwipeRefreshLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (LayoutMyChannelSectionListBinding) bindings[6];
        setContainedBinding(this.mboundView6);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the pass that invalidateAll schedules finds it set.
        this.mCallback2 = new OnRefreshListener(this, 1);
        invalidateAll();
    }

    /**
     * Sets only bit 0x8. Every mask in executeBindings includes 0x8, so the next pass rereads
     * loading and state and attaches the refresh listener. For example, 0x8 & 0xd and 0x8 & 0xe
     * both give 8, so both reads run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 8;
        }
        mboundView4.invalidateAll();
        mboundView5.invalidateAll();
        mboundView6.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only the vm variable; any other id returns false, and an object of the wrong type
     * for vm throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setViewModel((MyChannelViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x4 lies in both 0xd and 0xe, so a new model rereads both loading and state on the next
     * pass.
     */
    @Override
    public void setViewModel(@Nullable MyChannelViewModel ViewModel) {
        this.mVm = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * Passing the owner down lets the included bindings observe their own LiveData under the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
        mboundView5.setLifecycleOwner(lifecycleOwner);
        mboundView6.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the loading LiveData and field 1 the state LiveData, as registered by
     * updateLiveDataRegistration in executeBindings; returning true makes the base class schedule
     * a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onStateChanged((LiveData<SectionListState>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change marks bit 0x1. Since 0x1 & 0xe is 0, a loading change updates only
     * the refresh spinner.
     */
    private boolean onLoadingChanged(MutableLiveData<Boolean> vmLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 falls in 0xe but not in 0xd, so a state change updates the toolbar, the section list
     * and the visibilities, and leaves refreshing alone.
     */
    private boolean onStateChanged(LiveData<SectionListState> vmState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the dirty bits under the lock, so a change that arrives mid-pass sets fresh
     * bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxVmLoadingGetValue = false;
        boolean uimSectionIsNull = false;
        boolean uimSectionIsNotNull = false;
        SectionListUiModel uimSection = null;
        MyChannelViewModel vm = mVm;
        LiveData<SectionListState> vmState = null;
        LiveData<Boolean> vmLoading = null;
        ToolbarUiModel uimToolbarUiModel = null;
        SectionListState stateGetValue = null;
        Boolean androidxDatabindingViewDataBindingSafeUnboxVmLoadingGetValue1 = null;

        // 0xf covers every bit; the inner masks then split the work by source.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                    // read vm.loading
                    vmLoading = vm != null ? vm.getLoading() : null;
                    // Registering again on each pass moves the observer to whatever LiveData the
                    // current vm returns, and drops it when vm or the LiveData is null.
                    updateLiveDataRegistration(0, vmLoading);

                    androidxDatabindingViewDataBindingSafeUnboxVmLoadingGetValue1 = vmLoading != null ? vmLoading.getValue() : null;
                    // safeUnbox turns a null Boolean into false, so a missing vm or value stops
                    // the refresh spinner.
                    androidxDatabindingViewDataBindingSafeUnboxVmLoadingGetValue = ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxVmLoadingGetValue1);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    // read vm.uiState
                    vmState = vm != null ? vm.getUiState() : null;
                    updateLiveDataRegistration(1, vmState);

                    stateGetValue = vmState != null ? vmState.getValue() : null;

                    // A null state leaves both ui models null, which counts below as having no
                    // section.
                    if(stateGetValue!=null) {
                        uimToolbarUiModel = stateGetValue.getToolbarUiModel();
                        uimSection = stateGetValue.getSectionListUiModel();
                    }

                    uimSectionIsNotNull = uimSection != null;
                    uimSectionIsNull = uimSection == null;
            }
        }

        // The empty view shows only when a section model exists, and the swipe layout only when it
        // is null, so after this block exactly one of them is visible.
        if ((dirtyFlags & 0xeL) != 0) {
            this.mboundView5.setUiModel(uimSection);
            ViewVisibilityBindings.setVisible(this.mboundView5.getRoot(), uimSectionIsNotNull);
            this.mboundView4.setUiModel(uimToolbarUiModel);
            ViewVisibilityBindings.setVisible(this.mboundView3, uimSectionIsNull);
            this.mboundView6.setState(stateGetValue);
        }
        // Only passes carrying bit 0x8, which invalidateAll sets, attach the listener.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView3.setOnRefreshListener(this.mCallback2);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView3.setRefreshing(androidxDatabindingViewDataBindingSafeUnboxVmLoadingGetValue);
        }
        // Included bindings apply the values just pushed into them in the same pass.
        executeBindingsOn(mboundView4);
        executeBindingsOn(mboundView5);
        executeBindingsOn(mboundView6);
    }

    /**
     * sourceId is not read, because 1 is the only callback id; with no view model set, a refresh
     * gesture does nothing.
     */
    @Override
    public final void _internalCallbackOnRefresh(int sourceId  ) {
        // localize variables for thread safety
        MyChannelViewModel vm = mVm;
        boolean vmJavaLangObjectNull = false;

        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.refresh();
        }
    }
}
