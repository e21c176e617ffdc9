/*
 * Binds an OptionDetailsViewModel to a layout that holds an included option-card binding, an
 * included card-header binding and a recycler view. setModel flags the model, and the model's
 * LiveData is observed as local field 0. executeBindings walks model, LiveData value, card ui
 * model and recycler ui model, giving the card model to both included bindings and the recycler
 * model to the carousel binding adapters. Each pass ends by running both included bindings, and
 * invalidateAll, hasPendingBindings and setLifecycleOwner forward to them as well.
 */
package tv.molotov.android.subscription.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import tv.molotov.android.libs.design_system.databinding.LayoutOptionCardHeaderBinding;

import unnamed.BR;
import unnamed.CardOptionUiModel;
import unnamed.IncludeIds;
import unnamed.OptionDetailsRecyclerUiModel;
import unnamed.OptionDetailsUiModel;
import unnamed.OptionDetailsViewModel;
import unnamed.PosterListAdapter;
import unnamed.R;

public class FragmentOptionDetailsBindingImpl extends FragmentOptionDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        // Eight slots: 0 linear root, 1 constraint root, 2 recycler, 3 card, 4 option card, 5
        // header, 6 toolbar, 7 coordinator.
        includes = new ViewDataBinding.IncludedLayouts(8);
        // item_option_card is included under slot 1, the ConstraintLayout, and its binding fills
        // slot 4; the next include puts layout_option_card_header under slot 3, the CardView,
        // filling slot 5.
        includes.setIncludes(1
            , new String[] {"item_option_card"}
            , new int[] {4}
            , new int[] {IncludeIds.item_option_card});
        includes.setIncludes(3
            , new String[] {"layout_option_card_header"}
            , new int[] {5}
            , new int[] {IncludeIds.layout_option_card_header});
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.toolbar, 6);
        viewIdMap.put(R.id.coordinatorLayout, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout linearRoot;
    @NonNull
    private final ConstraintLayout constraintRoot;
    @Nullable
    private final LayoutOptionCardHeaderBinding header;

    public FragmentOptionDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }
    private FragmentOptionDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable fields: the model's LiveData in slot 0 and the option card in slot
        // 1, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[7]
            , (tv.molotov.android.libs.design_system.databinding.ItemOptionCardBinding) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            );
        // This links the included binding to this one so that its rebinds are tied to this
        // binding's passes.
        setContainedBinding(this.optionCard);
        this.cardView.setTag(null);
        this.linearRoot = (android.widget.LinearLayout) bindings[0];
        this.linearRoot.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[1];
        this.constraintRoot.setTag(null);
        this.header = (LayoutOptionCardHeaderBinding) bindings[5];
        setContainedBinding(this.header);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are reset to the invalidate bit 0x8 alone. Because 0xd includes 0x8,
                // the next pass re-reads the whole model chain.
                mDirtyFlags = 0x8L;
        }
        // Both included bindings are invalidated as well, so a full refresh also redraws the views
        // inside the includes.
        optionCard.invalidateAll();
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending here, even when this binding's
        // own flags are zero.
        if (optionCard.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        optionCard.setLifecycleOwner(lifecycleOwner);
        // Both included bindings get the same owner so their LiveData observation follows the same
        // lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((OptionDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable OptionDetailsViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x4 is the model bit and is part of the 0xd mask, so a new model makes the next pass
            // read its LiveData again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot the observable was registered under; any unknown slot reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onModelDataChange((androidx.lifecycle.LiveData<OptionDetailsUiModel>) object, fieldId);
            case 1 :
                return onOptionCardChange((tv.molotov.android.libs.design_system.databinding.ItemOptionCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onModelDataChange(androidx.lifecycle.LiveData<OptionDetailsUiModel> ModelData, int fieldId) {
        // Only a whole-object change (BR._all) marks the data dirty. Any other field id is
        // reported as unhandled.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onOptionCardChange(tv.molotov.android.libs.design_system.databinding.ItemOptionCardBinding OptionCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // 0x2 is not in the 0xd mask, so this bit alone does not re-read the model; the
                // option card still runs its own pass through executeBindingsOn.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OptionDetailsViewModel modelJava = mModel;
        tv.molotov.designSystem.carousel.LayoutManagerType.Grid modelDataRecyclerUimLayoutManagerType = null;
        java.util.List<tv.molotov.designSystem.poster.PosterUiModel> modelDataRecyclerUimItems = null;
        PosterListAdapter modelDataRecyclerUimState = null;
        OptionDetailsUiModel modelDataValue = null;
        java.util.List<androidx.recyclerview.widget.RecyclerView.ItemDecoration> modelDataRecyclerUimItemDecorations = null;
        androidx.lifecycle.LiveData<OptionDetailsUiModel> modelData = null;
        CardOptionUiModel modelDataCardUim = null;
        OptionDetailsRecyclerUiModel modelDataRecyclerUim = null;

        // 0xd is modelData 0x1, model 0x4 and invalidate 0x8. For example, after only setModel the
        // flags are 0x4, and 0x4 & 0xd = 4, so the chain is read.
        if ((dirtyFlags & 0xdL) != 0) {



                if (modelJava != null) {
                    // read model.optionDetailsLiveData
                    modelData = modelJava.getOptionDetailsLiveData();
                }
                // Registration happens even when modelData is null; registering null drops the
                // LiveData held in slot 0, so a replaced model's LiveData is no longer observed.
                updateLiveDataRegistration(0, modelData);


                // Each step is null-checked, so a missing model, LiveData, value or sub-model
                // leaves every later local null and the views are bound with nulls.
                if (modelData != null) {
                    // read model.optionDetailsLiveData.getValue()
                    modelDataValue = modelData.getValue();
                }


                if (modelDataValue != null) {
                    // read model.optionDetailsLiveData.getValue().getRecyclerUim()
                    modelDataRecyclerUim = modelDataValue.getRecyclerUim();
                    // read model.optionDetailsLiveData.getValue().getCardUim()
                    modelDataCardUim = modelDataValue.getCardUim();
                }


                if (modelDataRecyclerUim != null) {
                    // read model.optionDetailsLiveData.getValue().getRecyclerUim().getLayoutManagerType()
                    modelDataRecyclerUimLayoutManagerType = modelDataRecyclerUim.getLayoutManagerType();
                    // read model.optionDetailsLiveData.getValue().getRecyclerUim().getItems()
                    modelDataRecyclerUimItems = modelDataRecyclerUim.getItems();
                    // read model.optionDetailsLiveData.getValue().getRecyclerUim().getState()
                    modelDataRecyclerUimState = modelDataRecyclerUim.getState();
                    // read model.optionDetailsLiveData.getValue().getRecyclerUim().getItemDecorations()
                    modelDataRecyclerUimItemDecorations = modelDataRecyclerUim.getItemDecorations();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // The same card ui model feeds both the option card and the header, so they always
            // show the same option.
            this.optionCard.setOptionCardModel(modelDataCardUim);
            this.header.setItem(modelDataCardUim);
            tv.molotov.designSystem.carousel.CarouselBindingAdapters.bindItemDecorations(this.recyclerView, modelDataRecyclerUimItemDecorations);
            // The recycler ui model's state, a PosterListAdapter, is passed in the adapter's
            // position, together with its items and layout manager type.
            tv.molotov.designSystem.carousel.CarouselBindingAdapters.bindListItems(this.recyclerView, modelDataRecyclerUimItems, modelDataRecyclerUimState, modelDataRecyclerUimLayoutManagerType);
        }
        // Child passes run after this pass has handed them new variables, so they draw the updated
        // card model in the same frame.
        executeBindingsOn(optionCard);
        executeBindingsOn(header);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): modelData
        flag 1 (0x2L): optionCard
        flag 2 (0x4L): model
        flag 3 (0x8L): null
    flag mapping end*/
}
