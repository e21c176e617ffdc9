/*
 * Binds the bottom vertical dialog layout in the form where each button is an included
 * layout_dialog_decorated_button with its own child binding. setUiModel and invalidateAll set
 * dirty bits. executeBindings reads the primary and secondary button models and themes from
 * DialogUiModel and pushes them into the two child bindings. It sets the spacer from whether the
 * models are present. The class also forwards invalidation, pending checks, lifecycle owner and
 * each bind pass to both children, so parent and children refresh together.
 */
package tv.molotov.dialog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.BR;
import unnamed.R;
import unnamed.ViewVisibilityBindings;

public class LayoutDialogTemplateBottomVerticalBindingImpl extends LayoutDialogTemplateBottomVerticalBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // This declares two includes under root view 0, both of layout
        // layout_dialog_decorated_button, placed at binding slots 2 and 3. mapBindings turns them
        // into child bindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
            , new String[] {"layout_dialog_decorated_button", "layout_dialog_decorated_button"}
            , new int[] {2, 3}
            , new int[] {R.layout.layout_dialog_decorated_button,
                    R.layout.layout_dialog_decorated_button});
    }
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutDialogTemplateBottomVerticalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutDialogTemplateBottomVerticalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 covers the two child bindings; field 0 is the secondary and
        // field 1 the primary in onFieldChange. The button view fields are null here, and slot 1
        // is the spacer.
        super(bindingComponent, root, 2
            , null
            , null
            , (tv.molotov.dialog.databinding.LayoutDialogDecoratedButtonBinding) bindings[2]
            , (tv.molotov.dialog.databinding.LayoutDialogDecoratedButtonBinding) bindings[3]
            , (android.widget.Space) bindings[1]
            );
        // Registering the children as contained bindings ties them to this parent, so their
        // changes reach onFieldChange.
        setContainedBinding(this.primaryButtonBinding);
        setContainedBinding(this.secondaryButtonBinding);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.spacer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 for a secondary child change, 0x2 for a primary child change, 0x4 for
                // setUiModel and 0x8 for a full rebind. Only 0x4 and 0x8 (mask 0xc) reread the
                // model.
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated too, so a full rebind also redraws each included button.
        primaryButtonBinding.invalidateAll();
        secondaryButtonBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending for this binding, even when its own bits
        // are clear.
        if (primaryButtonBinding.hasPendingBindings()) {
            return true;
        }
        if (secondaryButtonBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the uiModel variable id is accepted; other ids return false.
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
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.uiModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is forwarded to both children, so their bindings follow the same
        // lifecycle as this one.
        primaryButtonBinding.setLifecycleOwner(lifecycleOwner);
        secondaryButtonBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow registration order: 0 is the secondary child and 1 is the
        // primary; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSecondaryButtonBinding((tv.molotov.dialog.databinding.LayoutDialogDecoratedButtonBinding) object, fieldId);
            case 1 :
                return onChangePrimaryButtonBinding((tv.molotov.dialog.databinding.LayoutDialogDecoratedButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSecondaryButtonBinding(tv.molotov.dialog.databinding.LayoutDialogDecoratedButtonBinding SecondaryButtonBinding, int fieldId) {
        // Only a whole-binding change (BR._all) marks 0x1; other ids return false. 0x1 and
        // 0x2 lie outside 0xc, so they rerun only the child passes at the end of executeBindings.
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
            // The bits are copied and cleared under the lock, so a child change or a setUiModel
            // call during this pass schedules another pass instead of being dropped.
            mDirtyFlags = 0;
        }
        tv.molotov.dialog.presentation.DialogUiModel uiModel = mUiModel;
        boolean spacerGone = false;
        tv.molotov.dialog.presentation.DialogUiModel.ButtonTheme primaryButtonBindingTheme = null;
        tv.molotov.dialog.presentation.DialogUiModel.ButtonTheme secondaryButtonBindingTheme = null;
        boolean uiModelPrimaryButtonNotNull = false;
        boolean uiModelSecondaryButtonNotNull = false;
        unnamed.DecoratedButtonUiModel uiModelSecondaryButton = null;
        unnamed.DecoratedButtonUiModel uiModelPrimaryButton = null;

        // With a null uiModel the button models and themes stay null, and the null models and
        // themes are passed to both children below.
        if ((dirtyFlags & 0xcL) != 0) {
                if (uiModel != null) {
                    // read uiModel.secondaryButton
                    uiModelSecondaryButton = uiModel.getSecondaryButton();
                    // read uiModel.primaryButtonTheme
                    primaryButtonBindingTheme = uiModel.getPrimaryButtonTheme();
                    // read uiModel.primaryButton
                    uiModelPrimaryButton = uiModel.getPrimaryButton();
                    // read uiModel.secondaryButtonTheme
                    secondaryButtonBindingTheme = uiModel.getSecondaryButtonTheme();
                }


                // read uiModel.primaryButton != null
                uiModelPrimaryButtonNotNull = (uiModelPrimaryButton) != (null);
            // The spacer value needs the secondary check only when the primary is absent. 0x10
            // marks that case and 0x20 marks the case where the primary is present.
            if((dirtyFlags & 0xcL) != 0) {
                if(uiModelPrimaryButtonNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read uiModel.primaryButton != null ? true : false
                uiModelPrimaryButtonNotNull = uiModelPrimaryButtonNotNull ? true : false;
        }

        // Worked cases: primary null and secondary present sets 0x10, so this reads true and the
        // spacer gets true. Both null gives false. Primary present sets 0x20, this block is
        // skipped, and the spacer gets true from the primary alone.
        if ((dirtyFlags & 0x10L) != 0) {
            // read uiModel.secondaryButton != null
            uiModelSecondaryButtonNotNull = (uiModelSecondaryButton) != (null);
        }

        if ((dirtyFlags & 0xcL) != 0) {

                spacerGone = uiModelPrimaryButtonNotNull ? true : uiModelSecondaryButtonNotNull;
            this.primaryButtonBinding.setUiModel(uiModelPrimaryButton);
            this.primaryButtonBinding.setTheme(primaryButtonBindingTheme);
            this.secondaryButtonBinding.setUiModel(uiModelSecondaryButton);
            this.secondaryButtonBinding.setTheme(secondaryButtonBindingTheme);
            ViewVisibilityBindings.setVisibleOrGone(this.spacer, spacerGone);
        }
        // Both children run their own pending bindings on every pass, including passes caused only
        // by bits 0x1 or 0x2.
        executeBindingsOn(primaryButtonBinding);
        executeBindingsOn(secondaryButtonBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
