/*
 * Binds an offer details block to an OfferDetailUiModel. The channel list title and subtitle go to
 * two TextViews, and the model's classification list and adapter go to a RecyclerView through the
 * carousel bindListItems adapter. setModel sets dirty bit 0x1 and invalidateAll sets 0x2.
 * executeBindings, scheduled by requestRebind, clears both bits and refreshes all three views when
 * either was set.
 */
package tv.molotov.android.subscription.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import unnamed.BR;

public class ItemOffersDetailsBindingImpl extends ItemOffersDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemOffersDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 descriptionText, 2 titleText and 3 recyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemOffersDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order: recyclerView, titleText,
        // descriptionText.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // The first pass runs with flags 0x2 and a null model, binding null texts and a null list.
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
        if (BR.model == variableId) {
            // setVariable routes to the public setModel, so both entry points share the same flag
            // update.
            setModel((unnamed.OfferDetailUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable unnamed.OfferDetailUiModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 passes the 0x3 test below, so every view is refreshed on a model change.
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
            // The flags are copied and cleared under the lock, so an update made during the pass
            // schedules another one.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model
        unnamed.OfferDetailUiModel model = mModel;
        // model.getChannelListTitle()
        java.lang.String modelGetChannelListTitle = null;
        // model.getChannelListSubtitle()
        java.lang.String modelGetChannelListSubtitle = null;
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model.getAdapter()
        unnamed.ItemListAdapter2 modelGetAdapter = null;
        // model.getClassification()
        java.util.List<unnamed.OfferClassificationUiModel> modelGetClassification = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // model != null
                modelJavaLangObjectNull = (model) != (null);
            // A null model leaves all four values null, and they are still passed to the views.
            if (modelJavaLangObjectNull) {


                modelGetChannelListTitle = model.getChannelListTitle();
                modelGetChannelListSubtitle = model.getChannelListSubtitle();
                modelGetAdapter = model.getAdapter();
                modelGetClassification = model.getClassification();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each list element is an OfferClassificationUiModel, and the typed null means no
            // layout manager type is supplied.
            tv.molotov.designSystem.carousel.CarouselBindingAdapters.bindListItems(this.recyclerView, modelGetClassification, modelGetAdapter, (tv.molotov.designSystem.carousel.LayoutManagerType) null);
            // The title goes to titleText (slot 2) and the subtitle to descriptionText (slot 1).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, modelGetChannelListTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, modelGetChannelListSubtitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
