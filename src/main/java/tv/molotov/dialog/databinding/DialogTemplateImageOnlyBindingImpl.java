/*
 * Binds a DialogUiModel onto the image-only dialog. The constructor maps the layout into a
 * six-slot array, passes the views to the parent and calls invalidateAll. Setting the model, or a
 * whole-object change of the included bottom binding, sets bits in mDirtyFlags. executeBindings
 * reads and clears those bits, then sizes and loads the image and hides it when the model has no
 * image URL. It forwards the model to the bottom binding and runs that binding's pending work
 * last.
 */
package tv.molotov.dialog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import unnamed.BR;
import unnamed.ImageLoadingBindings;
import unnamed.R;
import unnamed.DesignSystemBindingAdapters;
import unnamed.ViewVisibilityBindings;

public class DialogTemplateImageOnlyBindingImpl extends DialogTemplateImageOnlyBinding  {

    /**
     * The root itself (slot 0) hosts the included bottom horizontal layout, and that layout's
     * binding goes into slot 2.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views with ids but no expressions and their slots: start guideline 3, end guideline 4,
     * spacer 5.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_dialog_template_bottom_horizontal"},
            new int[] {2},
            new int[] {R.layout.layout_dialog_template_bottom_horizontal});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.start_guideline, 3);
        sViewsWithIds.put(R.id.end_guideline, 4);
        sViewsWithIds.put(R.id.spacer, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogTemplateImageOnlyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 4 is passed before slot 3 because the parent takes the end guideline first. The 1
     * counts the included bottom binding as the single observed field.
     */
    private DialogTemplateImageOnlyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (tv.molotov.dialog.databinding.LayoutDialogTemplateBottomHorizontalBinding) bindings[2]
            , (android.widget.Space) bindings[5]
            );
        this.image.setTag(null);
        setContainedBinding(this.bottomBinding);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field initializer with 0x4, which matches the 0x6 mask, so the
        // first pass binds the image.
        invalidateAll();
    }

    /**
     * No branch here tests 0x4 on its own; setting it only makes the 0x6 branch run and rebind the
     * image.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        bottomBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.uiModel == variableId) {
            setUiModel((tv.molotov.dialog.presentation.DialogUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiModel(@Nullable tv.molotov.dialog.presentation.DialogUiModel UiModel) {
        this.mUiModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.uiModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bottomBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBottomBinding((tv.molotov.dialog.databinding.LayoutDialogTemplateBottomHorizontalBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all from the child sets 0x1. Because 0x1 is outside the 0x6 mask, such a change
     * only runs the child's bindings.
     */
    private boolean onChangeBottomBinding(tv.molotov.dialog.databinding.LayoutDialogTemplateBottomHorizontalBinding BottomBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: invalidateAll leaves 0x4 and setUiModel adds 0x2; either bit matches 0x6, so the
     * image is rebound. A null model leaves the height at 0f and the URL null, so the image is
     * hidden and loadImage receives null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean uiModelImageUrlNotNull = false;
        java.lang.String uiModelImageUrl = null;
        float uiModelImageHeight = 0f;
        tv.molotov.dialog.presentation.DialogUiModel uiModel = mUiModel;

        if ((dirtyFlags & 0x6L) != 0) {
            if (uiModel != null) {
                // read uiModel.imageUrl
                uiModelImageUrl = uiModel.getImageUrl();
                // read uiModel.imageHeight
                uiModelImageHeight = uiModel.getImageHeight(getRoot().getContext());
            }
            // read uiModel.imageUrl != null
            if (uiModelImageUrl != null) {
                uiModelImageUrlNotNull = true;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The height is applied before visibility and loading. It comes from the model,
            // computed with the root view's context.
            DesignSystemBindingAdapters.setImageHeight(this.image, uiModelImageHeight);
            ViewVisibilityBindings.visibleOrGone(this.image, uiModelImageUrlNotNull);
            ImageLoadingBindings.loadImage(this.image, uiModelImageUrl, false, null, null, 0.0f, null);
            this.bottomBinding.setUiModel(uiModel);
        }
        executeBindingsOn(bottomBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomBinding
        flag 1 (0x2L): uiModel
        flag 2 (0x4L): null
    flag mapping end*/
}
