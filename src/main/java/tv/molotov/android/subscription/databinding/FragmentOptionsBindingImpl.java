/*
 * Binds a BundleOptionsViewModel to the options screen. The loading LiveData drives the progress
 * bar's visibility, the uiState LiveData supplies the action button label and the title text, and
 * the bundleOptions LiveData fills the recycler through the carousel adapters. Each LiveData has
 * its own dirty bit and observed slot, so a change in one re-reads and rebinds only its part,
 * while setting the model or invalidating refreshes all three. A tap on the action button reaches
 * _internalCallbackOnClick through a listener with id 1; that method reads the current uiState
 * value and runs its onClick.
 */
package tv.molotov.android.subscription.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

import tv.molotov.android.subscription.generated.callback.OnClickListener;
import tv.molotov.designSystem.carousel.CarouselBindingAdapters;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.BundleOptionsContinueButtonUiModel;
import unnamed.BundleOptionsViewModel;
import unnamed.CardOptionListAdapter;
import unnamed.CardOptionListUiModel;
import unnamed.CardOptionUiModel;
import kotlin.Unit;
import unnamed.R;
import unnamed.ViewVisibilityBindings;

public class FragmentOptionsBindingImpl extends FragmentOptionsBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        // Slots: 0 linear root, 1 progress bar, 2 recycler, 3 title text, 4 action button; the
        // toolbar (5) and the constraint root (6) are the only views looked up by id.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.toolbar, 5);
        viewIdMap.put(R.id.constraintRoot, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout linearRoot;
    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    private final MaterialButton actionButton;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public FragmentOptionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIdMap));
    }
    private FragmentOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots: loading is 0, uiState is 1 and bundleOptions is 2, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        this.linearRoot = (android.widget.LinearLayout) bindings[0];
        this.linearRoot.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.actionButton = (MaterialButton) bindings[4];
        this.actionButton.setTag(null);
        this.recycler.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 appears in the masks 0x19, 0x1a and 0x1c and in the listener check, so a
                // full invalidate rebinds every view and reattaches the listener.
                mDirtyFlags = 0x10L;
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
            setModel((BundleOptionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable BundleOptionsViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Every mask 0x19, 0x1a and 0x1c contains the model bit 0x8, so a new model re-reads
            // all three LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration; an unknown slot reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onLoadingChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onTitleChange((androidx.lifecycle.LiveData<BundleOptionsContinueButtonUiModel>) object, fieldId);
            case 2 :
                return onStateChange((androidx.lifecycle.LiveData<CardOptionListUiModel>) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Loading, int fieldId) {
        // Only a whole-value change (BR._all) marks the LiveData dirty. Other field ids return
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChange(androidx.lifecycle.LiveData<BundleOptionsContinueButtonUiModel> Title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onStateChange(androidx.lifecycle.LiveData<CardOptionListUiModel> State, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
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
        CardOptionListAdapter modelOptionsDecorationProvider = null;
        BundleOptionsViewModel modelJava = mModel;
        boolean loading = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelLoading = null;
        java.lang.Boolean modelLoadingValue = null;
        java.lang.String titleJavaDescription = null;
        androidx.lifecycle.LiveData<BundleOptionsContinueButtonUiModel> modelUiState = null;
        java.lang.String titleJavaLabel = null;
        boolean modelTitleText = false;
        boolean titleDescriptionJavaLangStringIsEmpty = false;
        androidx.lifecycle.LiveData<CardOptionListUiModel> modelBundleOptions = null;
        BundleOptionsContinueButtonUiModel titleJava = null;
        java.util.List<CardOptionUiModel> modelBundleOptionsOptions = null;
        java.util.List<androidx.recyclerview.widget.RecyclerView.ItemDecoration> modelBundleOptionsItemDecorations = null;
        CardOptionListUiModel modelBundleOptionsValue = null;
        tv.molotov.designSystem.carousel.LayoutManagerType modelBundleOptionsLayoutManager = null;

        // 0x1f is the union of all five bits, so any pending flag enters the read phase.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is loading 0x1, model 0x8 and invalidate 0x10. For example, when loading emits,
            // the flags are 0x1, so only this block and the progress bar update.
            if ((dirtyFlags & 0x19L) != 0) {



                    if (modelJava != null) {
                        // read model.loading
                        modelLoading = modelJava.getLoading();
                    }
                    // Registering null releases any LiveData previously held in slot 0, so a
                    // replaced model stops driving the progress bar.
                    updateLiveDataRegistration(0, modelLoading);


                    if (modelLoading != null) {
                        // read model.loading.getValue()
                        modelLoadingValue = modelLoading.getValue();
                    }


                    // read safeUnbox(model.loading.getValue())
                    loading = androidx.databinding.ViewDataBinding.safeUnbox(modelLoadingValue);
            }
            // 0x1a is uiState 0x2, model 0x8 and invalidate 0x10.
            if ((dirtyFlags & 0x1aL) != 0) {



                    if (modelJava != null) {
                        // read model.uiState
                        modelUiState = modelJava.getUiState();
                    }
                    updateLiveDataRegistration(1, modelUiState);


                    if (modelUiState != null) {
                        // read model.uiState.getValue()
                        titleJava = modelUiState.getValue();
                    }


                    if (titleJava != null) {
                        // read model.uiState.getValue().description
                        titleJavaDescription = titleJava.getDescription();
                        // read model.uiState.getValue().label
                        titleJavaLabel = titleJava.getLabel();
                    }


                    // read model.uiState.getValue().description.isEmpty()
                    titleDescriptionJavaLangStringIsEmpty = titleJavaDescription != null ? titleJavaDescription.isEmpty() : false;


                    // read !model.uiState.getValue().description.isEmpty()
                    modelTitleText = !titleDescriptionJavaLangStringIsEmpty;
            }
            // 0x1c is bundleOptions 0x4, model 0x8 and invalidate 0x10.
            if ((dirtyFlags & 0x1cL) != 0) {



                    if (modelJava != null) {
                        // read model.bundleOptions
                        modelBundleOptions = modelJava.getBundleOptions();
                    }
                    // As for the other slots, a null here drops the earlier bundleOptions
                    // registration.
                    updateLiveDataRegistration(2, modelBundleOptions);


                    if (modelBundleOptions != null) {
                        // read model.bundleOptions.getValue()
                        modelBundleOptionsValue = modelBundleOptions.getValue();
                    }


                    if (modelBundleOptionsValue != null) {
                        // read model.bundleOptions.getValue().createItemDecorations(getRoot().getContext())
                        modelBundleOptionsItemDecorations = modelBundleOptionsValue.createItemDecorations(getRoot().getContext());
                        // read model.bundleOptions.getValue().getLayoutManager()
                        modelBundleOptionsLayoutManager = modelBundleOptionsValue.getLayoutManager();
                        // read model.bundleOptions.getValue().getOptions()
                        modelBundleOptionsOptions = modelBundleOptionsValue.getOptions();
                        // read model.bundleOptions.getValue().getDecorationProvider()
                        modelOptionsDecorationProvider = modelBundleOptionsValue.getDecorationProvider();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            ViewVisibilityBindings.setVisibleOrGone(this.progressBar, loading);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener object never changes, so it is attached only on a full invalidate
            // rather than on every model or uiState change.
            this.actionButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The label and the description come from the same uiState value; when that value is
            // null, both views get null text.
            TextViewBindingAdapter.setText(this.actionButton, titleJavaLabel);
            TextViewBindingAdapter.setText(this.titleText, titleJavaDescription);
            ViewVisibilityBindings.setVisibleOrGone(this.titleText, modelTitleText);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            CarouselBindingAdapters.bindItemDecorations(this.recycler, modelBundleOptionsItemDecorations);
            // The decoration provider from the list model is passed in the adapter position,
            // together with the options and the layout manager.
            CarouselBindingAdapters.bindListItems(this.recycler, modelBundleOptionsOptions, modelOptionsDecorationProvider, modelBundleOptionsLayoutManager);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        BundleOptionsViewModel modelJava = mModel;
        // model.uiState
        androidx.lifecycle.LiveData<BundleOptionsContinueButtonUiModel> modelUiState = null;
        // model.uiState.getValue()
        BundleOptionsContinueButtonUiModel titleJava = null;
        // model.uiState.getValue().onClick
        Function0<Unit> titleOnClick = null;

        // The chain is read again at click time, so the click uses the current uiState value
        // rather than the one last bound. A null at any link makes the tap do nothing, and
        // sourceId is not checked because only one listener exists.
        if (modelJava != null) {
            modelUiState = modelJava.getUiState();
            if (modelUiState != null) {
                titleJava = modelUiState.getValue();
                if (titleJava != null) {
                    titleOnClick = titleJava.getOnClick();
                    if (titleOnClick != null) {
                        titleOnClick.invoke();
                    }
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.loading
        flag 1 (0x2L): model.uiState
        flag 2 (0x4L): model.bundleOptions
        flag 3 (0x8L): model
        flag 4 (0x10L): null
    flag mapping end*/
}
