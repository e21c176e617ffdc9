/*
 * Binds an EmptyViewUiModel to an empty-state view rooted in a ConstraintLayout. It fills the
 * icon, the title and message texts, and an action button whose text, visibility and click come
 * from the model's ButtonUiModel. setModel sets bit 0x1 and invalidateAll sets bit 0x2.
 * executeBindings resolves drawables and formatted strings against the root view's context. The
 * click listener is attached once, on the full-invalidation bit, and _internalCallbackOnClick
 * looks up the current button's onClick when a click happens.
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
import unnamed.ViewVisibilityBindings;

public class LayoutEmptyViewBindingImpl extends LayoutEmptyViewBinding implements tv.molotov.android.libs.design_system.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // All mapped views have bound expressions, so no extra id table is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Created once with id 1. Every click it receives is sent to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LayoutEmptyViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots hold the root container at index 0 and the four child views at indices 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutEmptyViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Note the order: index 3 is titleView and index 2 is messageView.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.iconView.setTag(null);
        this.actionButton.setTag(null);
        // The root container is kept here because the base class does not expose it; it is tagged
        // like the other views.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.messageView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new tv.molotov.android.libs.design_system.generated.callback.OnClickListener(this, 1);
        // Sets the full-invalidation bit, so the first pass attaches the click listener and binds
        // the model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls inside mask 0x3, so a full invalidation rebinds every
                // model-dependent view as well.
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
        // The model is registered under BR.item; any other id returns false.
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
            // Bit 0x1 marks only the model as dirty; the listener is not reattached.
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified under BR.item, the same id setVariable accepts.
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
            // Taking and clearing the bits under the lock keeps a concurrent setModel call for a
            // later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final EmptyViewUiModel model = this.model;
        // These defaults are what a null model produces: no drawable, no texts, and the button
        // gets false for visibility.
        boolean actionButtonVisible = false;
        Drawable modelIconDrawable = null;
        SpannableString modelMessageString = null;
        SpannableString actionButtonTextString = null;
        SpannableString modelTitleString = null;

        // Nonzero for a model change (0x1) or a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            ButtonUiModel modelActionButton = null;
            FormatterUiModel modelTitle = null;
            FormatterUiModel modelMessage = null;

                if (model != null) {
                    modelActionButton = model.getButton();
                    // The icon is resolved against the root context on every model pass, not
                    // cached.
                    modelIconDrawable = model.resolveIconDrawable(getRoot().getContext());
                    modelTitle = model.getTitle();
                    modelMessage = model.getSubtitle();
                }

                if (modelActionButton != null) {
                    actionButtonTextString = modelActionButton.getFormattedText(getRoot().getContext());
                }
                // Example: if getButton returns null, the button text stays null and
                // actionButtonVisible is false, so setVisibleOrGone receives false for the action
                // button.
                actionButtonVisible = modelActionButton != null;

                if (modelTitle != null) {
                    // The title is formatted into a SpannableString only when the model has a
                    // title; otherwise it stays null.
                    modelTitleString = modelTitle.toSpannableString(getRoot().getContext());
                }

                if (modelMessage != null) {
                    modelMessageString = modelMessage.toSpannableString(getRoot().getContext());
                }
        }
        // The check repeats the one above. Null values are written as well, so stale content is
        // cleared.
        if ((dirtyFlags & 0x3L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.iconView, modelIconDrawable);
            TextViewBindingAdapter.setText(this.actionButton, actionButtonTextString);
            ViewVisibilityBindings.setVisibleOrGone(this.actionButton, actionButtonVisible);
            TextViewBindingAdapter.setText(this.titleView, modelTitleString);
            TextViewBindingAdapter.setText(this.messageView, modelMessageString);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Attached only on full invalidation. The callback reads this.model when clicked, so
            // later models need no new listener.
            this.actionButton.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        EmptyViewUiModel model = this.model;
        // model.actionButton.onClick
        Function0<Unit> modelActionButtonOnClick = null;
        // model.actionButton
        ButtonUiModel modelActionButton = null;
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model.actionButton.onClick != null
        boolean modelActionButtonOnClickJavaLangObjectNull = false;
        // model.actionButton != null
        boolean modelActionButtonJavaLangObjectNull = false;



        // sourceId is ignored because the binding has a single callback. A null model, button or
        // onClick means the click has no effect.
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
