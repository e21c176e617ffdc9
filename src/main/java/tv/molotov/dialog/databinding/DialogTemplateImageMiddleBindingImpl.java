/*
 * Binds a DialogUiModel onto the image-middle dialog layout. The constructor maps the layout into
 * a 12-slot array, passes the views to the parent and schedules a first pass with invalidateAll.
 * setUiModel, invalidateAll and whole-object changes of the included bottom binding set bits in
 * mDirtyFlags. executeBindings reads and clears those bits, sizes and loads the image and fills
 * the three text views. It then forwards the model to the bottom binding and runs that binding's
 * pending work last.
 */
package tv.molotov.dialog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import tv.molotov.designSystem.formatter.FormatterUiModel;
import unnamed.BR;
import unnamed.ImageLoadingBindings;
import unnamed.R;
import unnamed.TextViewBindingAdaptersKt;
import unnamed.DesignSystemBindingAdapters;
import unnamed.ViewVisibilityBindings;

public class DialogTemplateImageMiddleBindingImpl extends DialogTemplateImageMiddleBinding  {

    /**
     * The inner ConstraintLayout in slot 1 hosts the included bottom horizontal layout, and that
     * layout's binding fills slot 6 of the 12-slot array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views with ids but no expressions and their slots: start guideline 7, end guideline 8,
     * scroll view 9, divider 10, spacer 11.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"layout_dialog_template_bottom_horizontal"},
            new int[] {6},
            new int[] {R.layout.layout_dialog_template_bottom_horizontal});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.start_guideline, 7);
        sViewsWithIds.put(R.id.end_guideline, 8);
        sViewsWithIds.put(R.id.scroll_view, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.spacer, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Inner container of the included layout; it is kept only so its tag can be reset.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public DialogTemplateImageMiddleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 8 goes before slot 7 because the parent takes the end guideline first. The title,
     * subtitle and description views come from slots 5, 3 and 2. The literal 1 counts the single
     * observed field, the bottom binding.
     */
    private DialogTemplateImageMiddleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (tv.molotov.dialog.databinding.LayoutDialogTemplateBottomHorizontalBinding) bindings[6]
            , (android.widget.ScrollView) bindings[9]
            , (android.widget.Space) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[10]
            );
        this.image.setTag(null);
        // Registers the included binding as a child of this one so that its rebinds are
        // coordinated with this binding.
        setContainedBinding(this.bottomBinding);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Overrides the all-ones initial flags with 0x4, so the first pass binds the model views
        // and also sets up the link movement method once.
        invalidateAll();
    }

    /**
     * Flag 0x4 matches both the 0x6 and the 0x4 masks, so an invalidate reruns every branch of
     * executeBindings. The bottom binding is invalidated separately because it holds its own
     * flags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        bottomBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work exists if this binding's flags are non-zero or the included binding reports
     * pending bindings.
     */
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

    /**
     * Accepts only the uiModel id and returns false for any other; a value of the wrong type fails
     * at the cast.
     */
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

    /**
     * Flag 0x2 matches 0x6 but not 0x4, so a new model refreshes the image and texts without
     * redoing the link movement setup.
     */
    @Override
    public void setUiModel(@Nullable tv.molotov.dialog.presentation.DialogUiModel UiModel) {
        this.mUiModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.uiModel);
        super.requestRebind();
    }

    /**
     * The included binding keeps its own owner, so the owner is passed on to it as well.
     */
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
     * Only BR._all from the child sets 0x1. That bit is outside both masks, so on its own it leads
     * only to executeBindingsOn for the child.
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
     * Example: with a snapshot of 0x6 (invalidateAll, then setUiModel), 0x6 & 0x6 runs the reads
     * and view updates, and 0x6 & 0x4 also runs the link setup. Clearing the flags under the lock
     * means changes made during the pass are kept for the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String uiModelImageUrl = null;
        boolean uiModelImageUrlNotNull = false;
        boolean uiModelTitleNotNull = false;
        boolean uiModelDescriptionNotNull = false;
        boolean uiModelSubtitleNotNull = false;
        tv.molotov.dialog.presentation.DialogUiModel uiModel = mUiModel;
        float uiModelImageHeight = 0f;
        android.text.SpannableString uiModelDescriptionText = null;
        FormatterUiModel uiModelTitle = null;
        android.text.SpannableString uiModelTitleText = null;
        FormatterUiModel uiModelDescription = null;
        FormatterUiModel uiModelSubtitle = null;
        android.text.SpannableString uiModelSubtitleText = null;

        if ((dirtyFlags & 0x6L) != 0) {
            // A null model leaves the URL, the texts and the four fields null and the height at
            // 0f. The image and all three text views are then hidden, and the bottom binding
            // receives null.
            if (uiModel != null) {
                // read uiModel.imageUrl
                uiModelImageUrl = uiModel.getImageUrl();
                // read uiModel.title
                uiModelTitle = uiModel.getTitle();
                // read uiModel.descriptionText
                uiModelDescriptionText = uiModel.getDescriptionText(getRoot().getContext());
                // read uiModel.titleText
                uiModelTitleText = uiModel.getTitleText(getRoot().getContext());
                // read uiModel.imageHeight
                uiModelImageHeight = uiModel.getImageHeight(getRoot().getContext());
                // read uiModel.description
                uiModelDescription = uiModel.getDescription();
                // read uiModel.subtitle
                uiModelSubtitle = uiModel.getSubtitle();
                // read uiModel.subtitleText
                uiModelSubtitleText = uiModel.getSubtitleText(getRoot().getContext());
            }
            // read uiModel.imageUrl != null
            uiModelImageUrlNotNull = uiModelImageUrl != null;
            // read uiModel.description != null
            uiModelDescriptionNotNull = uiModelDescription != null;
            // read uiModel.title != null
            uiModelTitleNotNull = uiModelTitle != null;
            // read uiModel.subtitle != null
            uiModelSubtitleNotNull = uiModelSubtitle != null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The height comes from the model, computed with the root view's context, and is
            // applied before visibility and loading.
            DesignSystemBindingAdapters.setImageHeight(this.image, uiModelImageHeight);
            ViewVisibilityBindings.visibleOrGone(this.image, uiModelImageUrlNotNull);
            ImageLoadingBindings.loadImage(this.image, uiModelImageUrl, false, null, null, 0.0f, null);
            // Passes the same model to the included layout, whose own views are refreshed by
            // executeBindingsOn at the end.
            this.bottomBinding.setUiModel(uiModel);
            // titleText shows the title, subtitleText shows the subtitle and descriptionText
            // shows the description. Visibility follows the model field, not the spannable.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, uiModelTitleText);
            ViewVisibilityBindings.visibleOrGone(this.titleText, uiModelTitleNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, uiModelSubtitleText);
            ViewVisibilityBindings.visibleOrGone(this.subtitleText, uiModelSubtitleNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, uiModelDescriptionText);
            ViewVisibilityBindings.visibleOrGone(this.descriptionText, uiModelDescriptionNotNull);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only when flag 0x4 is set, and only invalidateAll sets it, because the argument
            // is constant and independent of the model.
            TextViewBindingAdaptersKt.bindLinkMovementMethod(this.titleText, true);
            TextViewBindingAdaptersKt.bindLinkMovementMethod(this.subtitleText, true);
            TextViewBindingAdaptersKt.bindLinkMovementMethod(this.descriptionText, true);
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
