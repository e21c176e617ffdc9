/*
 * Binds the container layout variant that has a toolbar and a bottom separator but no top
 * separator, keeping the title text in step with the view model. The constructor maps the view
 * tree into five slots, passes them to the base class and forces a first bind. setViewModel and
 * LiveData change notices each set a bit in mDirtyFlags and request a rebind. executeBindings then
 * reads the title LiveData, re-registers it and writes its value. Every read and write of
 * mDirtyFlags holds the lock on this.
 */
package tv.molotov.android.mychannel.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import unnamed.BR;
import unnamed.ViewIds;

public class FragmentMyChannelSettingsContainerBindingImpl extends FragmentMyChannelSettingsContainerBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 4 are found by view id; slot 0 is the root and slot 1 the title, which are
        // not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbar, 2);
        sViewsWithIds.put(ViewIds.separator_bottom, 3);
        sViewsWithIds.put(ViewIds.container, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentMyChannelSettingsContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentMyChannelSettingsContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, index 0, is reserved for the observed title LiveData; separatorTop is
        // null because this layout has no such view.
        super(bindingComponent, root, 1
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , null
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Leaves flag 0x4 set so the first pass writes the title even before any view model
        // arrives; with none, the text is set from null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((tv.molotov.android.mychannel.settings.MyChannelSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable tv.molotov.android.mychannel.settings.MyChannelSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(LiveData<String> ViewModel, int fieldId) {
        switch (fieldId) {
            // A whole-object change of the observed LiveData sets 0x1 and returns true; other
            // field ids are ignored.
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving mid-pass sets new
            // bits and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleValue = null;
        tv.molotov.android.mychannel.settings.MyChannelSettingsViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                }
                // Runs even with a null LiveData, so an old view model's LiveData stops being
                // observed once the model is replaced or cleared.
                updateLiveDataRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.getTitle().getValue()
                    viewModelTitleValue = viewModelTitle.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: after setViewModel(vm) the flags are 0x2, and 0x2 & 0x7 is nonzero, so
            // title shows vm.getTitle().getValue(); with vm or its LiveData null the text is set
            // from null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitleValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getTitle()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
