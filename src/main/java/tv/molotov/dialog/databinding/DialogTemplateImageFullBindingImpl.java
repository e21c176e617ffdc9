/*
 * Binds the image-full template. From the model it shows the image only when a URL exists, styles
 * it by isFullscreen, loads the URL and passes the model to the included bottom-vertical layout.
 * Views come from a 7-slot map built from tags, the one include, and ids for the guidelines and
 * spacer. A dirty mask guarded by this object's lock gathers changes; executeBindings snapshots
 * it, updates views when the model bit or the full-invalidation bit is set, then executes the
 * include.
 */
package tv.molotov.dialog.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import tv.molotov.dialog.presentation.DialogUiModel;

import unnamed.BR;
import unnamed.CardBindings;
import unnamed.ImageLoadingBindings;
import unnamed.R;
import unnamed.ViewVisibilityBindings;

public class DialogTemplateImageFullBindingImpl extends DialogTemplateImageFullBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"layout_dialog_template_bottom_vertical"},
            new int[] {2},
            new int[] {R.layout.layout_dialog_template_bottom_vertical});
        // Views that have ids but no binding expressions are mapped by id to slots 3 to 6 so the
        // constructor can cast them. This class exposes them to callers but binds none of them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_guideline, 3);
        sViewsWithIds.put(R.id.top_guideline, 4);
        sViewsWithIds.put(R.id.middle_guideline, 5);
        sViewsWithIds.put(R.id.spacer, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public DialogTemplateImageFullBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogTemplateImageFullBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the bottom-vertical include, handled by case 0 of onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (tv.molotov.dialog.databinding.LayoutDialogTemplateBottomVerticalBinding) bindings[2]
            , (android.widget.Space) bindings[6]
            );
        // Only the image and the root carry binding tags, so only those tags are cleared; the
        // id-mapped views are left as they are.
        this.image.setTag(null);
        setContainedBinding(this.bottomVerticalLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x4 is full invalidation: it replaces the whole mask, and the invalidation is cascaded
     * into the include.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        bottomVerticalLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomVerticalLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.uiModel == variableId) {
            setUiModel((DialogUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 marks the model; mask 0x6 in executeBindings covers both it and full invalidation.
     */
    @Override
    public void setUiModel(@Nullable DialogUiModel UiModel) {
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
        bottomVerticalLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBottomVertical((LayoutDialogTemplateBottomVerticalBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change of the include sets 0x1. That bit alone updates no views here and
     * only leads to executing the include.
     */
    private boolean onChangeBottomVertical(LayoutDialogTemplateBottomVerticalBinding BottomVertical, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is snapshotted and cleared under the lock, so changes arriving during the pass
        // set bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean uiModelIsImageFullFullscreen = false;
        boolean uiModelHasImageUrl = false;
        java.lang.String uiModelImageUrl = null;
        DialogUiModel uiModel = mUiModel;

        if ((dirtyFlags & 0x6L) != 0) {


                // With a null model the URL stays null, so the image is hidden and the fullscreen
                // style receives false.
                if (uiModel != null) {
                    // read uiModel.isFullscreen()
                    uiModelIsImageFullFullscreen = uiModel.isFullscreen();
                    // read uiModel.getImageUrl()
                    uiModelImageUrl = uiModel.getImageUrl();
                }


                // read uiModel.getImageUrl() != null
                uiModelHasImageUrl = (uiModelImageUrl) != (null);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Visibility needs only a URL here, unlike the fullscreen template, which also
            // requires isBackgroundImage.
            ViewVisibilityBindings.setVisibleOrGone(this.image, uiModelHasImageUrl);
            // Example: a model with a URL and isFullscreen false shows the image and passes false
            // here, along with the fixed true argument.
            CardBindings.bindImageFullscreen(this.image, uiModelIsImageFullFullscreen, true);
            ImageLoadingBindings.loadImage(this.image, uiModelImageUrl, false, null, null, 0.0F, null);
            this.bottomVerticalLayout.setUiModel(uiModel);
        }
        // Runs after the include received the model above, within the same pass.
        executeBindingsOn(bottomVerticalLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomVertical
        flag 1 (0x2L): uiModel
        flag 2 (0x4L): null
    flag mapping end*/
}
