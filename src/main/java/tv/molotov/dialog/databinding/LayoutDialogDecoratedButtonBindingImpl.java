/*
 * Shows at most one of three decorated buttons, chosen by a ButtonTheme, and hands all three the
 * same DecoratedButtonUiModel. setTheme and setUiModel record dirty bits and request a rebind.
 * executeBindings then snapshots the bits, pushes the model into the buttons when the model
 * changed, and recomputes which button is visible. With a null model, or a theme that is none of
 * PRIMARY, SECONDARY and TERTIARY, all three buttons are gone.
 */
package tv.molotov.dialog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.molotov.dialog.presentation.DialogUiModel;

import unnamed.BR;
import unnamed.DecoratedButtonUiModel;
import unnamed.ViewVisibilityBindings;

public class LayoutDialogDecoratedButtonBindingImpl extends LayoutDialogDecoratedButtonBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nothing is included or looked up by id, so mapBindings finds all four views by their
        // binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout root;
    @NonNull
    private final tv.molotov.designSystem.decoratedButton.DecoratedButtonView primaryButton;
    @NonNull
    private final tv.molotov.designSystem.decoratedButton.DecoratedButtonView secondaryButton;
    @NonNull
    private final tv.molotov.designSystem.decoratedButton.DecoratedButtonView tertiaryButton;

    public LayoutDialogDecoratedButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutDialogDecoratedButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed, which matches onFieldChange returning
        // false.
        super(bindingComponent, root, 0
            );
        // Slot 0 is the root frame and slots 1 to 3 are the primary, secondary and tertiary
        // buttons. setTag(null) drops the markers that mapBindings used to find them.
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        this.primaryButton = (tv.molotov.designSystem.decoratedButton.DecoratedButtonView) bindings[1];
        this.primaryButton.setTag(null);
        this.secondaryButton = (tv.molotov.designSystem.decoratedButton.DecoratedButtonView) bindings[2];
        this.secondaryButton.setTag(null);
        this.tertiaryButton = (tv.molotov.designSystem.decoratedButton.DecoratedButtonView) bindings[3];
        this.tertiaryButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit and sits inside both masks used by executeBindings,
                // 0x6 and 0x7. A refresh therefore both sets the button models and recomputes
                // visibility.
                mDirtyFlags = 0x4L;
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
        // Accepts the theme and uiModel ids; any other id returns false and changes nothing.
        if (BR.theme == variableId) {
            setTheme((tv.molotov.dialog.presentation.DialogUiModel.ButtonTheme) variable);
        }
        else if (BR.uiModel == variableId) {
            setUiModel((unnamed.DecoratedButtonUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTheme(@Nullable tv.molotov.dialog.presentation.DialogUiModel.ButtonTheme Theme) {
        this.mTheme = Theme;
        synchronized(this) {
            // Bit 0x1 marks a theme change. It is outside mask 0x6, so a theme change alone
            // recomputes visibility without pushing the model again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.theme);
        super.requestRebind();
    }
    @Override
    public void setUiModel(@Nullable unnamed.DecoratedButtonUiModel UiModel) {
        this.mUiModel = UiModel;
        synchronized(this) {
            // Bit 0x2 marks a model change and falls inside both masks, so the buttons get the new
            // model and visibility is recomputed.
            mDirtyFlags |= 0x2L;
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DialogUiModel.ButtonTheme theme = mTheme;
        DecoratedButtonUiModel uiModel = mUiModel;
        boolean uiModelIsNotNull = false;
        boolean themePrimaryBoolean = false;
        boolean themeSecondaryBoolean = false;
        boolean themeTertiaryBoolean = false;

        // A non-null model adds 0x100, 0x40 and 0x10, which enable the PRIMARY, SECONDARY and
        // TERTIARY checks below. A null model adds 0x80, 0x20 and 0x8; no check reads those, so
        // every theme flag stays false.
        if ((dirtyFlags & 0x7L) != 0) {
            uiModelIsNotNull = uiModel != null;
            // the theme is only evaluated when there is a ui model to show
            if (uiModelIsNotNull) {
                dirtyFlags |= 0x150L;
            }
            else {
                dirtyFlags |= 0xa8L;
            }
        }
        if ((dirtyFlags & 0x150L) != 0) {
            themePrimaryBoolean = (dirtyFlags & 0x100L) != 0 && theme == DialogUiModel.ButtonTheme.PRIMARY;
            themeSecondaryBoolean = (dirtyFlags & 0x40L) != 0 && theme == DialogUiModel.ButtonTheme.SECONDARY;
            themeTertiaryBoolean = (dirtyFlags & 0x10L) != 0 && theme == DialogUiModel.ButtonTheme.TERTIARY;
        }
        boolean primaryButtonVisible = false;
        boolean secondaryButtonVisible = false;
        boolean tertiaryButtonVisible = false;
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a non-null model with theme SECONDARY sets only secondaryButtonVisible, so
            // the secondary button shows and the other two are gone. A theme equals at most one
            // constant, so at most one flag is true.
            primaryButtonVisible = uiModelIsNotNull && themePrimaryBoolean;
            secondaryButtonVisible = uiModelIsNotNull && themeSecondaryBoolean;
            tertiaryButtonVisible = uiModelIsNotNull && themeTertiaryBoolean;
        }

        // All three buttons receive the same model, including the hidden ones, so a later theme
        // change needs no new model push.
        if ((dirtyFlags & 0x6L) != 0) {
            this.primaryButton.setUiModel(uiModel);
            this.secondaryButton.setUiModel(uiModel);
            this.tertiaryButton.setUiModel(uiModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewVisibilityBindings.setVisibleOrGone(this.primaryButton, primaryButtonVisible);
            ViewVisibilityBindings.setVisibleOrGone(this.secondaryButton, secondaryButtonVisible);
            ViewVisibilityBindings.setVisibleOrGone(this.tertiaryButton, tertiaryButtonVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
