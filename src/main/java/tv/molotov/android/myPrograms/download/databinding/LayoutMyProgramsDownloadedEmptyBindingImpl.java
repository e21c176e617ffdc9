/*
 * Fills the empty-state layout from a SectionListUiModel. The icon and the title and message
 * UiText values are resolved against the root view's context into a Drawable and SpannableStrings,
 * then written to the views. setViewModel marks bit 0x1 and invalidateAll marks bit 0x2;
 * executeBindings takes and clears both under a lock and rewrites all three views on either one.
 * There are no click listeners and no observed fields.
 */
package tv.molotov.android.myPrograms.download.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import unnamed.BR;
import unnamed.SectionListUiModel;
import unnamed.UiText;

public class LayoutMyProgramsDownloadedEmptyBindingImpl extends LayoutMyProgramsDownloadedEmptyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutMyProgramsDownloadedEmptyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 the icon, 2 the message and 3 the title. Title and message
        // are in the reverse of their constructor-parameter order, and the casts follow the slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutMyProgramsDownloadedEmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x2 is inside the 0x3 mask, so a full invalidation
                // rewrites every view.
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
        // The id this binding answers to is BR.viewModel, and setViewModel notifies under that same
        // id. Callers using setVariable must pass BR.viewModel.
        if (BR.viewModel == variableId) {
            setViewModel((SectionListUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SectionListUiModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is also inside 0x3, so replacing the model, even with null, rewrites the
            // icon, title and message.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UiText viewModelMessage = null;
        UiText viewModelTitle = null;
        android.graphics.drawable.Drawable viewModelIconContext = null;
        SectionListUiModel viewModel = mViewModel;
        SpannableString viewModelMessageContext = null;
        SpannableString viewModelTitleContext = null;

        // A null model leaves the drawable and both strings null, which clears all three views.
        // The values are resolved on every pass with the current root context rather than cached.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getIcon(context)
                    viewModelIconContext = viewModel.getIcon(getRoot().getContext());
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.getMessage()
                    viewModelMessage = viewModel.getMessage();
                }


                // Title and message are resolved independently. A model whose title is null still
                // shows its icon and message.
                if (viewModelTitle != null) {
                    // read viewModel.getTitle().resolve(context)
                    viewModelTitleContext = viewModelTitle.resolve(getRoot().getContext());
                }
                if (viewModelMessage != null) {
                    // read viewModel.getMessage().resolve(context)
                    viewModelMessageContext = viewModelMessage.resolve(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, viewModelIconContext);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleContext);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, viewModelMessageContext);
        }
    }
}
