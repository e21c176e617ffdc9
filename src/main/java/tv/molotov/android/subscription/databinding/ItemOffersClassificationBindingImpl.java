/*
 * Binds a classification row to an OfferClassificationUiModel. The title goes to a TextView, and
 * the model's channel list, adapter config, layout manager type and item decorations go to a
 * RecyclerView through the design system's carousel binding adapters. Dirty bit 0x1 marks a new
 * model and 0x2 a full rebind. executeBindings clears both bits and rebinds every view when either
 * is set.
 */
package tv.molotov.android.subscription.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import unnamed.BR;

public class ItemOffersClassificationBindingImpl extends ItemOffersClassificationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemOffersClassificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root, 1 titleText and 2 recyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemOffersClassificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, recyclerView then titleText, the
        // reverse of their slot numbers.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // The first pass runs with flags 0x2 and a null model, so the list adapters receive nulls
        // until setModel is called.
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
            // The cast throws ClassCastException for a value of another type; null passes and
            // clears the row on the next pass.
            setModel((unnamed.OfferClassificationUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable unnamed.OfferClassificationUiModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 alone is enough, because executeBindings tests against 0x3.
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
            // Copy and clear under the lock, so changes made during the pass set new bits and
            // trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model
        unnamed.OfferClassificationUiModel model = mModel;
        // model.getTitle()
        java.lang.String modelGetTitle = null;
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model.getAdapter()
        unnamed.CarouselConfig modelGetAdapter = null;
        // model.getLayoutManagerType()
        tv.molotov.designSystem.carousel.LayoutManagerType modelGetLayoutManagerType = null;
        // model.getChannelList()
        java.util.List<unnamed.ChannelOfferUiModel> modelGetChannelList = null;
        // model.getItemDecorations()
        java.util.List<androidx.recyclerview.widget.RecyclerView.ItemDecoration> modelGetItemDecorations = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // model != null
                modelJavaLangObjectNull = (model) != (null);
            // All five values are read together, so a model change always refreshes the whole row.
            if (modelJavaLangObjectNull) {


                modelGetAdapter = model.getAdapter();
                modelGetLayoutManagerType = model.getLayoutManagerType();
                modelGetChannelList = model.getChannelList();
                modelGetTitle = model.getTitle();
                modelGetItemDecorations = model.getItemDecorations();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Decorations are bound before the items, and both calls receive the RecyclerView
            // itself.
            tv.molotov.designSystem.carousel.CarouselBindingAdapters.bindItemDecorations(this.recyclerView, modelGetItemDecorations);
            // The model's adapter value has type CarouselConfig and goes in one call with the
            // channel list and the layout manager type.
            tv.molotov.designSystem.carousel.CarouselBindingAdapters.bindListItems(this.recyclerView, modelGetChannelList, modelGetAdapter, modelGetLayoutManagerType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, modelGetTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
