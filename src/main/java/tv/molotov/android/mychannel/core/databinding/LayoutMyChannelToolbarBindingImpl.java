/*
 * Binds a ToolbarUiModel to the toolbar views: setModel stores the model and marks it dirty, and
 * executeBindings later reads the title and badge count and pushes them to titleView and
 * badgeView. A long of dirty flags, guarded by synchronized(this), records what changed between a
 * set and the next rebind, and executeBindings takes and clears it in one step. labelView is
 * looked up but receives no value here.
 */
package tv.molotov.android.mychannel.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import unnamed.BR;
import unnamed.MyChannelViewIds;
import unnamed.ToolbarUiModel;

public class LayoutMyChannelToolbarBindingImpl extends LayoutMyChannelToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps the label view's id to slot 3 of the bindings array, which is the slot the
        // constructor reads labelView from.
        sViewsWithIds.put(MyChannelViewIds.labelView, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutMyChannelToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutMyChannelToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root and the two bound views have their tags cleared now that their references are
        // held.
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.badgeView.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x2, so the first executeBindings runs even
        // if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (BR.model == variableId) {
            setModel((ToolbarUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ToolbarUiModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock means a setModel that arrives during binding
            // raises a fresh flag instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int javaLangStringCount = 0;
        boolean modelBadgeCount0Boolean = false;
        java.lang.String modelTitleJavaLangString = null;
        unnamed.ToolbarUiModel model = mModel;

        // Flag 0x1 (model set) or flag 0x2 (invalidateAll) triggers a full refresh. With a null
        // model the title becomes null and the count stays 0, so the badge is hidden; a count of 3
        // gives true and shows it, while 0 or any negative count hides it.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.badgeCount
                    javaLangStringCount = model.getBadgeCount();
                    // read model.title
                    modelTitleJavaLangString = model.getTitle();
                }


                // read model.badgeCount > 0
                modelBadgeCount0Boolean = (javaLangStringCount) > (0);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, modelTitleJavaLangString);
            unnamed.ViewBindingAdapters.setVisible(this.badgeView, modelBadgeCount0Boolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
