/*
 * Binds the television dialog card, a CardView root that includes six template layouts as child
 * bindings. When the dialog model is set or everything is invalidated, executeBindings shows each
 * child whose matching model flag is true and hides the others. It hands the same model to every
 * child and styles the card by whether the template is not image-full. Changes are kept in a bit
 * mask guarded by this object's lock: setters set bits and request a rebind, and executeBindings
 * snapshots and clears the mask before pushing values. The children are then executed within the
 * same parent pass.
 */
package tv.molotov.dialog.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import tv.molotov.dialog.presentation.DialogUiModel;

import unnamed.BindingIds;
import unnamed.CardBindings;
import unnamed.R;
import unnamed.ViewVisibilityBindings;

public class DialogTemplateBindingTelevisionImpl extends DialogTemplateBinding  {

    /**
     * Describes the six included layouts so that mapBindings can build a binding for each of them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: index 0 is the root card, and indices 1 to 6 hold the included bindings,
        // matching the casts in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"dialog_template_image_full", "dialog_template_image_only", "dialog_template_image_middle", "dialog_template_image_top", "dialog_template_image_left", "dialog_template_text_only"},
            new int[] {1, 2, 3, 4, 5, 6},
            new int[] {R.layout.dialog_template_image_full, R.layout.dialog_template_image_only, R.layout.dialog_template_image_middle, R.layout.dialog_template_image_top, R.layout.dialog_template_image_left, R.layout.dialog_template_text_only});
        // No extra views are looked up by id; every view this class needs comes from tags or
        // includes.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final CardView mboundView0;

    /**
     * Maps the inflated root into a 7-slot array, then hands it to the private constructor, which
     * casts each slot.
     */
    public DialogTemplateBindingTelevisionImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogTemplateBindingTelevisionImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 8 matches the eight cases in onFieldChange; the two binding
        // slots before the six includes are given null.
        super(bindingComponent, root, 8
            , null
            , null
            , (DialogTemplateImageFullBinding) bindings[1]
            , (DialogTemplateImageLeftBinding) bindings[5]
            , (DialogTemplateImageMiddleBinding) bindings[3]
            , (DialogTemplateImageOnlyBinding) bindings[2]
            , (DialogTemplateImageTopBinding) bindings[4]
            , (DialogTemplateTextOnlyBinding) bindings[6]
            );
        // Registering each include as a contained binding routes its rebind requests through this
        // parent, so the parent's executeBindings drives them.
        setContainedBinding(this.imageFull);
        setContainedBinding(this.imageLeft);
        setContainedBinding(this.imageMiddle);
        setContainedBinding(this.imageOnly);
        setContainedBinding(this.imageTop);
        setContainedBinding(this.textOnly);
        // Slot 0 is the root CardView; clearing its tag drops the marker that mapBindings matched,
        // and setRootTag then ties the root view to this binding.
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so the card is laid out for a null model until setUiModel is
        // called.
        invalidateAll();
    }

    /**
     * Replaces the mask instead of ORing into it, using bit 0x200, which is absent from the flag
     * mapping and acts as the full-invalidation bit. It also overwrites the all-ones initial
     * value. Invalidation then cascades to every include before a rebind is scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        imageFull.invalidateAll();
        imageOnly.invalidateAll();
        imageMiddle.invalidateAll();
        imageTop.invalidateAll();
        imageLeft.invalidateAll();
        textOnly.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding has any bit set or any include reports pending work; the checks stop at
     * the first hit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (imageFull.hasPendingBindings()) {
            return true;
        }
        if (imageOnly.hasPendingBindings()) {
            return true;
        }
        if (imageMiddle.hasPendingBindings()) {
            return true;
        }
        if (imageTop.hasPendingBindings()) {
            return true;
        }
        if (imageLeft.hasPendingBindings()) {
            return true;
        }
        if (textOnly.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only the uiModel variable id; any other id returns false and leaves all state
     * untouched.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.uiModel == variableId) {
            setUiModel((DialogUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiModel(@Nullable DialogUiModel UiModel) {
        // The model is stored before bit 0x100 is set, so the next executeBindings reads the new
        // value.
        this.mUiModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BindingIds.uiModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        imageFull.setLifecycleOwner(lifecycleOwner);
        imageOnly.setLifecycleOwner(lifecycleOwner);
        imageMiddle.setLifecycleOwner(lifecycleOwner);
        imageTop.setLifecycleOwner(lifecycleOwner);
        imageLeft.setLifecycleOwner(lifecycleOwner);
        textOnly.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from a watched local field slot to its handler. Each handler sets one bit,
     * 0x1 through 0x80, and reacts only to whole-object changes (the _all id). Any other slot id
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeImageLeft((DialogTemplateImageLeftBinding) object, fieldId);
            case 1 :
                return onChangeImageMiddle((DialogTemplateImageMiddleBinding) object, fieldId);
            case 2 :
                return onChangeTextOnly((DialogTemplateTextOnlyBinding) object, fieldId);
            case 3 :
                return onChangeFullscreen((DialogTemplateFullscreenBinding) object, fieldId);
            case 4 :
                return onChangeImageTop((DialogTemplateImageTopBinding) object, fieldId);
            case 5 :
                return onChangeNotFullscreen((DialogTemplateNotFullscreenBinding) object, fieldId);
            case 6 :
                return onChangeImageFull((DialogTemplateImageFullBinding) object, fieldId);
            case 7 :
                return onChangeImageOnly((DialogTemplateImageOnlyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImageLeft(DialogTemplateImageLeftBinding ImageLeft, int fieldId) {
        // Returning true tells the framework the change was taken and a rebind is needed; any
        // other field id is ignored.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImageMiddle(DialogTemplateImageMiddleBinding ImageMiddle, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextOnly(DialogTemplateTextOnlyBinding TextOnly, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFullscreen(DialogTemplateFullscreenBinding Fullscreen, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImageTop(DialogTemplateImageTopBinding ImageTop, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNotFullscreen(DialogTemplateNotFullscreenBinding NotFullscreen, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImageFull(DialogTemplateImageFullBinding ImageFull, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImageOnly(DialogTemplateImageOnlyBinding ImageOnly, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is snapshotted and cleared under the lock, so bits set by another thread during
        // this pass stay in the field and trigger a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean uiModelIsImageOnly = false;
        boolean uiModelIsImageLeft = false;
        boolean uiModelIsImageMiddle = false;
        boolean uiModelIsImageTop = false;
        boolean uiModelIsImageText = false;
        boolean uiModelIsImageFull = false;
        boolean uiModelIsImageNotFull = false;
        DialogUiModel uiModel = mUiModel;

        // Mask 0x300 is the uiModel bit or the full-invalidation bit. When only child bits (0x1 to
        // 0x80) are set, both blocks are skipped and only the child executions at the end run.
        if ((dirtyFlags & 0x300L) != 0) {


                // With a null model every flag stays false, so all six includes are hidden and the
                // card is bound as not image-full. Example: a model whose isImageLeft is true and
                // every other flag false leaves only imageLeft visible and passes true to
                // bindCardLayout.
                if (uiModel != null) {
                    uiModelIsImageOnly = uiModel.isImageOnly();
                    uiModelIsImageMiddle = uiModel.isImageMiddle();
                    uiModelIsImageTop = uiModel.isImageTop();
                    uiModelIsImageLeft = uiModel.isImageLeft();
                    uiModelIsImageFull = uiModel.isImageFull();
                    uiModelIsImageText = uiModel.isImageText();
                }


                // read !uiModel.isImageFull()
                uiModelIsImageNotFull = !uiModelIsImageFull;
        }
        // Each include is shown or gone by its own flag, and each receives the same model even
        // while hidden.
        if ((dirtyFlags & 0x300L) != 0) {

            ViewVisibilityBindings.setVisibleOrGone(this.imageFull.getRoot(), uiModelIsImageFull);
            this.imageFull.setUiModel(uiModel);
            ViewVisibilityBindings.setVisibleOrGone(this.imageLeft.getRoot(), uiModelIsImageLeft);
            this.imageLeft.setUiModel(uiModel);
            ViewVisibilityBindings.setVisibleOrGone(this.imageMiddle.getRoot(), uiModelIsImageMiddle);
            this.imageMiddle.setUiModel(uiModel);
            ViewVisibilityBindings.setVisibleOrGone(this.imageOnly.getRoot(), uiModelIsImageOnly);
            this.imageOnly.setUiModel(uiModel);
            ViewVisibilityBindings.setVisibleOrGone(this.imageTop.getRoot(), uiModelIsImageTop);
            this.imageTop.setUiModel(uiModel);
            ViewVisibilityBindings.setVisibleOrGone(this.textOnly.getRoot(), uiModelIsImageText);
            this.textOnly.setUiModel(uiModel);
                // The card layout depends only on whether the model is not image-full.
                CardBindings.bindCardLayout(this.mboundView0, uiModelIsImageNotFull);
        }
        // Runs each include's pending bindings in this same pass, so they use the model just
        // handed to them above.
        executeBindingsOn(imageFull);
        executeBindingsOn(imageOnly);
        executeBindingsOn(imageMiddle);
        executeBindingsOn(imageTop);
        executeBindingsOn(imageLeft);
        executeBindingsOn(textOnly);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageLeft
        flag 1 (0x2L): imageMiddle
        flag 2 (0x4L): textOnly
        flag 3 (0x8L): fullscreen
        flag 4 (0x10L): imageTop
        flag 5 (0x20L): notFullscreen
        flag 6 (0x40L): imageFull
        flag 7 (0x80L): imageOnly
        flag 8 (0x100L): uiModel
    flag mapping end*/
}
