/*
 * Television variant of the empty-state binding, rooted in a FrameLayout instead of a
 * ConstraintLayout. It fills the icon, the title and message texts, and the action button text
 * from an EmptyViewUiModel. Unlike LayoutEmptyViewBindingImpl, it never sets the action button's
 * visibility, so a model without a button only clears the button's text. Dirty bits, the rebind
 * order and the click path are the same as in the other empty-view binding: bit 0x1 for the model,
 * bit 0x2 for full invalidation and listener attachment.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import tv.molotov.designSystem.button.ButtonUiModel;
import unnamed.EmptyViewUiModel;
import kotlin.Unit;
import tv.molotov.designSystem.formatter.FormatterUiModel;

public class LayoutEmptyViewBindingTelevisionImpl extends LayoutEmptyViewBinding implements tv.molotov.android.libs.design_system.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No unbound views need an id table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * The single click listener, with id 1, sends clicks to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LayoutEmptyViewBindingTelevisionImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the FrameLayout root at index 0 and the four child views at indices 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutEmptyViewBindingTelevisionImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 3 becomes titleView and index 2 becomes messageView, the same order the other
        // empty-view binding uses.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.iconView.setTag(null);
        this.actionButton.setTag(null);
        // The FrameLayout root is kept privately and cleared of its tag along with the exposed
        // views.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.messageView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new tv.molotov.android.libs.design_system.generated.callback.OnClickListener(this, 1);
        // The full-invalidation bit makes the first pass attach the listener and bind the model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is inside mask 0x3, so this also forces the model-dependent views to rebind.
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
        // Accepts the model only under BR.item; any other id returns false.
        if (BR.item == variableId) {
            setModel((EmptyViewUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable EmptyViewUiModel Model) {
        this.model = Model;
        synchronized(this) {
            // Bit 0x1 rebinds the texts and icon but does not reattach the listener.
            mDirtyFlags |= 0x1L;
        }
        // Notifies under BR.item, matching the id setVariable accepts.
        notifyPropertyChanged(BR.item);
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
            // Bits are taken and cleared together under the lock, so changes made during this pass
            // are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final EmptyViewUiModel model = this.model;
        // A null model leaves all of these null, and each view is then cleared.
        Drawable modelIconDrawable = null;
        SpannableString modelMessageString = null;
        SpannableString actionButtonTextString = null;
        SpannableString modelTitleString = null;

        // Nonzero when the model changed or everything was invalidated.
        if ((dirtyFlags & 0x3L) != 0) {
            ButtonUiModel actionButtonButton = null;
            FormatterUiModel modelTitle = null;
            FormatterUiModel modelMessage = null;

                if (model != null) {
                    // The button model is used here only for its text; its visibility is not read
                    // in this binding.
                    actionButtonButton = model.getButton();
                    modelIconDrawable = model.resolveIconDrawable(getRoot().getContext());
                    modelTitle = model.getTitle();
                    modelMessage = model.getSubtitle();
                }

                if (actionButtonButton != null) {
                    // Formatted against the root context. With no button the text stays null and
                    // the button shows no text.
                    actionButtonTextString = actionButtonButton.getFormattedText(getRoot().getContext());
                }

                if (modelTitle != null) {
                    // Titles and messages are formatted only when present; a missing one leaves
                    // its view's text null.
                    modelTitleString = modelTitle.toSpannableString(getRoot().getContext());
                }

                if (modelMessage != null) {
                    modelMessageString = modelMessage.toSpannableString(getRoot().getContext());
                }

        }
        // Same mask as above. All four writes happen together, including null values.
        if ((dirtyFlags & 0x3L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.iconView, modelIconDrawable);
            TextViewBindingAdapter.setText(this.actionButton, actionButtonTextString);
            TextViewBindingAdapter.setText(this.titleView, modelTitleString);
            TextViewBindingAdapter.setText(this.messageView, modelMessageString);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Attached only on full invalidation. The callback looks up the model at click time.
            this.actionButton.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        EmptyViewUiModel model = this.model;
        // model.actionButton
        ButtonUiModel modelActionButton = null;
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model.actionButton.onClick
        Function0<Unit> modelActionButtonOnClick = null;
        // model.actionButton.onClick != null
        boolean modelActionButtonOnClickJavaLangObjectNull = false;
        // model.actionButton != null
        boolean modelActionButtonJavaLangObjectNull = false;



        // The callback follows model, button and onClick; any null link ends the click without
        // effect, and sourceId is not checked.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {


            modelActionButton = model.getButton();

            modelActionButtonJavaLangObjectNull = (modelActionButton) != (null);
            if (modelActionButtonJavaLangObjectNull) {


                modelActionButtonOnClick = modelActionButton.getOnClick();

                modelActionButtonOnClickJavaLangObjectNull = (modelActionButtonOnClick) != (null);
                if (modelActionButtonOnClickJavaLangObjectNull) {


                    modelActionButtonOnClick.invoke();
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
