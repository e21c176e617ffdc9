/*
 * Binds a dialog body of title, subtitle and description text, plus one of three included button
 * bars, to a DialogUiModel. Setting the model or invalidating sets bits in mDirtyFlags and
 * requests a rebind. executeBindings later snapshots those bits, reads the model, and sets the
 * texts and their visibility. It then hands the same model to each included bar and runs their own
 * bindings. Button orientation picks the horizontal bar; for vertical orientation, the primary
 * button style picks between the plain vertical bar and the alert bar. The three included bindings
 * are tracked as local fields 0 to 2, and their change reports set dirty bits here.
 */
package tv.molotov.dialog.databinding;

import android.text.SpannableString;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.molotov.dialog.presentation.DialogUiModel;

import unnamed.BindingIds;
import tv.molotov.designSystem.formatter.FormatterUiModel;
import unnamed.R;
import unnamed.TextViewBindingAdaptersKt;
import unnamed.ViewIds;
import unnamed.ViewVisibilityBindings;

public class DialogTemplateTextOnlyBindingImpl extends DialogTemplateTextOnlyBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Index 5 is the container view that holds the three included layouts. Their bindings land
        // at indices 6, 7 and 8 of the 13-slot array that mapBindings fills.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(5, 
            new String[] {"layout_dialog_template_bottom_horizontal", "layout_dialog_template_bottom_vertical", "layout_dialog_template_bottom_vertical_alert"},
            new int[] {6, 7, 8},
            new int[] {R.layout.layout_dialog_template_bottom_horizontal,
                R.layout.layout_dialog_template_bottom_vertical,
                R.layout.layout_dialog_template_bottom_vertical_alert});
        // Views found by id rather than by binding tag get the fixed slots 9 to 12. The private
        // constructor casts these to the two guidelines, the scroll view and the spacer.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.bottomGuideline, 9);
        sViewsWithIds.put(ViewIds.topGuideline, 10);
        sViewsWithIds.put(ViewIds.scrollView, 11);
        sViewsWithIds.put(ViewIds.spacer, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DialogTemplateTextOnlyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree once and returns the views in slot order, and
        // the private constructor casts them by index. The slot numbers here and in the static
        // block must agree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogTemplateTextOnlyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the local field count, one per included binding, matching the ids handled in
        // onFieldChange. The casts rely on the slot layout: 10 and 9 are the guidelines, 5 is the
        // container, 6 to 8 are the included bars, 11 and 12 are the scroll view and spacer, 1, 3
        // and 4 are the text views, and 2 is a plain View.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.FrameLayout) bindings[5]
            , (tv.molotov.dialog.databinding.LayoutDialogTemplateBottomHorizontalBinding) bindings[6]
            , (tv.molotov.dialog.databinding.LayoutDialogTemplateBottomVerticalBinding) bindings[7]
            , (tv.molotov.dialog.databinding.LayoutDialogTemplateBottomVerticalAlertBinding) bindings[8]
            , (android.widget.ScrollView) bindings[11]
            , (android.widget.Space) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.content.setTag(null);
        // Registers each included bar as contained in this binding before the first bind is
        // scheduled.
        setContainedBinding(this.includeBottomHorizontal);
        setContainedBinding(this.includeBottomVertical);
        setContainedBinding(this.includeBottomVerticalAlert);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.topMessageView.setTag(null);
        this.topTitleView.setTag(null);
        this.topTitleView1.setTag(null);
        // Stores this binding on the root view; invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 is the full-refresh bit. It makes executeBindings
                // treat the model as changed and also attach link handling to the text views.
                mDirtyFlags = 0x10L;
        }
        // The included bars are invalidated as well, since each keeps its own dirty flags.
        includeBottomHorizontal.invalidateAll();
        includeBottomVertical.invalidateAll();
        includeBottomVerticalAlert.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in any included bar counts as pending here, so a caller waiting on this
            // binding also waits on its bars.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeBottomHorizontal.hasPendingBindings()) {
            return true;
        }
        if (includeBottomVertical.hasPendingBindings()) {
            return true;
        }
        if (includeBottomVerticalAlert.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the uiModel id is recognised. Any other id changes nothing and returns false, so
        // the caller can tell the variable was not applied.
        boolean variableSet = true;
        if (BindingIds.uiModel == variableId) {
            setUiModel((tv.molotov.dialog.presentation.DialogUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiModel(@Nullable tv.molotov.dialog.presentation.DialogUiModel UiModel) {
        // The field is written first, then bit 0x8 is set under the same lock that executeBindings
        // uses to read and clear the flags.
        this.mUiModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.uiModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner to each included bar so all four bindings observe against the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        includeBottomHorizontal.setLifecycleOwner(lifecycleOwner);
        includeBottomVertical.setLifecycleOwner(lifecycleOwner);
        includeBottomVerticalAlert.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 are the vertical alert, vertical and horizontal bars. Any
        // other id returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeBottomVerticalAlert((tv.molotov.dialog.databinding.LayoutDialogTemplateBottomVerticalAlertBinding) object, fieldId);
            case 1 :
                return onChangeIncludeBottomVertical((tv.molotov.dialog.databinding.LayoutDialogTemplateBottomVerticalBinding) object, fieldId);
            case 2 :
                return onChangeIncludeBottomHorizontal((tv.molotov.dialog.databinding.LayoutDialogTemplateBottomHorizontalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeBottomVerticalAlert(tv.molotov.dialog.databinding.LayoutDialogTemplateBottomVerticalAlertBinding IncludeBottomVerticalAlert, int fieldId) {
        // Only a childBinding change counts: it sets bit 0x1 and returns true to report the
        // change. Other field ids from this bar return false.
        if (fieldId == BindingIds.childBinding) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeBottomVertical(tv.molotov.dialog.databinding.LayoutDialogTemplateBottomVerticalBinding IncludeBottomVertical, int fieldId) {
        // Same rule for the vertical bar, using bit 0x2.
        if (fieldId == BindingIds.childBinding) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeBottomHorizontal(tv.molotov.dialog.databinding.LayoutDialogTemplateBottomHorizontalBinding IncludeBottomHorizontal, int fieldId) {
        // Same rule for the horizontal bar, using bit 0x4.
        if (fieldId == BindingIds.childBinding) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A setter that runs during this pass
        // therefore sets fresh bits for the next pass instead of having them wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DialogUiModel uiModel = mUiModel;
        SpannableString uiModelDescriptionText = null;
        SpannableString uiModelTitleText = null;
        SpannableString uiModelSubtitleText = null;
        boolean uiModelTitleBoolean = false;
        boolean uiModelButtonsOrientationIsVertical = false;
        boolean uiModelButtonsOrientationIsHorizontal = false;
        boolean uiModelDescriptionBoolean = false;
        boolean uiModelSubtitleBoolean = false;

        // 0x18 combines the model bit 0x8 and the full-refresh bit 0x10. With a null model every
        // getter is skipped, so the three texts stay null and their visibility flags false. The
        // orientation also stays null, which counts as horizontal because the test is only against
        // VERTICAL.
        if ((dirtyFlags & 0x18L) != 0) {
            FormatterUiModel uiModelTitle = null;
            FormatterUiModel uiModelDescription = null;
            FormatterUiModel uiModelSubtitle = null;
            DialogUiModel.ButtonsOrientation uiModelButtonsOrientation = null;
            if (uiModel != null) {
                uiModelTitle = uiModel.getTitle();
                uiModelDescriptionText = uiModel.getDescriptionText(getRoot().getContext());
                uiModelButtonsOrientation = uiModel.getButtonsOrientation();
                uiModelTitleText = uiModel.getTitleText(getRoot().getContext());
                uiModelDescription = uiModel.getDescription();
                uiModelSubtitle = uiModel.getSubtitle();
                uiModelSubtitleText = uiModel.getSubtitleText(getRoot().getContext());
            }

            uiModelTitleBoolean = uiModelTitle != null;
            uiModelButtonsOrientationIsVertical = uiModelButtonsOrientation == DialogUiModel.ButtonsOrientation.VERTICAL;
            uiModelButtonsOrientationIsHorizontal = uiModelButtonsOrientation != DialogUiModel.ButtonsOrientation.VERTICAL;
            uiModelDescriptionBoolean = uiModelDescription != null;
            uiModelSubtitleBoolean = uiModelSubtitle != null;
            // the primary button style is only evaluated for the vertical layouts
            if (uiModelButtonsOrientationIsVertical) {
                // Vertical adds 0x100 and 0x40, the bits that allow the ALERT and BRAND checks
                // below. Horizontal adds 0x80 and 0x20; no check here reads those, and since 0xa0
                // & 0x140 is 0 the style getter is skipped.
                dirtyFlags |= 0x140L;
            }
            else {
                dirtyFlags |= 0xa0L;
            }
        }
        boolean uiModelPrimaryButtonStyleIsAlert = false;
        boolean uiModelPrimaryButtonStyleIsBrand = false;
        // Example: orientation VERTICAL with primary style ALERT adds 0x140 to the flags. Bit
        // 0x100 is then set and the style equals ALERT, so isAlert is true and isBrand is false.
        if ((dirtyFlags & 0x140L) != 0) {
            DialogUiModel.ButtonStyle uiModelPrimaryButtonStyle = null;
            if (uiModel != null) {
                uiModelPrimaryButtonStyle = uiModel.getPrimaryButtonStyle();
            }
            uiModelPrimaryButtonStyleIsAlert = (dirtyFlags & 0x100L) != 0 && uiModelPrimaryButtonStyle == DialogUiModel.ButtonStyle.ALERT;
            uiModelPrimaryButtonStyleIsBrand = (dirtyFlags & 0x40L) != 0 && uiModelPrimaryButtonStyle == DialogUiModel.ButtonStyle.BRAND;
        }
        boolean includeBottomVerticalVisible = false;
        boolean includeBottomVerticalAlertVisible = false;
        if ((dirtyFlags & 0x18L) != 0) {
            // The vertical bar shows only for BRAND and the alert bar only for ALERT; a vertical
            // model whose style is null or neither of these shows no bar. In the example above,
            // only the alert bar becomes visible.
            includeBottomVerticalVisible = uiModelButtonsOrientationIsVertical && uiModelPrimaryButtonStyleIsBrand;
            includeBottomVerticalAlertVisible = uiModelButtonsOrientationIsVertical && uiModelPrimaryButtonStyleIsAlert;
        }

        if ((dirtyFlags & 0x18L) != 0) {
            // Each bar receives the model even while hidden, which marks it dirty. Its views
            // update in the executeBindingsOn calls at the end of this method.
            this.includeBottomHorizontal.setUiModel(uiModel);
            ViewVisibilityBindings.setVisibleOrGone(this.includeBottomHorizontal.getRoot(), uiModelButtonsOrientationIsHorizontal);
            this.includeBottomVertical.setUiModel(uiModel);
            ViewVisibilityBindings.setVisibleOrGone(this.includeBottomVertical.getRoot(), includeBottomVerticalVisible);
            this.includeBottomVerticalAlert.setUiModel(uiModel);
            ViewVisibilityBindings.setVisibleOrGone(this.includeBottomVerticalAlert.getRoot(), includeBottomVerticalAlertVisible);
            // The description text goes to titleView, the subtitle to topMessageView and the title
            // to topTitleView. Each is shown only when its FormatterUiModel is non-null, so
            // visibility follows the model object, not whether the built text is empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, uiModelDescriptionText);
            ViewVisibilityBindings.setVisibleOrGone(this.titleView, uiModelDescriptionBoolean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.topMessageView, uiModelSubtitleText);
            ViewVisibilityBindings.setVisibleOrGone(this.topMessageView, uiModelSubtitleBoolean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.topTitleView, uiModelTitleText);
            ViewVisibilityBindings.setVisibleOrGone(this.topTitleView, uiModelTitleBoolean);
            // Title presence also toggles topTitleView1, but between visible and invisible, so it
            // keeps its space in the layout when there is no title.
            ViewVisibilityBindings.setVisibleOrInvisible(this.topTitleView1, uiModelTitleBoolean);
        }
        // Link handling is attached only on a full refresh from invalidateAll, not on each model
        // change.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdaptersKt.bindLinkMovementMethod(this.titleView, true);
            TextViewBindingAdaptersKt.bindLinkMovementMethod(this.topMessageView, true);
            TextViewBindingAdaptersKt.bindLinkMovementMethod(this.topTitleView, true);
        }
        // Runs the bars' pending work now, after they received the model above. Bits 0x1 to 0x4
        // from onFieldChange gate no block in this method; they only cause a pass to run, which
        // reaches these calls.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.includeBottomHorizontal);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.includeBottomVertical);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.includeBottomVerticalAlert);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
