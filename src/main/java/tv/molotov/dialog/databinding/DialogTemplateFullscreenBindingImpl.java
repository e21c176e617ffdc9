/*
 * Binds the fullscreen dialog template from a DialogUiModel. It positions two guidelines, shows
 * and loads the image, and switches the image and scroll view between fullscreen and card styles.
 * It also toggles the spacer and close button and passes the model to the included content and
 * bottom-vertical layouts. A dirty bit mask under this object's lock records changes;
 * executeBindings snapshots it, derives extra bits for the image-URL branch, pushes values, then
 * executes both includes. A click on the close button goes through a generated listener into
 * _internalCallbackOnClick, which runs the model's back action.
 */
package tv.molotov.dialog.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import tv.molotov.dialog.generated.callback.OnClickListener;
import tv.molotov.dialog.presentation.DialogUiModel;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.CardBindings;
import unnamed.ImageLoadingBindings;
import unnamed.R;
import kotlin.Unit;
import unnamed.ViewVisibilityBindings;

public class DialogTemplateFullscreenBindingImpl extends DialogTemplateFullscreenBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: the bottom-vertical layout (slot 8) is included under the root (slot 0), and
        // the content layout (slot 7) is included under the scroll view (slot 6).
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
            new String[] {"layout_dialog_template_bottom_vertical"},
            new int[] {8},
            new int[] {R.layout.layout_dialog_template_bottom_vertical});
        sIncludes.setIncludes(6,
            new String[] {"layout_dialog_template_content"},
            new int[] {7},
            new int[] {R.layout.layout_dialog_template_content});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public DialogTemplateFullscreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogTemplateFullscreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, one per include, matching the two cases in onFieldChange. The top
        // guideline comes from slot 2 and the bottom guideline from slot 1.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (tv.molotov.dialog.databinding.LayoutDialogTemplateBottomVerticalBinding) bindings[8]
            , (tv.molotov.dialog.databinding.LayoutDialogTemplateContentBinding) bindings[7]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.Space) bindings[5]
            , (android.widget.ImageView) bindings[4]
            );
        // These tags were what mapBindings matched to find each view; they are cleared once the
        // views are resolved.
        this.topGuideline.setTag(null);
        this.bottomGuideline.setTag(null);
        this.image.setTag(null);
        setContainedBinding(this.bottomVerticalLayout);
        setContainedBinding(this.contentLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scrollView.setTag(null);
        this.spacer.setTag(null);
        this.closeButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Runs after mCallback1 exists, because the full pass scheduled here is what attaches it
        // to the close button.
        invalidateAll();
    }

    /**
     * Sets only bit 0x8, which drives both the model-dependent block (mask 0xc) and the one-time
     * attachment of the click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        contentLayout.invalidateAll();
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
        // Own bits are checked first, then the content include, then the bottom-vertical include.
        if (contentLayout.hasPendingBindings()) {
            return true;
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
     * Bit 0x4 marks the model; mask 0xc includes it, so a new model rebinds every view except the
     * click listener.
     */
    @Override
    public void setUiModel(@Nullable DialogUiModel UiModel) {
        this.mUiModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.uiModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        contentLayout.setLifecycleOwner(lifecycleOwner);
        bottomVerticalLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Slot 0 is the bottom-vertical include and slot 1 is the content include. Only whole-object
     * (_all) changes set bits 0x1 and 0x2, and those bits update no views here beyond executing
     * the includes.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBottomVertical((LayoutDialogTemplateBottomVerticalBinding) object, fieldId);
            case 1 :
                return onChangeContent((LayoutDialogTemplateContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomVertical(LayoutDialogTemplateBottomVerticalBinding BottomVertical, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContent(LayoutDialogTemplateContentBinding Content, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is snapshotted and cleared under the lock, so bits set during this pass
        // schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean uiModelIsImageFullscreen = false;
        boolean uiModelIsImageFullFullscreen = false;
        boolean uiModelHasImageUrl = false;
        boolean uiModelSpacerVisible = false;
        java.lang.String uiModelImageUrl = null;
        boolean uiModelCloseVisible = false;
        DialogUiModel uiModel = mUiModel;

        // 0xc is the model bit 0x4 or the full-invalidation bit 0x8.
        if ((dirtyFlags & 0xcL) != 0) {


                // A null model leaves every flag false and the URL null, so the spacer, close
                // button and image are all hidden.
                if (uiModel != null) {
                    // read uiModel.isFullscreen()
                    uiModelIsImageFullFullscreen = uiModel.isFullscreen();
                    // read uiModel.getImageUrl()
                    uiModelImageUrl = uiModel.getImageUrl();
                    // read uiModel.isFullscreen()
                    uiModelSpacerVisible = uiModel.isFullscreen();
                    // read uiModel.getHasCloseAction()
                    uiModelCloseVisible = uiModel.getHasCloseAction();
                }


                // read uiModel.getImageUrl() != null
                uiModelHasImageUrl = (uiModelImageUrl) != (null);
            // The derived bits pick a branch: 0x20 when a URL exists, 0x10 otherwise. Only 0x20 is
            // read below.
            if((dirtyFlags & 0xcL) != 0) {
                if(uiModelHasImageUrl) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        // isBackgroundImage is read only when a URL exists. Example: a null URL with fullscreen
        // true still hides the image.
        if ((dirtyFlags & 0x20L) != 0) {

                if (uiModel != null) {
                    // read uiModel.isBackgroundImage()
                    uiModelIsImageFullscreen = uiModel.isBackgroundImage();
                }
        }
        // Same 0xc condition as above, so every value derived there is pushed together.
        if ((dirtyFlags & 0xcL) != 0) {

            // Both guidelines take the model and a string resource; the same call form serves top
            // and bottom.
            CardBindings.bindGuideline(this.topGuideline, uiModel, this.topGuideline.getResources().getString(R.string.guideline_top));
            CardBindings.bindGuideline(this.bottomGuideline, uiModel, this.bottomGuideline.getResources().getString(R.string.guideline_bottom));
            // Example: a URL with isBackgroundImage true shows the image. A URL with
            // isBackgroundImage false hides it, but the URL is still loaded below.
            ViewVisibilityBindings.setVisibleOrGone(this.image, uiModelHasImageUrl && uiModelIsImageFullscreen);
            CardBindings.bindImageFullscreen(this.image, uiModelIsImageFullFullscreen, true);
            // Loading runs even when the image is hidden or the URL is null.
            ImageLoadingBindings.loadImage(this.image, uiModelImageUrl, false, null, null, 0.0F, null);
            this.bottomVerticalLayout.setUiModel(uiModel);
            this.contentLayout.setUiModel(uiModel);
                // The scroll view style follows isFullscreen, the same value that shows the
                // spacer.
                CardBindings.bindScrollViewFullscreen(this.scrollView, uiModelIsImageFullFullscreen);
            ViewVisibilityBindings.setVisibleOrGone(this.spacer, uiModelSpacerVisible);
            ViewVisibilityBindings.setVisibleOrGone(this.closeButton, uiModelCloseVisible);
        }
        // Only a full invalidation attaches the listener, so a new model does not reattach it; the
        // callback reads mUiModel at click time instead.
        if ((dirtyFlags & 0x8L) != 0) {

            this.closeButton.setOnClickListener(mCallback1);
        }
        // The includes run after receiving their model above, within this same pass.
        executeBindingsOn(contentLayout);
        executeBindingsOn(bottomVerticalLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The model is read at click time, and nothing happens when the model or its back action
        // is null. sourceId is not checked because mCallback1, with id 1, is the only callback in
        // this class.
        DialogUiModel uiModel = mUiModel;
        if (uiModel != null) {
            Function0<Unit> uiModelOnBackClick = uiModel.getOnBackClick();
            if (uiModelOnBackClick != null) {
                uiModelOnBackClick.invoke();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomVertical
        flag 1 (0x2L): content
        flag 2 (0x4L): uiModel
        flag 3 (0x8L): null
        flag 4 (0x10L): uiModelHasImageUrl
        flag 5 (0x20L): uiModelHasImageUrl
    flag mapping end*/
}
