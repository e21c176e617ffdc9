/*
 * Binds a content item to a ContentModel. The primary and secondary strings go to two TextViews,
 * and an image URL is loaded into an ImageView together with the dimension resource
 * offers_content_image_radius. setModel sets dirty bit 0x1 and invalidateAll sets 0x2.
 * executeBindings, scheduled by requestRebind, clears both bits, then reads the model and the
 * dimension and updates all three views when either bit was set.
 */
package tv.molotov.android.subscription.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import unnamed.BR;
import unnamed.DimenIds;
import unnamed.ImageLoadingBindings;

public class ItemOffersContentBindingImpl extends ItemOffersContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 3, private to this class; only the image load touches it.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;


    public ItemOffersContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 secondaryText, 2 primaryText and 3 the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemOffersContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes primaryText and slot 1 becomes secondaryText, matching the base
        // constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        setRootTag(root);
        // The first pass runs with flags 0x2 and binds null texts and a null URL until a model
        // arrives.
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
        // Any other variable id returns false; a value of the wrong type makes the cast throw
        // ClassCastException.
        if (BR.model == variableId) {
            setModel((unnamed.ContentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable unnamed.ContentModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x1 is enough to rerun the whole 0x3 block, including the resource read.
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
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared together under the lock, so a concurrent setModel
            // schedules a new pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model
        unnamed.ContentModel model = mModel;
        // model.getImageUrl()
        java.lang.String modelImageUrl = null;
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model.getPrimaryText()
        java.lang.String modelPrimaryText = null;
        // model.getSecondaryText()
        java.lang.String modelSecondaryText = null;
        // mboundView3.getResources()
        android.content.res.Resources mboundView3Resources = null;
        // mboundView3.getResources().getDimension(DimenIds.offers_content_image_radius)
        float mboundView3ResourcesGetDimensionImageRadius = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // model != null
                modelJavaLangObjectNull = (model) != (null);
            // With a null model the texts and URL stay null, but the dimension below is still
            // read.
            if (modelJavaLangObjectNull) {


                modelImageUrl = model.getImageUrl();
                modelPrimaryText = model.getPrimaryText();
                modelSecondaryText = model.getSecondaryText();
            }


            // read mboundView3.getResources()
            mboundView3Resources = mboundView3.getResources();


            // read mboundView3.getResources().getDimension(DimenIds.offers_content_image_radius)
            mboundView3ResourcesGetDimensionImageRadius = mboundView3Resources.getDimension(DimenIds.offers_content_image_radius);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The sixth loadImage argument carries the dimension just read; the other extra
            // arguments are fixed constants.
            ImageLoadingBindings.loadImage(this.mboundView3, modelImageUrl, false, null,null,mboundView3ResourcesGetDimensionImageRadius, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryText, modelPrimaryText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, modelSecondaryText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
