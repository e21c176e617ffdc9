/*
 * Binds a DialogUiModel onto a dialog layout with a top image, title, subtitle and description
 * text views, and an included bottom horizontal layout. The constructor maps the view tree into a
 * 12-slot array (indices fixed by sIncludes and sViewsWithIds), passes the views to the
 * superclass, clears their tags and calls invalidateAll so the first pass applies everything.
 * setUiModel and the include's change callback OR bits into mDirtyFlags under the object lock.
 * executeBindings takes a copy of those bits and clears them, reads the model once, and pushes
 * text, visibility and image values only for the dirty groups, then runs the include. Each image
 * or text view is shown only when its model value is non-null.
 */
package tv.molotov.dialog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import unnamed.BindingIds;
import unnamed.ImageLoadingBindings;
import unnamed.R;
import unnamed.TextViewBindingAdaptersKt;
import unnamed.ViewIds;
import unnamed.ViewVisibilityBindings;

public class DialogTemplateImageTopBindingImpl extends DialogTemplateImageTopBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 12 is the size of the array that mapBindings fills, with one slot for each mapped view
        // or included binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The view in slot 1 (the inner ConstraintLayout) contains the include, and its binding
        // object goes into slot 6, which the constructor casts to
        // LayoutDialogTemplateBottomHorizontalBinding.
        sIncludes.setIncludes(1, 
            new String[] {"layout_dialog_template_bottom_horizontal"},
            new int[] {6},
            new int[] {R.layout.layout_dialog_template_bottom_horizontal});
        // These views have ids but no binding expressions. Mapping each id to a slot lets the
        // constructor take them from the array by index: for example, endGuideline lands in slot 7
        // and startGuideline in slot 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.endGuideline, 7);
        sViewsWithIds.put(ViewIds.startGuideline, 8);
        sViewsWithIds.put(ViewIds.scrollView, 9);
        sViewsWithIds.put(ViewIds.divider, 10);
        sViewsWithIds.put(ViewIds.spacer, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout parentLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout parent;

    public DialogTemplateImageTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns the filled array, which the private constructor
        // unpacks by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogTemplateImageTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed field, the included bottomBinding, which is
        // local id 0 in onFieldChange. The casts must follow the superclass constructor's
        // parameter order, so slots 8 and 7 (the guidelines) come first.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (tv.molotov.dialog.databinding.LayoutDialogTemplateBottomHorizontalBinding) bindings[6]
            , (android.widget.ScrollView) bindings[9]
            , (android.widget.Space) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[10]
            );
        // Mapping has already located these views, so their tags are cleared.
        this.image.setTag(null);
        // Registers the include as a child binding so that this binding drives it.
        setContainedBinding(this.bottomBinding);
        this.parentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.parentLayout.setTag(null);
        this.parent = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.parent.setTag(null);
        this.descriptionText.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        // Stores this binding on the root view so the binding can be found again from that view.
        setRootTag(root);
        // Replaces the all-ones initial flags and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x4 alone is enough because both masks in
                // executeBindings cover it: 0x4 & 0x6 = 0x4 applies the model values, and 0x4 &
                // 0x4 binds the link movement methods.
                mDirtyFlags = 0x4L;
        }
        // The include has its own dirty state, so it must be invalidated separately.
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
        // A pending change in the include alone still counts as pending for this binding.
        if (bottomBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // uiModel is the only variable this binding accepts. Any other id returns false so the
        // caller can tell it was not handled.
        if (BindingIds.uiModel == variableId) {
            setUiModel((tv.molotov.dialog.presentation.DialogUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiModel(@Nullable tv.molotov.dialog.presentation.DialogUiModel uiModel) {
        // The field is written before the flag is set, so the pass triggered by requestRebind
        // reads the new model.
        this.mUiModel = uiModel;
        synchronized(this) {
            // Bit 0x2 marks the model as dirty, and executeBindings tests it through the mask 0x6.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.uiModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the include uses the same lifecycle as this binding.
        bottomBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field (bottomBinding). Any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeBottomBinding((tv.molotov.dialog.databinding.LayoutDialogTemplateBottomHorizontalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomBinding(tv.molotov.dialog.databinding.LayoutDialogTemplateBottomHorizontalBinding BottomBinding, int fieldId) {
        // Only a whole-object change (_all) sets bit 0x1. That bit matches no mask in
        // executeBindings, so it only leaves a rebind pending, and the include is then run by
        // executeBindingsOn at the end.
        if (fieldId == BindingIds._all) {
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
        // The copy and the clear happen under the same lock, so a flag set while this pass runs is
        // kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String uiModelImageUrl = null;
        boolean uiModelFormattedTitleHasTitles1 = false;
        tv.molotov.dialog.presentation.DialogUiModel uiModel = mUiModel;
        unnamed.FormattedInteractions uiModelFormattedTitle = null;
        android.text.SpannableString uiModelFormattedTitleTitleText = null;
        unnamed.FormattedInteractions uiModelFormattedDescription = null;
        unnamed.FormattedInteractions uiModelFormattedSubtitle = null;
        android.text.SpannableString uiModelFormattedSubtitleSubtitleText = null;
        android.text.SpannableString uiModelFormattedDescriptionDescriptionText = null;
        boolean uiModelFormattedDescriptionHasDescriptions = false;
        boolean uiModelFormattedSubtitleHasSubtitles = false;
        boolean uiModelImageUrlIsNotNull = false;

        // 0x6 covers a model change (0x2) and invalidateAll (0x4). When uiModel is null, every
        // text and url stays null and every flag stays false, so all four views are cleared and
        // hidden.
        if ((dirtyFlags & 0x6L) != 0) {

                // The formatting getters take the root view's context.
                if (uiModel != null) {
                    // read uiModel.imageUrl
                    uiModelImageUrl = uiModel.getImageUrl();
                    // read uiModel.formattedTitle
                    uiModelFormattedTitle = uiModel.getFormattedTitle();
                    // read uiModel.getFormattedDescriptionText(context)
                    uiModelFormattedDescriptionDescriptionText = uiModel.getFormattedDescriptionText(getRoot().getContext());
                    // read uiModel.getFormattedTitleText(context)
                    uiModelFormattedTitleTitleText = uiModel.getFormattedTitleText(getRoot().getContext());
                    // read uiModel.formattedDescription
                    uiModelFormattedDescription = uiModel.getFormattedDescription();
                    // read uiModel.formattedSubtitle
                    uiModelFormattedSubtitle = uiModel.getFormattedSubtitle();
                    // read uiModel.getFormattedSubtitleText(context)
                    uiModelFormattedSubtitleSubtitleText = uiModel.getFormattedSubtitleText(getRoot().getContext());
                }


                // read uiModel.imageUrl != null
                uiModelImageUrlIsNotNull = (uiModelImageUrl) != (null);
                // read uiModel.formattedTitle != null
                uiModelFormattedTitleHasTitles1 = (uiModelFormattedTitle) != (null);
                // read uiModel.formattedDescription != null
                uiModelFormattedDescriptionHasDescriptions = (uiModelFormattedDescription) != (null);
                // read uiModel.formattedSubtitle != null
                uiModelFormattedSubtitleHasSubtitles = (uiModelFormattedSubtitle) != (null);
        }
        // The values computed above are only set when this same mask matches, so the views are
        // updated only together with them.
        if ((dirtyFlags & 0x6L) != 0) {

            // The image shows only if imageUrl is non-null. loadImage is still called when the url
            // is null.
            ViewVisibilityBindings.setVisibleOrGone(this.image, uiModelImageUrlIsNotNull);
            ImageLoadingBindings.loadImage(this.image, uiModelImageUrl, false, null, null, 0.0f, null);
            // The model is handed to the include here, and the include applies it later through
            // executeBindingsOn.
            this.bottomBinding.setUiModel(uiModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, uiModelFormattedDescriptionDescriptionText);
            // Visibility follows whether formattedDescription is non-null, not the formatted text
            // itself, so the text is set even when the view is hidden.
            ViewVisibilityBindings.setVisibleOrGone(this.descriptionText, uiModelFormattedDescriptionHasDescriptions);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, uiModelFormattedSubtitleSubtitleText);
            ViewVisibilityBindings.setVisibleOrGone(this.subtitleText, uiModelFormattedSubtitleHasSubtitles);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, uiModelFormattedTitleTitleText);
            ViewVisibilityBindings.setVisibleOrGone(this.titleText, uiModelFormattedTitleHasTitles1);
        }
        // Runs only on passes that follow invalidateAll. The link movement method does not depend
        // on the model, so a model change alone does not reapply it.
        if ((dirtyFlags & 0x4L) != 0) {

            TextViewBindingAdaptersKt.bindLinkMovementMethod(this.descriptionText, true);
            TextViewBindingAdaptersKt.bindLinkMovementMethod(this.subtitleText, true);
            TextViewBindingAdaptersKt.bindLinkMovementMethod(this.titleText, true);
        }
        // Runs the include's pending bindings on every pass, after its model has been set above.
        executeBindingsOn(bottomBinding);
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll then overwrites this with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomBinding
        flag 1 (0x2L): uiModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
