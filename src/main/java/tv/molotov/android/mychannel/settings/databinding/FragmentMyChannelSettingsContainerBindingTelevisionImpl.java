/*
 * Binds the container layout variant that has a top separator but neither toolbar nor bottom
 * separator, and mirrors the view model's title LiveData into the title view. The flow matches the
 * other container binding. The constructor maps four view slots and forces a first bind.
 * setViewModel and LiveData notices set bits in mDirtyFlags and request a rebind, and
 * executeBindings re-reads and re-registers the title source before writing the text. mDirtyFlags
 * is only touched while holding the lock on this.
 */
package tv.molotov.android.mychannel.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import unnamed.BR;
import unnamed.ViewIds;

public class FragmentMyChannelSettingsContainerBindingTelevisionImpl extends FragmentMyChannelSettingsContainerBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the separator and the fragment container are located by id; the root at slot 0 and
        // the title at slot 1 are mapped without an id entry.
        sViewsWithIds.put(ViewIds.separator_top, 2);
        sViewsWithIds.put(ViewIds.container, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentMyChannelSettingsContainerBindingTelevisionImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentMyChannelSettingsContainerBindingTelevisionImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // toolbar and separatorBottom are passed as null since this layout lacks them, so code
        // using the base class must check them.
        super(bindingComponent, root, 1
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            , null
            , (android.view.View) bindings[2]
            , null
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: the full-refresh bit 0x4 alone already makes executeBindings
                // run every step under mask 0x7.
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
        // Only BR.viewModel is accepted; other ids return false, and an object of another type
        // fails the cast.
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
            // Bit 0x2 forces the next pass to call getTitle on the new model instead of keeping
            // the old LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the title LiveData registered in executeBindings; no other slot
                // exists.
                return onViewModelChanged((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(LiveData<String> ViewModel, int fieldId) {
        switch (fieldId) {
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
                // Replaces whatever LiveData slot 0 observed before; passing null detaches it, so
                // a dropped view model no longer triggers rebinds.
                updateLiveDataRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.getTitle().getValue()
                    viewModelTitleValue = viewModelTitle.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: if the observed LiveData emits a new string, onViewModelChanged sets 0x1,
            // 0x1 & 0x7 is nonzero, and the new value is written here.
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
