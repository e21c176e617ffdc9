/*
 * Binds the two buttons of a horizontal dialog bar from a DialogUiModel: the primary button model
 * goes to buttonOne and the secondary to buttonTwo. Each button, and the spacer between them, is
 * shown or removed according to which models exist. setUiModel sets a dirty bit and requests a
 * rebind, and executeBindings reads and clears the bits before applying the values.
 */
package tv.molotov.dialog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.molotov.dialog.presentation.DialogUiModel;

import unnamed.BR;
import unnamed.DecoratedButtonUiModel;
import unnamed.ViewVisibilityBindings;

public class LayoutDialogTemplateBottomHorizontalBindingImpl extends LayoutDialogTemplateBottomHorizontalBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nothing is included or looked up by id, so mapBindings finds the four views by their
        // binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LayoutDialogTemplateBottomHorizontalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutDialogTemplateBottomHorizontalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are not in field order: the root layout is slot 0, buttonOne slot 1, the
        // spacer slot 2 and buttonTwo slot 3.
        super(bindingComponent, root, 0
            , (tv.molotov.designSystem.decoratedButton.DecoratedButtonView) bindings[1]
            , (tv.molotov.designSystem.decoratedButton.DecoratedButtonView) bindings[3]
            , (android.widget.Space) bindings[2]
            );
        this.buttonOne.setTag(null);
        this.buttonTwo.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.spacer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. Together with 0x1 from setUiModel it forms the 0x3
                // mask that gates every step of executeBindings.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the uiModel id is accepted; any other id returns false.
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.uiModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DialogUiModel uiModel = mUiModel;
        DecoratedButtonUiModel uiModelSecondaryButton = null;
        DecoratedButtonUiModel uiModelPrimaryButton = null;
        boolean uiModelSecondaryButtonBoolean = false;
        boolean uiModelPrimaryButtonBoolean = false;
        boolean spacerVisible = false;

        // A null model leaves both button models null, so both buttons and the spacer end up gone.
        if ((dirtyFlags & 0x3L) != 0) {
            if (uiModel != null) {
                uiModelSecondaryButton = uiModel.getSecondaryButton();
                uiModelPrimaryButton = uiModel.getPrimaryButton();
            }

            uiModelSecondaryButtonBoolean = uiModelSecondaryButton != null;
            uiModelPrimaryButtonBoolean = uiModelPrimaryButton != null;
            // the secondary button is only consulted when there is no primary button
            dirtyFlags |= uiModelPrimaryButtonBoolean ? 0x8L : 0x4L;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The spacer shows when either button exists. Example: no primary but a secondary
            // model gives buttonOne gone, buttonTwo visible and the spacer visible. With neither
            // model, all three are gone.
            spacerVisible = uiModelPrimaryButtonBoolean ? true : uiModelSecondaryButtonBoolean;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Each button gets its model even when that model is null and the button is hidden.
            this.buttonOne.setUiModel(uiModelPrimaryButton);
            ViewVisibilityBindings.setVisibleOrGone(this.buttonOne, uiModelPrimaryButtonBoolean);
            this.buttonTwo.setUiModel(uiModelSecondaryButton);
            ViewVisibilityBindings.setVisibleOrGone(this.buttonTwo, uiModelSecondaryButtonBoolean);
            ViewVisibilityBindings.setVisibleOrGone(this.spacer, spacerVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
