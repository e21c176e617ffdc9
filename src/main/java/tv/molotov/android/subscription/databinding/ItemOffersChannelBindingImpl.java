/*
 * Binds a channel offer layout, a root ConstraintLayout holding one ImageView, to a
 * ChannelOfferUiModel by loading the model's picture URL into that image. setModel stores the
 * model and sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings, run later by the
 * framework, consumes the flags and loads the image when either bit is set.
 */
package tv.molotov.android.subscription.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import unnamed.BR;
import unnamed.ImageLoadingBindings;

public class ItemOffersChannelBindingImpl extends ItemOffersChannelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 1 of the bindings array; the base class does not expose it, so only this class updates
     * it.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;

    public ItemOffersChannelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root and index 1 is the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemOffersChannelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 so the first pass loads the image, with a null URL if no model has
        // been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any other variable id returns false and stores nothing.
        if (BR.model == variableId) {
            setModel((unnamed.ChannelOfferUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable unnamed.ChannelOfferUiModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Marks the model as changed; the rebind is scheduled rather than run here.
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
            // The flags are taken and cleared under the lock, so a later setModel sets a new bit
            // and schedules a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model
        unnamed.ChannelOfferUiModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model.getPictureUrl()
        java.lang.String modelGetPictureUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // model != null
                modelJavaLangObjectNull = (model) != (null);
            // A null model leaves the URL null, and loadImage still runs with it.
            if (modelJavaLangObjectNull) {


                modelGetPictureUrl = model.getPictureUrl();
            }
        }
        // Both 0x1 and 0x2 pass this 0x3 test, so either a new model or a full invalidation
        // reloads the image.
        if ((dirtyFlags & 0x3L) != 0) {

            ImageLoadingBindings.loadImage(this.mboundView1, modelGetPictureUrl, false, null,null,0.0F, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
