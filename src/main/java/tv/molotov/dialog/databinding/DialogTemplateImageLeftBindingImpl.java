/*
 * Binds a DialogUiModel onto the image-left dialog layout. The constructor collects the layout's
 * views into an array through mapBindings, hands them to the parent binding and schedules a first
 * pass with invalidateAll. Setters and the nested bottom binding set bits in mDirtyFlags, and
 * executeBindings reads and clears those bits to decide which views to refresh. The image and top
 * spacer depend on whether the model has an image URL, and each text view shows one model text.
 * The same model is passed to the included bottom layout, whose own pending bindings run at the
 * end of each pass.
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
import unnamed.ViewVisibilityBindings;

public class DialogTemplateImageLeftBindingImpl extends DialogTemplateImageLeftBinding  {

    /**
     * Describes the single included layout. Slot 3 of the 11-slot bindings array, the inner
     * ConstraintLayout, hosts the bottom horizontal layout, and that layout's binding goes into
     * slot 7.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no expressions, mapped to their slots in the bindings array (scroll
     * view 8, divider 9, spacer 10) so mapBindings can place them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(3, 
            new String[] {"layout_dialog_template_bottom_horizontal"},
            new int[] {7},
            new int[] {R.layout.layout_dialog_template_bottom_horizontal});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.spacer, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Inner container that hosts the included bottom layout; it is kept only so its tag can be
     * reset.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;

    public DialogTemplateImageLeftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * The literal 1 is the number of observed local fields. Field 0 is the included bottom
     * binding, which onFieldChange handles. Every array index used here must agree with sIncludes
     * and sViewsWithIds.
     */
    private DialogTemplateImageLeftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (tv.molotov.dialog.databinding.LayoutDialogTemplateBottomHorizontalBinding) bindings[7]
            , (android.widget.ScrollView) bindings[8]
            , (android.widget.Space) bindings[2]
            , (android.widget.Space) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[9]
            );
        // Resets the tags that mapBindings used to find the bound views; setRootTag then tags the
        // root with this binding.
        this.image.setTag(null);
        // Registers the included binding as a child of this one so that its rebinds are
        // coordinated with this binding.
        setContainedBinding(this.bottomHorizontalLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.topSpacer.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x4. The first pass therefore
        // takes both the model branch and the one-time link branch in executeBindings.
        invalidateAll();
    }

    /**
     * Sets only flag 0x4, which still matches the 0x6 mask. A full invalidate therefore rebinds
     * every model value and also reapplies the link movement method. The child is invalidated too,
     * because it keeps its own flags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        bottomHorizontalLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding's flags are non-zero or the included binding has
     * pending bindings. The lock guards only the read of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomHorizontalLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for any variable id other than uiModel, so the caller can tell the value was
     * not taken. A uiModel value of another type fails at the cast.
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
     * Stores the model, sets flag 0x2 and schedules a rebind. Because 0x2 falls inside 0x6 but not
     * 0x4, the next pass refreshes the model views without reapplying the link movement method.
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
     * Passes the owner on to the included binding as well, since that binding holds its own owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bottomHorizontalLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the included bottom binding, is observed; any other id reports no
     * change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBottomHorizontalLayout((tv.molotov.dialog.databinding.LayoutDialogTemplateBottomHorizontalBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) of the child counts, and it sets flag 0x1. Since 0x1
     * lies outside both masks in executeBindings, it rebinds none of this class's views on its own
     * and leads only to executeBindingsOn for the child.
     */
    private boolean onChangeBottomHorizontalLayout(tv.molotov.dialog.databinding.LayoutDialogTemplateBottomHorizontalBinding BottomHorizontalLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the flags under the lock, so a setter called during the pass sets fresh
     * bits for the next pass instead of losing them. Example: after setUiModel alone the snapshot
     * is 0x2. Then 0x2 & 0x6 = 0x2 runs the model reads and view updates, while 0x2 & 0x4 = 0
     * skips the link setup.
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
        android.text.SpannableString uiModelTitleText = null;
        android.text.SpannableString uiModelDescriptionText = null;
        android.text.SpannableString uiModelSubtitleText = null;
        FormatterUiModel uiModelTitle = null;
        FormatterUiModel uiModelDescription = null;
        FormatterUiModel uiModelSubtitle = null;

        if ((dirtyFlags & 0x6L) != 0) {
                // With a null model every local keeps its default of null or false. The image, the
                // top spacer and all three text views are then hidden, loadImage gets a null URL
                // and the bottom layout receives null.
                if (uiModel != null) {
                    // read uiModel.imageUrl
                    uiModelImageUrl = uiModel.getImageUrl();
                    // read uiModel.title
                    uiModelTitle = uiModel.getTitle();
                    // read uiModel.descriptionText
                    uiModelDescriptionText = uiModel.getDescriptionText(getRoot().getContext());
                    // read uiModel.titleText
                    uiModelTitleText = uiModel.getTitleText(getRoot().getContext());
                    // read uiModel.description
                    uiModelDescription = uiModel.getDescription();
                    // read uiModel.subtitle
                    uiModelSubtitle = uiModel.getSubtitle();
                    // read uiModel.subtitleText
                    uiModelSubtitleText = uiModel.getSubtitleText(getRoot().getContext());
                }

                // read uiModel.imageUrl != null
                uiModelImageUrlNotNull = uiModelImageUrl != null;
                // read uiModel.title != null
                uiModelTitleNotNull = uiModelTitle != null;
                // read uiModel.description != null
                uiModelDescriptionNotNull = uiModelDescription != null;
                // read uiModel.subtitle != null
                uiModelSubtitleNotNull = uiModelSubtitle != null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ViewVisibilityBindings.visibleOrGone(this.image, uiModelImageUrlNotNull);
            ImageLoadingBindings.loadImage(this.image, uiModelImageUrl, false, null, null, 0.0f, null);
            // The bottom layout gets the same model object; its views are updated when
            // executeBindingsOn runs at the end of this method.
            this.bottomHorizontalLayout.setUiModel(uiModel);
            ViewVisibilityBindings.visibleOrGone(this.topSpacer, uiModelImageUrlNotNull);
            // titleText shows the title, descriptionText shows the description and footerText
            // shows the subtitle. Each one is gone when its source field is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, uiModelTitleText);
            ViewVisibilityBindings.visibleOrGone(this.titleText, uiModelTitleNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, uiModelDescriptionText);
            ViewVisibilityBindings.visibleOrGone(this.descriptionText, uiModelDescriptionNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, uiModelSubtitleText);
            ViewVisibilityBindings.visibleOrGone(this.footerText, uiModelSubtitleNotNull);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only when flag 0x4 is set, and only invalidateAll sets it, because the argument
            // is a constant that does not depend on the model.
            TextViewBindingAdaptersKt.bindLinkMovementMethod(this.titleText, true);
            TextViewBindingAdaptersKt.bindLinkMovementMethod(this.descriptionText, true);
            TextViewBindingAdaptersKt.bindLinkMovementMethod(this.footerText, true);
        }
        executeBindingsOn(bottomHorizontalLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomHorizontalLayout
        flag 1 (0x2L): uiModel
        flag 2 (0x4L): null
    flag mapping end*/
}
