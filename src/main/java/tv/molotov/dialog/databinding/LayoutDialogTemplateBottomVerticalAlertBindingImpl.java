/*
 * Binds a dialog's bottom alert area, a ConstraintLayout with two DecoratedButtonView buttons and
 * a Space between them, to a DialogUiModel. setUiModel or invalidateAll marks a bit in mDirtyFlags
 * under the object lock and requests a rebind. executeBindings then takes and clears those bits.
 * It gives each button its model, shows or hides it by whether that model is null, and sets the
 * spacer from whether either model is present.
 */
package tv.molotov.dialog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.BR;
import unnamed.ViewVisibilityBindings;

public class LayoutDialogTemplateBottomVerticalAlertBindingImpl extends LayoutDialogTemplateBottomVerticalAlertBinding  {

    /**
     * Both lookup tables are null because this layout has no included layouts and no extra id-only
     * views for mapBindings to collect.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutDialogTemplateBottomVerticalAlertBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots, which the private constructor casts: 0 is the root
        // ConstraintLayout, 1 is buttonOne, 2 is the spacer and 3 is buttonTwo.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutDialogTemplateBottomVerticalAlertBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are registered, so onFieldChange
        // below has nothing to react to and returns false.
        super(bindingComponent, root, 0
            , (tv.molotov.designSystem.decoratedButton.DecoratedButtonView) bindings[1]
            , (tv.molotov.designSystem.decoratedButton.DecoratedButtonView) bindings[3]
            , (android.widget.Space) bindings[2]
            );
        this.buttonOne.setTag(null);
        this.buttonTwo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.spacer.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, so the first rebind happens only after every view field has
        // been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full rebind and 0x1 is set by setUiModel; executeBindings acts
                // on either through mask 0x3. Assigning here also replaces the all-ones starting
                // value.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the uiModel variable id is accepted; any other id returns false, and a value of
        // another type for uiModel fails the cast.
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
        // The field is written before the dirty bit is set, so the rebind that follows reads the
        // new model.
        this.mUiModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.uiModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the same lock that setters use, so a change made
        // during this pass marks a fresh rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean secondaryUiModelNotNull = false;
        tv.molotov.dialog.presentation.DialogUiModel uiModel = mUiModel;
        boolean uiModelSecondaryButtonNotNull = false;
        unnamed.DecoratedButtonUiModel secondaryUiModel = null;
        boolean primaryUiModelNotNull = false;
        boolean uiModelPrimaryButtonNotNull = false;
        unnamed.DecoratedButtonUiModel primaryUiModel = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null uiModel both button models stay null, so both buttons and the spacer
                // receive false below.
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
            if((dirtyFlags & 0x3L) != 0) {
                if(uiModelPrimaryButtonNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read uiModel.secondaryButton != null ? true : false
                secondaryUiModelNotNull = uiModelSecondaryButtonNotNull ? true : false;
                // read uiModel.primaryButton != null ? true : false
                primaryUiModelNotNull = uiModelPrimaryButtonNotNull ? true : false;
        }

        boolean spacerGone = false;
        if ((dirtyFlags & 0x3L) != 0) {

            this.buttonOne.setUiModel(primaryUiModel);
            ViewVisibilityBindings.setVisibleOrGone(this.buttonOne, primaryUiModelNotNull);
            this.buttonTwo.setUiModel(secondaryUiModel);
            ViewVisibilityBindings.setVisibleOrGone(this.buttonTwo, secondaryUiModelNotNull);

                // This is true when at least one button model is present. For example, primary
                // null and secondary present gives false ? true : true, which is true; both null
                // gives false.
                spacerGone = primaryUiModelNotNull ? true : secondaryUiModelNotNull;
            ViewVisibilityBindings.setVisibleOrGone(this.spacer, spacerGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
