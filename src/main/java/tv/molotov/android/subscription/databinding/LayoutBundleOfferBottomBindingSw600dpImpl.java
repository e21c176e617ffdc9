/*
 * Connects a bundle-offer model to a layout holding a root constraint layout, a material action
 * button and a price text view. Calling setModel records the model, raises a dirty bit and
 * requests a rebind. executeBindings then pulls the action text and the price text, which needs
 * the root view's context, and pushes them into the two views. Taps on either view reach
 * _internalCallbackOnClick through listeners numbered 1 and 2, and that method calls the matching
 * callback of whatever model is current. The dirty flags are read and written only while holding
 * this instance's lock.
 */
package tv.molotov.android.subscription.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.molotov.android.subscription.generated.callback.OnClickListener;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.BundleOfferModel;
import kotlin.Unit;

public class LayoutBundleOfferBottomBindingSw600dpImpl extends LayoutBundleOfferBottomBinding implements tv.molotov.android.subscription.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both are null when handed to mapBindings, which leaves the binding tags as the only way
        // to find the three views.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // 0x1L: model changed, 0x2L: full invalidation
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @Nullable
    private final android.view.View.OnClickListener firstClickListener;
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;

    public LayoutBundleOfferBottomBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array from mapBindings holds three views in a fixed order: 0 the root layout, 1 the
        // action button, 2 the price text, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutBundleOfferBottomBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.google.android.material.button.MaterialButton) bindings[1]
                , (android.widget.TextView) bindings[2]);
        // Each mapped view has its tag reset to null, and setRootTag afterwards attaches this
        // binding to the root.
        this.actionButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        // Source id 1 marks the action button and 2 the price text; _internalCallbackOnClick
        // switches on these numbers.
        this.firstClickListener = new OnClickListener(this, 1);
        this.secondClickListener = new OnClickListener(this, 2);
        // Starts fully dirty so the first binding pass sets the listeners and both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing: a full invalidation also rewrites the texts, so a pending
            // model bit is covered.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero flags, the initial -1 among them, mean a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any variable id other than the model returns false. A variable of another type throws
        // ClassCastException at the cast.
        if (BR.model == variableId) {
            setModel((BundleOfferModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable BundleOfferModel model) {
        // The model is stored before the flag is raised, so the rebind asked for below picks up
        // this model.
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing inside the model is observed; text changes show only after
        // setModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step means a setModel arriving mid-pass
            // raises a new bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BundleOfferModel model = mModel;
        android.text.SpannableString modelPriceSpannableStringText = null;
        java.lang.String modelActionTextText = null;

        // Either bit triggers the reads. A null model leaves both values null, which clears the
        // button and price text.
        if ((dirtyFlags & 0x3L) != 0) {


                if (model != null) {
                    // read model.getPriceText(getRoot().getContext())
                    modelPriceSpannableStringText = model.getPriceText(getRoot().getContext());
                    // read model.getActionText()
                    modelActionTextText = model.getActionText();
                }
        }
        // Only bit 0x2 reattaches listeners, since they never change with the model. Example:
        // construction leaves 0x2, so both listeners and texts are set; a later setModel gives
        // 0x1, so only the texts are rewritten.
        if ((dirtyFlags & 0x2L) != 0) {

            this.actionButton.setOnClickListener(firstClickListener);
            this.priceText.setOnClickListener(secondClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, modelActionTextText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, modelPriceSpannableStringText);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg0) {
        // Reading mModel here, not at bind time, makes taps use the newest model. A missing model
        // or callback turns the tap into a no-op, and other ids are ignored.
        switch (sourceId) {
            case 1: {
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                BundleOfferModel model = mModel;
                // model.getOnActionClick()
                Function0<Unit> modelOnActionClick = null;
                // model.getOnActionClick() != null
                boolean modelOnActionClickJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    modelOnActionClick = model.getOnActionClick();

                    modelOnActionClickJavaLangObjectNull = (modelOnActionClick) != (null);
                    if (modelOnActionClickJavaLangObjectNull) {


                        modelOnActionClick.invoke();
                    }
                }
                break;
            }
            case 2: {
                // model
                BundleOfferModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model.getOnPriceClick()
                Function0<Unit> modelOnPriceClick = null;
                // model.getOnPriceClick() != null
                boolean modelOnPriceClickJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    modelOnPriceClick = model.getOnPriceClick();

                    modelOnPriceClickJavaLangObjectNull = (modelOnPriceClick) != (null);
                    if (modelOnPriceClickJavaLangObjectNull) {


                        modelOnPriceClick.invoke();
                    }
                }
                break;
            }
        }
    }
}
