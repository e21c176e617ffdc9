/*
 * Binds a payment modal layout to a PaymentModalViewModel: an icon image, a title, a body text,
 * two buttons and a clickable text view. The constructor captures the seven views, creates three
 * click listeners and marks everything dirty. setModel stores the model and sets a dirty bit, and
 * the framework later runs executeBindings, which reads the model and pushes its values into the
 * views. Clicks come back through _internalCallbackOnClick, which reads the model at click time
 * and runs the matching action. Bit 0x1 of mDirtyFlags means the model changed, and bit 0x2 means
 * a full rebind.
 */
package tv.molotov.android.subscription.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import tv.molotov.android.subscription.generated.callback.OnClickListener;

import unnamed.BR;
import unnamed.ImageLoadingBindings;
import unnamed.PaymentModalViewModel;

public class FragmentPaymentModalBindingImpl extends FragmentPaymentModalBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Root ConstraintLayout from bindings slot 0; its only use here is clearing its tag.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Carries source id 3 and is attached to mboundView6, so clicks there run the model's text
     * action.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * TextView from slot 6, which has no public field; it receives mCallback1.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Carries source id 1 and is attached to secondaryButton, so it runs the secondary action.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Carries source id 2 and is attached to primaryButton, so it runs the primary action; the ids
     * do not follow the field numbering.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentPaymentModalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a seven-slot array, indexes 0 to 6, with the layout's
        // views; no included layouts or id-only views are declared.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentModalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matters: 5 is primaryButton, 4 secondaryButton, 1 icon, 3 titleText and 2
        // bodyText; a mismatched slot makes the cast throw ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Each captured view has its tag reset to null once it is held in a field.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.titleText.setTag(null);
        this.bodyText.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 3);
        mCallback2 = new OnClickListener(this, 1);
        mCallback3 = new OnClickListener(this, 2);
        // Replaces the all-ones initial flags with 0x2, so the first pass wires the listeners and
        // binds values, with a null model until setModel runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, dropping a pending 0x1; nothing is lost, because 0x2
                // also passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only the local flags are checked; this binding has no child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.model is accepted and any other id returns false; a value that is not a
        // PaymentModalViewModel makes the cast throw ClassCastException, while null passes.
        if (BR.model == variableId) {
            setModel((PaymentModalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable PaymentModalViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Sets only bit 0x1, so the next pass refreshes the image and texts but does not
            // reattach the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no change is ever handled
        // here.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number passed when each OnClickListener was built; an id other than 1, 2
        // or 3 does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // model
                PaymentModalViewModel model = mModel;
                // model.getSecondaryAction()
                unnamed.vl3<unnamed.gc9> modelSecondaryAction = null;
                // model != null
                boolean modelJavaLangObjectNull = false;



                // A null model or a null action makes the click a no-op.
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    modelSecondaryAction = model.getSecondaryAction();

                    boolean modelSecondaryActionJavaLangObjectNull = false;



                    modelSecondaryActionJavaLangObjectNull = (modelSecondaryAction) != (null);
                    if (modelSecondaryActionJavaLangObjectNull) {

                        modelSecondaryAction.invoke();
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // model
                PaymentModalViewModel model = mModel;
                // model.getPrimaryAction()
                unnamed.vl3<unnamed.gc9> modelPrimaryAction = null;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    modelPrimaryAction = model.getPrimaryAction();

                    boolean modelPrimaryActionJavaLangObjectNull = false;



                    modelPrimaryActionJavaLangObjectNull = (modelPrimaryAction) != (null);
                    if (modelPrimaryActionJavaLangObjectNull) {

                        modelPrimaryAction.invoke();
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // model
                PaymentModalViewModel model = mModel;
                // model.getTextAction()
                unnamed.vl3<unnamed.gc9> modelTextAction = null;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    modelTextAction = model.getTextAction();

                    boolean modelTextActionJavaLangObjectNull = false;



                    modelTextActionJavaLangObjectNull = (modelTextAction) != (null);
                    if (modelTextActionJavaLangObjectNull) {

                        modelTextAction.invoke();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setModel made during the pass sets
        // a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model
        PaymentModalViewModel model = mModel;
        // model.getImageUrl()
        java.lang.String modelImageUrl = null;
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model.getTitle()
        java.lang.String modelTitle = null;
        // model.getBody()
        java.lang.String modelBody = null;

        // Example: after setModel alone the flags are 0x1; 0x1 & 0x3 is nonzero, so values are
        // read, while 0x1 & 0x2 is zero, so the listeners are left alone.
        if ((dirtyFlags & 0x3L) != 0) {



                // model != null
                modelJavaLangObjectNull = (model) != (null);
            // With a null model the three values stay null and are still pushed to the views.
            if (modelJavaLangObjectNull) {


                modelImageUrl = model.getImageUrl();
                modelTitle = model.getTitle();
                modelBody = model.getBody();
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listeners read mModel only when clicked, so they need attaching only on a full
            // rebind.
            this.primaryButton.setOnClickListener(mCallback3);
            this.secondaryButton.setOnClickListener(mCallback2);
            this.mboundView6.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // loadImage receives the model's image URL; every other argument is a fixed constant.
            ImageLoadingBindings.loadImage(this.icon, modelImageUrl, false, null,null,0.0F, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, modelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, modelBody);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
