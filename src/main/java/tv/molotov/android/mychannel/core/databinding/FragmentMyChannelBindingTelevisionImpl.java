/*
 * Binds the television fragment_my_channel layout to a MyChannelViewModel through a single
 * observed LiveData, the model's state. A new model, a state change or an invalidateAll each set
 * one bit in mDirtyFlags, and executeBindings recomputes every value whenever any of those three
 * bits is set. The state's section-list model decides which of the overlay frame, empty view and
 * section list are visible, and the state itself goes to the included section list binding. Unlike
 * the default variant, it has no toolbar, loading spinner or refresh callback.
 */
package tv.molotov.android.mychannel.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import tv.molotov.android.libs.design_system.databinding.LayoutEmptyViewBinding;
import tv.molotov.android.mychannel.core.MyChannelViewModel;

import unnamed.BR;
import unnamed.IncludeIds;
import unnamed.LayoutIdConstants;
import unnamed.SectionListState;
import unnamed.SectionListUiModel;
import unnamed.ViewVisibilityBindings;

public class FragmentMyChannelBindingTelevisionImpl extends FragmentMyChannelBinding  {

    /**
     * Slot 1, the ConstraintLayout, hosts both includes: the empty view at slot 3 and the section
     * list at slot 4. With sViewsWithIds null, no views are mapped by id alone.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView1;
    @Nullable
    private final LayoutEmptyViewBinding mboundView3;
    @Nullable
    private final LayoutMyChannelSectionListBinding mboundView4;
    // bit 0x1: vm state, 0x2: vm, 0x4: initial binding
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[] { "layout_empty_view", "layout_my_channel_section_list" }, new int[] { 3, 4 }, new int[] { IncludeIds.layout_empty_view, LayoutIdConstants.layout_my_channel_section_list });
        sViewsWithIds = null;
    }

    public FragmentMyChannelBindingTelevisionImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentMyChannelBindingTelevisionImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, the state at slot 0. container and toolbar stay null, while drawer
        // is the root at slot 0 and overlayFrame is slot 2.
        super(bindingComponent, root, 1, null, (DrawerLayout) bindings[0], (FrameLayout) bindings[2], null);
        this.drawer.setTag(null);
        this.overlayFrame.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (LayoutEmptyViewBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (LayoutMyChannelSectionListBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x4; since executeBindings tests the single mask 0x7, any set bit triggers a
     * full pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 4;
        }
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        return false;
    }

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
     * Bit 0x2 makes the next pass call vm.getState() again and register the observer on the
     * result.
     */
    @Override
    public void setViewModel(@Nullable MyChannelViewModel ViewModel) {
        this.mVm = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the state LiveData, is observed; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStateChanged((LiveData<SectionListState>) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to whole-value changes; returning true lets the base class schedule a rebind.
     */
    private boolean onStateChanged(LiveData<SectionListState> vmState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: after a state change dirtyFlags is 0x1, and 0x1 & 0x7 is nonzero, so the state is
     * reread and all five view updates run.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean uimSectionIsNull = false;
        SectionListUiModel uimSection = null;
        MyChannelViewModel vm = mVm;
        boolean uimSectionIsNotNull = false;
        LiveData<SectionListState> vmState = null;
        SectionListState stateGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {
                // read vm.state
                vmState = vm != null ? vm.getState() : null;
                updateLiveDataRegistration(0, vmState);

                stateGetValue = vmState != null ? vmState.getValue() : null;

                if(stateGetValue!=null) {
                    uimSection = stateGetValue.getSectionListUiModel();
                }

                uimSectionIsNotNull = uimSection != null;
                uimSectionIsNull = uimSection == null;
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // When the section model is null, the overlay frame and section list show and the
            // empty view hides; a non-null model reverses all three.
            ViewVisibilityBindings.setVisible(this.overlayFrame, uimSectionIsNull);
            this.mboundView3.setUiModel(uimSection);
            ViewVisibilityBindings.setVisible(this.mboundView3.getRoot(), uimSectionIsNotNull);
            this.mboundView4.setState(stateGetValue);
            ViewVisibilityBindings.setVisible(this.mboundView4.getRoot(), uimSectionIsNull);
        }
        // Included bindings apply the values just set on them.
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
    }
}
