/*
 * Binds a DialogUiModel onto the not-fullscreen dialog. It sets guideline positions, fullscreen
 * sizing, primary image visibility and loading, spacer and close-button visibility, and forwards
 * the model to the content and bottom-vertical includes. The dirty bits track the two includes,
 * the model and invalidateAll. executeBindings adds one of two extra bits in its local copy,
 * depending on whether imageUrl is null, so isBackgroundImage is read only when a url exists. A
 * click on secondaryImage goes through mCallback1 to _internalCallbackOnClick, which invokes the
 * model's onBackClick.
 */
package tv.molotov.dialog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.CardBindings;
import unnamed.ImageLoadingBindings;
import unnamed.R;
import kotlin.Unit;
import unnamed.ViewVisibilityBindings;

public class DialogTemplateNotFullscreenBindingImpl extends DialogTemplateNotFullscreenBinding implements tv.molotov.dialog.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 10 is the size of the bindings array that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The LinearLayout in slot 4 contains the bottom-vertical include, whose binding is stored
        // in slot 9.
        sIncludes.setIncludes(4, 
            new String[] {"layout_dialog_template_bottom_vertical"},
            new int[] {9},
            new int[] {R.layout.layout_dialog_template_bottom_vertical});
        // The scroll view in slot 7 contains the content include, whose binding is stored in slot
        // 8.
        sIncludes.setIncludes(7, 
            new String[] {"layout_dialog_template_content"},
            new int[] {8},
            new int[] {R.layout.layout_dialog_template_content});
        // No id-only views are mapped, so every slot is found through its layout tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public DialogTemplateNotFullscreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogTemplateNotFullscreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 observed local fields, the two includes: id 0 is bottomVerticalLayout and id
        // 1 is contentLayout in onFieldChange. Slot 2 goes in as bottomGuideline, slot 1 as
        // topGuideline, slot 3 as primaryImage and slot 5 as secondaryImage.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (tv.molotov.dialog.databinding.LayoutDialogTemplateBottomVerticalBinding) bindings[9]
            , (tv.molotov.dialog.databinding.LayoutDialogTemplateContentBinding) bindings[8]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.Space) bindings[6]
            , (android.widget.ImageView) bindings[5]
            );
        this.bottomGuideline.setTag(null);
        this.topGuideline.setTag(null);
        this.primaryImage.setTag(null);
        setContainedBinding(this.bottomVerticalLayout);
        setContainedBinding(this.contentLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.scrollView.setTag(null);
        this.spacer.setTag(null);
        this.secondaryImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new tv.molotov.dialog.generated.callback.OnClickListener(this, 1);
        // This runs after mCallback1 is assigned, so the pass it schedules attaches a non-null
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is assigned, not ORed. Both 0x8 & 0xc and 0x8 & 0x8 are non-zero, so the
                // first pass applies the model values and attaches the click listener.
                mDirtyFlags = 0x8L;
        }
        // Each include keeps its own dirty state and must be invalidated separately.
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
        if (contentLayout.hasPendingBindings()) {
            return true;
        }
        // A pending change in either include makes this binding pending too.
        if (bottomVerticalLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the uiModel id is accepted. Any other id returns false.
        if (BR.uiModel == variableId) {
            setUiModel((tv.molotov.dialog.presentation.DialogUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiModel(@Nullable tv.molotov.dialog.presentation.DialogUiModel uiModel) {
        // The field is written before bit 0x4 is set, so the scheduled pass reads this model.
        this.uiModel = uiModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.uiModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same lifecycle owner as this binding.
        contentLayout.setLifecycleOwner(lifecycleOwner);
        bottomVerticalLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 match the order of the two included bindings. Any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeBottomBinding((tv.molotov.dialog.databinding.LayoutDialogTemplateBottomVerticalBinding) object, fieldId);
            case 1 :
                return onChangeContentBinding((tv.molotov.dialog.databinding.LayoutDialogTemplateContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomBinding(tv.molotov.dialog.databinding.LayoutDialogTemplateBottomVerticalBinding BottomBinding, int fieldId) {
        // Only a whole-object change sets 0x1. Neither 0x1 nor 0x2 appears in any mask in
        // executeBindings, so they only leave a rebind pending, and the includes run at the end of
        // the pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentBinding(tv.molotov.dialog.databinding.LayoutDialogTemplateContentBinding ContentBinding, int fieldId) {
        // Same rule for the content include, using bit 0x2.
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
        // The flags are copied and cleared under one lock, so changes that arrive during the pass
        // are kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so the whole pass uses a single model reference.
        tv.molotov.dialog.presentation.DialogUiModel uiModel = this.uiModel;
        boolean uiModelIsBackgroundImage1 = false;
        java.lang.String uiModelImageUrl = null;
        boolean uiModelIsFullscreen = false;
        boolean uiModelIsFullscreen1 = false;
        boolean uiModelImageUrlIsNotNull = false;
        boolean uiModelHasCloseAction = false;
        boolean uiModelIsBackgroundImage = false;

        // 0xc covers a model change (0x4) and invalidateAll (0x8). With a null model, imageUrl
        // stays null and isFullscreen and hasCloseAction stay false.
        if ((dirtyFlags & 0xcL) != 0) {

                if (uiModel != null) {
                    // read uiModel.isFullscreen
                    uiModelIsFullscreen = uiModel.isFullscreen();
                    // read uiModel.imageUrl
                    uiModelImageUrl = uiModel.getImageUrl();
                    // read uiModel.isFullscreen
                    uiModelIsFullscreen1 = uiModel.isFullscreen();
                    // read uiModel.hasCloseAction
                    uiModelHasCloseAction = uiModel.getHasCloseAction();
                }


                // read uiModel.imageUrl != null
                uiModelImageUrlIsNotNull = (uiModelImageUrl) != (null);
                // This sets a bit only in the local copy, never in mDirtyFlags. A non-null url
                // selects 0x20, which enables the isBackgroundImage read below; a null url selects
                // 0x10.
                if ((dirtyFlags & 0xcL) != 0) {
                    if (uiModelImageUrlIsNotNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
        }

        // isBackgroundImage is only read when an image url is present
        if ((dirtyFlags & 0x20L) != 0) {

                // A null model leaves uiModelIsBackgroundImage false.
                if (uiModel != null) {
                    // read uiModel.isBackgroundImage
                    uiModelIsBackgroundImage = uiModel.isBackgroundImage();
                }
        }

        // For example, a url with isBackgroundImage true gives true and shows primaryImage. A null
        // url gives false whatever isBackgroundImage returns, so primaryImage is hidden.
        if ((dirtyFlags & 0xcL) != 0) {
                // read imageUrl != null ? uiModel.isBackgroundImage : false
                uiModelIsBackgroundImage1 = uiModelImageUrlIsNotNull ? uiModelIsBackgroundImage : false;
        }

        if ((dirtyFlags & 0xcL) != 0) {

            // Each guideline receives the whole model plus its own string resource, which is how
            // the shared bindGuideline call tells bottom from top.
            CardBindings.bindGuideline(this.bottomGuideline, uiModel, this.bottomGuideline.getResources().getString(R.string.guideline_bottom));
            CardBindings.bindGuideline(this.topGuideline, uiModel, this.topGuideline.getResources().getString(R.string.guideline_top));
            ViewVisibilityBindings.setVisibleOrGone(this.primaryImage, uiModelIsBackgroundImage1);
            // Fullscreen sizing and image loading run even when primaryImage is hidden, and
            // loadImage gets a null url when there is none.
            CardBindings.bindImageFullscreen(this.primaryImage, uiModelIsFullscreen, true);
            ImageLoadingBindings.loadImage(this.primaryImage, uiModelImageUrl, false, null, null, 0.0f, null);
            // Both includes get the model here and apply it when they run at the end of this
            // method.
            this.bottomVerticalLayout.setUiModel(uiModel);
            this.contentLayout.setUiModel(uiModel);
            CardBindings.bindScrollViewFullscreen(this.scrollView, uiModelIsFullscreen);
            ViewVisibilityBindings.setVisibleOrGone(this.spacer, uiModelIsFullscreen1);
            // secondaryImage acts as the close button. It is shown only when hasCloseAction is
            // true, and its clicks invoke onBackClick.
            ViewVisibilityBindings.setVisibleOrGone(this.secondaryImage, uiModelHasCloseAction);
        }
        // The listener does not depend on the model, so it is attached only on passes that follow
        // invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

            this.secondaryImage.setOnClickListener(mCallback1);
        }
        // Both includes run on every pass, the content include first.
        executeBindingsOn(contentLayout);
        executeBindingsOn(bottomVerticalLayout);
    }

    /**
     * sourceId is not checked because mCallback1 is the only callback. The model is read once into
     * a local, and a null model or a null onBackClick makes the click do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        tv.molotov.dialog.presentation.DialogUiModel uiModel = this.uiModel;

        if ((uiModel) != (null)) {
            // read uiModel.onBackClick
            Function0<Unit> uiModelOnBackClick = uiModel.getOnBackClick();
            if ((uiModelOnBackClick) != (null)) {
                uiModelOnBackClick.invoke();
            }
        }
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll overwrites this with 0x8.
     * Bits 0x10 and 0x20 are only ever set in the local copy inside executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomVerticalLayout
        flag 1 (0x2L): contentLayout
        flag 2 (0x4L): uiModel
        flag 3 (0x8L): invalidateAll
        flag 4 (0x10L): uiModel.imageUrl == null
        flag 5 (0x20L): uiModel.imageUrl != null
    flag mapping end*/
}
