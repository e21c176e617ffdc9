/*
 * Binds the television form of the bottom vertical dialog layout, where the two buttons are plain
 * DecoratedButtonView views and not included layouts. setUiModel and invalidateAll set dirty bits
 * under the object lock. executeBindings reads the primary and secondary button models and sets
 * each model on its view. It shows or hides each view by whether its model is null and sets the
 * spacer from whether either is present.
 */
package tv.molotov.dialog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.BR;
import unnamed.ViewVisibilityBindings;

public class LayoutDialogTemplateBottomVerticalBindingTelevisionImpl extends LayoutDialogTemplateBottomVerticalBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutDialogTemplateBottomVerticalBindingTelevisionImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots: 0 is the root ConstraintLayout, 1 is primaryButton, 2 is
        // the spacer and 3 is secondaryButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutDialogTemplateBottomVerticalBindingTelevisionImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 2, but the included-binding fields are passed as null, because
        // this layout form declares no includes.
        super(bindingComponent, root, 2
            , (tv.molotov.designSystem.decoratedButton.DecoratedButtonView) bindings[1]
            , (tv.molotov.designSystem.decoratedButton.DecoratedButtonView) bindings[3]
            , null
            , null
            , (android.widget.Space) bindings[2]
            );
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.spacer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x4 for setUiModel and 0x8 for a full rebind, read together through mask
                // 0xc; 0x1 and 0x2 come only from onFieldChange.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the uiModel variable id is accepted; any other id returns false.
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
        // The model is stored before bit 0x4 is set, so the requested rebind reads it.
        this.mUiModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.uiModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 sets bit 0x1 and field 1 sets bit 0x2, and only for BR._all. Neither bit
        // is in mask 0xc, so executeBindings changes no view for them.
        switch (localFieldId) {
            case 0 :
                return onChangeSecondaryButtonBinding((tv.molotov.dialog.databinding.LayoutDialogDecoratedButtonBinding) object, fieldId);
            case 1 :
                return onChangePrimaryButtonBinding((tv.molotov.dialog.databinding.LayoutDialogDecoratedButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSecondaryButtonBinding(tv.molotov.dialog.databinding.LayoutDialogDecoratedButtonBinding SecondaryButtonBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrimaryButtonBinding(tv.molotov.dialog.databinding.LayoutDialogDecoratedButtonBinding PrimaryButtonBinding, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock keeps a concurrent setUiModel from being
            // lost; that call marks a new pass.
            mDirtyFlags = 0;
        }
        boolean secondaryUiModelNotNull = false;
        tv.molotov.dialog.presentation.DialogUiModel uiModel = mUiModel;
        boolean uiModelSecondaryButtonNotNull = false;
        unnamed.DecoratedButtonUiModel secondaryUiModel = null;
        boolean primaryUiModelNotNull = false;
        boolean uiModelPrimaryButtonNotNull = false;
        unnamed.DecoratedButtonUiModel primaryUiModel = null;

        if ((dirtyFlags & 0xcL) != 0) {
                // A null uiModel leaves both models null, so both buttons and the spacer receive
                // false below.
                if (uiModel != null) {
                    // read uiModel.secondaryButton
                    secondaryUiModel = uiModel.getSecondaryButton();
                    // read uiModel.primaryButton
                    primaryUiModel = uiModel.getPrimaryButton();
                }


                // read uiModel.secondaryButton != null
                uiModelSecondaryButtonNotNull = (secondaryUiModel) != (null);
                // read uiModel.primaryButton != null
                uiModelPrimaryButtonNotNull = (primaryUiModel) != (null);
            if((dirtyFlags & 0xcL) != 0) {
                if(uiModelPrimaryButtonNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read uiModel.secondaryButton != null ? true : false
                secondaryUiModelNotNull = uiModelSecondaryButtonNotNull ? true : false;
                // read uiModel.primaryButton != null ? true : false
                primaryUiModelNotNull = uiModelPrimaryButtonNotNull ? true : false;
        }

        boolean spacerGone = false;
        if ((dirtyFlags & 0xcL) != 0) {

            // Each button gets its model first and then its visibility flag, which is true only
            // for a non-null model.
            this.primaryButton.setUiModel(primaryUiModel);
            ViewVisibilityBindings.setVisibleOrGone(this.primaryButton, primaryUiModelNotNull);
            this.secondaryButton.setUiModel(secondaryUiModel);
            ViewVisibilityBindings.setVisibleOrGone(this.secondaryButton, secondaryUiModelNotNull);

                // This is true if either model is present. For example, primary present gives true
                // without the secondary being considered; primary null gives the secondary's null
                // check.
                spacerGone = primaryUiModelNotNull ? true : secondaryUiModelNotNull;
            ViewVisibilityBindings.setVisibleOrGone(this.spacer, spacerGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
