/*
 * Binds a DecoratedButtonUiModel to a decorated button layout that has several top-level views.
 * setModel sets bit 0x1 and invalidateAll sets bit 0x2. executeBindings reads the leading and
 * trailing visibility flags, the title and the primary ButtonUiModel; the icon, tint and text are
 * resolved against the root view's context. The 0x2 pass also attaches the click listener and
 * calls bindButton once with fixed arguments. Clicks go through _internalCallbackOnClick, which
 * follows model, primary button and onClick, and invokes it only if each of them is non-null.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import tv.molotov.designSystem.button.ButtonUiModel;
import unnamed.DecoratedButtonUiModel;
import kotlin.Unit;
import unnamed.DesignSystemBindingAdapters;
import unnamed.ViewVisibilityBindings;

public class LayoutDecoratedButtonBindingImpl extends LayoutDecoratedButtonBinding implements tv.molotov.android.libs.design_system.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every mapped view has a bound expression, so no id table is needed.
        sViewsWithIds = null;
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LayoutDecoratedButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Takes an array of roots because the layout has more than one top-level view; the 5 slots
        // cover bindings indices 0 to 4.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }
    private LayoutDecoratedButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The first root becomes the binding's root, and its context is the one used later to
        // resolve button resources.
        super(bindingComponent, roots[0], 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.Space) bindings[3]
            , (android.widget.Space) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[0]
            );
        this.button.setTag(null);
        this.leftSpacer.setTag(null);
        this.rightSpacer.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        // Tags every root, not only roots[0], so each one can be traced back to this binding.
        setRootTag(roots);
        // listeners
        mCallback1 = new tv.molotov.android.libs.design_system.generated.callback.OnClickListener(this, 1);
        // Starts with the full-invalidation bit, so the first pass attaches the listener and runs
        // bindButton.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is part of mask 0x3, so a full invalidation also rebinds everything that
                // depends on the model.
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
        // Any id other than BR.model returns false and leaves the binding unchanged.
        if (BR.model == variableId) {
            setModel((DecoratedButtonUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable DecoratedButtonUiModel Model) {
        this.model = Model;
        synchronized(this) {
            // Bit 0x1 marks the model as dirty. A full invalidation is not needed to refresh the
            // views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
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
            // Taking and clearing the bits under the lock keeps setter calls made during this pass
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final DecoratedButtonUiModel model = this.model;
        // Stays 0 when there is no primary button, and that 0 is still converted and applied as
        // the icon tint.
        int buttonPrimaryButtonIconTint = 0;
        Drawable buttonPrimaryButtonIcon = null;
        // Nonzero when the model changed (0x1) or everything was invalidated (0x2).
        long jModelDirtyFlags = dirtyFlags & 0x3L;
        boolean modelShowTrailing;
        boolean modelShowLeading;
        PorterDuff.Mode buttonPrimaryButtonIconTintMode;
        SpannableString buttonTextString;
        SpannableString modelTitle;

        if (jModelDirtyFlags != 0) {
            ButtonUiModel modelPrimaryButton;
            // A null model gives null title and primary button, and both visibility flags are
            // false.
            if (model != null) {
                modelShowTrailing = model.isTrailingVisible();
                modelShowLeading = model.isLeadingVisible();
                modelTitle = model.getTitle();
                modelPrimaryButton = model.getPrimaryButton();
            }
            else {
                modelPrimaryButton = null;
                modelTitle = null;
                modelShowTrailing = false;
                modelShowLeading = false;
            }
            // With no primary button, the icon, tint mode and text are null and the tint is 0.
            if (modelPrimaryButton != null) {
                buttonPrimaryButtonIconTintMode = modelPrimaryButton.getIconTintMode();
                buttonTextString = modelPrimaryButton.getText(getRoot().getContext());
                buttonPrimaryButtonIconTint = modelPrimaryButton.getIconTint(getRoot().getContext());
                buttonPrimaryButtonIcon = modelPrimaryButton.getIcon(getRoot().getContext());
            }
            else {
                buttonPrimaryButtonIconTintMode = null;
                buttonTextString = null;
            }
        }
        else {
            // These assignments are needed because Java requires the locals to be definitely
            // assigned. The views that read them are only updated when the mask is nonzero.
            buttonPrimaryButtonIconTintMode = null;
            buttonTextString = null;
            modelTitle = null;
            modelShowTrailing = false;
            modelShowLeading = false;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.button.setOnClickListener(mCallback1);
            // bindButton receives the same constant arguments on every full invalidation, whatever
            // the model holds.
            DesignSystemBindingAdapters.bindButton(this.button, true, null, null, null, false);
        }
        if (jModelDirtyFlags != 0) {

            // Icon, tint, tint mode and text are always written together, so a model without a
            // primary button clears all four.
            this.button.setIcon(buttonPrimaryButtonIcon);
            this.button.setIconTint(Converters.convertColorToColorStateList(buttonPrimaryButtonIconTint));
            this.button.setIconTintMode(buttonPrimaryButtonIconTintMode);
            TextViewBindingAdapter.setText(this.button, buttonTextString);
            // The leading flag controls leftSpacer and titleView, and the trailing flag controls
            // rightSpacer and subtitleView. Example: leading true and trailing false gives true to
            // leftSpacer and titleView and false to the other two.
            ViewVisibilityBindings.setVisibleOrGone(this.leftSpacer, modelShowLeading);
            ViewVisibilityBindings.setVisibleOrGone(this.rightSpacer, modelShowTrailing);
            // Both text views receive the same modelTitle; which one shows depends on the two
            // flags.
            TextViewBindingAdapter.setText(this.titleView, modelTitle);
            ViewVisibilityBindings.setVisibleOrGone(this.titleView, modelShowLeading);
            TextViewBindingAdapter.setText(this.subtitleView, modelTitle);
            ViewVisibilityBindings.setVisibleOrGone(this.subtitleView, modelShowTrailing);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        DecoratedButtonUiModel model = this.model;
        // model.primaryButton
        ButtonUiModel modelPrimaryButton = null;
        // model.primaryButton.onClick
        Function0<Unit> modelPrimaryButtonOnClick = null;
        // model.primaryButton.onClick != null
        boolean modelPrimaryButtonOnClickJavaLangObjectNull = false;
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model.primaryButton != null
        boolean modelPrimaryButtonJavaLangObjectNull = false;



        // Reads the model at click time. A null model, primary button or onClick ends the chain
        // without any effect.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {


            modelPrimaryButton = model.getPrimaryButton();

            modelPrimaryButtonJavaLangObjectNull = (modelPrimaryButton) != (null);
            if (modelPrimaryButtonJavaLangObjectNull) {


                modelPrimaryButtonOnClick = modelPrimaryButton.getOnClick();

                modelPrimaryButtonOnClickJavaLangObjectNull = (modelPrimaryButtonOnClick) != (null);
                if (modelPrimaryButtonOnClickJavaLangObjectNull) {


                    modelPrimaryButtonOnClick.invoke();
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
