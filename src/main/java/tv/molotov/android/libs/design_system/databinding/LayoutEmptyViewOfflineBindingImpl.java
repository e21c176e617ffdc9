/*
 * Binds an ActionPromptState to an empty-state layout with an icon, a title, a message and two
 * buttons. The model resolves each label from an integer value, and the buttons' clicks run the
 * model's primary or secondary callback. setModel stores the model, marks bit 0x1 dirty and asks
 * for a rebind. executeBindings later reads the flags under the lock, clears them and pushes the
 * values to the views. The two click listeners are built once in the constructor, attached only on
 * a full rebind, and route back into _internalCallbackOnClick with ids 1 and 2.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import kotlin.Unit;

public class LayoutEmptyViewOfflineBindingImpl extends LayoutEmptyViewOfflineBinding implements tv.molotov.android.libs.design_system.generated.callback.OnClickListener.Listener {

    /**
     * Both stay null because this layout maps no included layouts and no id-only views.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * mCallback5 carries source id 1 and mCallback6 carries source id 2, and
     * _internalCallbackOnClick uses that id to pick the primary or secondary action.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings collects six views, in slots 0 to 5, from the root, and the private constructor
     * casts each slot to its view type.
     */
    public LayoutEmptyViewOfflineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutEmptyViewOfflineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives slots 4, 5, 1, 3 and 2 as its view fields, and slot 0, the root
        // ConstraintLayout, is kept here.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each binding tag is cleared once the view has been mapped, and setRootTag then records
        // this binding on the root view.
        this.mboundView0.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.iconView.setTag(null);
        this.messageView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new tv.molotov.android.libs.design_system.generated.callback.OnClickListener(this, 1);
        // Both listeners are created before invalidateAll, so the first full rebind, which sees
        // bit 0x2, has them ready to attach.
        mCallback6 = new tv.molotov.android.libs.design_system.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting exactly 0x2 replaces the all-ones starting value with the full-rebind
                // bit, which executeBindings reads as "refresh all values and attach listeners".
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work is reported while any dirty bit remains, and because executeBindings clears
        // all bits at once this turns false after a bind pass.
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
        // Only the variable id BR.model is accepted; any other id returns false and leaves the
        // model unchanged.
        if (BR.model == variableId) {
            setModel((unnamed.ActionPromptState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable unnamed.ActionPromptState Model) {
        // Bit 0x1 marks only a model change, and ORing keeps any pending 0x2 so a model set before
        // the first bind still gets the listeners attached; for example, flags of 0x2 after
        // construction become 0x3.
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a local field count of 0, so no observed fields exist and every
        // change notification is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset under the lock, so a setModel that races with this pass
            // sets a fresh bit and schedules another rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local so that every view in this pass reflects the same
        // model.
        unnamed.ActionPromptState model = this.model;
        java.lang.String modelResolveStringTitleSecondaryButtonModelGetRootContextTitleSecondaryButton = null;
        java.lang.String modelResolveStringSubtitleModelGetRootContextSubtitle = null;
        java.lang.String modelResolveStringTitlePrimaryButtonModelGetRootContextTitlePrimaryButton = null;
        java.lang.String modelResolveStringTitleModelGetRootContextTitle = null;
        java.lang.Integer modelTitleSecondaryButton = null;
        android.graphics.drawable.Drawable modelIconDrawableGetRootContext = null;
        java.lang.Integer modelSubtitle = null;
        java.lang.Integer modelTitlePrimaryButton = null;
        int modelTitleSecondaryButtonUnbox = 0;
        int modelSubtitleUnbox = 0;
        int modelTitlePrimaryButtonUnbox = 0;
        java.lang.Integer modelTitle = null;
        int modelTitleUnbox = 0;

        // Mask 0x3 covers both a model change and a full rebind. With a null model the boxed
        // values stay null, safeUnbox turns them into 0 and the string lookups are skipped, so
        // every text and the drawable are bound as null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (model != null) {
                    // read model.getTitleSecondaryButton()
                    modelTitleSecondaryButton = model.getTitleSecondaryButton();
                    // read model.getIconDrawable(getRoot().getContext())
                    modelIconDrawableGetRootContext = model.getIconDrawable(getRoot().getContext());
                    // read model.getSubtitle()
                    modelSubtitle = model.getSubtitle();
                    // read model.getTitlePrimaryButton()
                    modelTitlePrimaryButton = model.getTitlePrimaryButton();
                    // read model.getTitle()
                    modelTitle = model.getTitle();
                }

                // read safeUnbox(model.getTitleSecondaryButton())
                modelTitleSecondaryButtonUnbox = androidx.databinding.ViewDataBinding.safeUnbox(modelTitleSecondaryButton);
                // read safeUnbox(model.getSubtitle())
                modelSubtitleUnbox = androidx.databinding.ViewDataBinding.safeUnbox(modelSubtitle);
                // read safeUnbox(model.getTitlePrimaryButton())
                modelTitlePrimaryButtonUnbox = androidx.databinding.ViewDataBinding.safeUnbox(modelTitlePrimaryButton);
                // read safeUnbox(model.getTitle())
                modelTitleUnbox = androidx.databinding.ViewDataBinding.safeUnbox(modelTitle);
            // The model resolves the texts itself from the unboxed values, using the root view's
            // context.
            if (model != null) {
                // read model.getString(getRoot().getContext(), titleSecondaryButton)
                modelResolveStringTitleSecondaryButtonModelGetRootContextTitleSecondaryButton = model.getString(getRoot().getContext(), modelTitleSecondaryButtonUnbox);
                // read model.getString(getRoot().getContext(), subtitle)
                modelResolveStringSubtitleModelGetRootContextSubtitle = model.getString(getRoot().getContext(), modelSubtitleUnbox);
                // read model.getString(getRoot().getContext(), titlePrimaryButton)
                modelResolveStringTitlePrimaryButtonModelGetRootContextTitlePrimaryButton = model.getString(getRoot().getContext(), modelTitlePrimaryButtonUnbox);
                // read model.getString(getRoot().getContext(), title)
                modelResolveStringTitleModelGetRootContextTitle = model.getString(getRoot().getContext(), modelTitleUnbox);
            }
        }
        // Listeners are attached only on a full rebind: a later setModel sets just 0x1, and 0x1 &
        // 0x2 is 0, so they are not reattached, and they read the current model at click time
        // anyway.
        if ((dirtyFlags & 0x2L) != 0) {

            this.primaryButton.setOnClickListener(mCallback5);
            this.secondaryButton.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryButton, modelResolveStringTitlePrimaryButtonModelGetRootContextTitlePrimaryButton);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryButton, modelResolveStringTitleSecondaryButtonModelGetRootContextTitleSecondaryButton);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, modelIconDrawableGetRootContext);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, modelResolveStringSubtitleModelGetRootContextSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, modelResolveStringTitleModelGetRootContextTitle);
        }
    }

    /**
     * model is read once into a local, so a concurrent setModel cannot swap it between the null
     * check and the call. A null model or a null callback makes the click a no-op.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        unnamed.ActionPromptState model = this.model;
        // model.getOnClickPrimaryButton()
        Function0<Unit> modelGetOnClickPrimaryButton = null;
        // model.getOnClickSecondaryButton()
        Function0<Unit> modelGetOnClickSecondaryButton = null;
        // model != null
        boolean modelJavaLangObjectNull = false;

        // Id 1 comes from mCallback5 on the primary button and runs getOnClickPrimaryButton, id 2
        // comes from mCallback6 on the secondary button and runs getOnClickSecondaryButton, and
        // any other id does nothing.
        switch(sourceId) {
            case 1: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    // read model.getOnClickPrimaryButton()
                    modelGetOnClickPrimaryButton = model.getOnClickPrimaryButton();

                    if ((modelGetOnClickPrimaryButton)!=null) {
                        // read model.getOnClickPrimaryButton().invoke()
                        modelGetOnClickPrimaryButton.invoke();
                    }
                }
                break;
            }
            case 2: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    // read model.getOnClickSecondaryButton()
                    modelGetOnClickSecondaryButton = model.getOnClickSecondaryButton();

                    if ((modelGetOnClickSecondaryButton)!=null) {
                        // read model.getOnClickSecondaryButton().invoke()
                        modelGetOnClickSecondaryButton.invoke();
                    }
                }
                break;
            }
        }
    }
}
