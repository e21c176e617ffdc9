/*
 * Binds a fragment layout to a view model. It keeps the view references found by mapBindings and
 * watches three LiveData values from the view model, plus the two card layouts and the toolbar
 * layout included in it. Observed changes and setViewModel only set bits in the dirty-flag word
 * and ask for a rebind. executeBindings later reads and clears that word, recomputes only the
 * value groups whose bits are set, writes them into the views and then runs the included bindings.
 * Clicks on four views come back through numbered OnClickListener instances to
 * _internalCallbackOnClick, which reads the state value at click time and invokes the matching
 * action.
 */
package tv.molotov.android.deleteadvertising.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import unnamed.DeleteAdvertisingViewModel;
import tv.molotov.designSystem.button.ButtonUiModel;
import unnamed.CardBundleUiModel;
import unnamed.UnitValue;
import unnamed.DeleteAdvertisingLayouts;
import unnamed.BR;
import unnamed.DeleteAdvertisingUiModel;
import unnamed.ViewVisibilityBindings;
import unnamed.ImageLoadingBindings;
import unnamed.BundleSelectedUiModel;
import unnamed.DeleteAdvertisingIds;
import kotlin.jvm.functions.Function0;

/**
 * Implements OnClickListener.Listener so that each of the four click callbacks created in the
 * constructor can route its numeric source id back into _internalCallbackOnClick.
 */
public class FragmentDeleteAdvertisingBindingSw600dpLandImpl extends FragmentDeleteAdvertisingBinding implements tv.molotov.android.deleteadvertising.generated.callback.OnClickListener.Listener {

    /**
     * Tells mapBindings which included layouts sit inside which parent view slot, so their child
     * bindings land at the right indexes of the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots matches the count passed to mapBindings, covering indexes 0 to 13 used in
        // the constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        // The root view in slot 0 contains two copies of the bundle card layout, stored at binding
        // indexes 9 and 10.
        sIncludes.setIncludes(0, 
            new String[] {"layout_bundle_card", "layout_bundle_card"},
            new int[] {9, 10},
            new int[] {DeleteAdvertisingLayouts.layout_bundle_card, DeleteAdvertisingLayouts.layout_bundle_card});
        // The view in slot 1, the app bar, contains the toolbar layout, stored at binding index 8.
        sIncludes.setIncludes(1, 
            new String[] {"layout_main_toolbar"},
            new int[] {8},
            new int[] {DeleteAdvertisingLayouts.layout_main_toolbar});
        // Views that have an id but no binding expression are mapped from id to slot: the two
        // guidelines go to 12 and 11 and the content layout to 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(DeleteAdvertisingIds.secondGuideline, 11);
        sViewsWithIds.put(DeleteAdvertisingIds.firstGuideline, 12);
        sViewsWithIds.put(DeleteAdvertisingIds.contentLayout, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;
    // OnClickListener
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Each callback field is final and created once in the constructor; executeBindings attaches
     * them only on a full invalidation.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Public entry point: mapBindings walks the root view once, fills a 14-slot array using
     * sIncludes and sViewsWithIds, and passes it to the private constructor.
     */
    public FragmentDeleteAdvertisingBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentDeleteAdvertisingBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of locally observed fields, matching local field ids 0 to 5 in
        // onFieldChange; the two null arguments leave those view slots unset for this layout.
        super(bindingComponent, root, 6
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (tv.molotov.android.libs.design_system.databinding.LayoutBundleCardBinding) bindings[10]
            , (tv.molotov.android.libs.design_system.databinding.LayoutBundleCardBinding) bindings[9]
            , (tv.molotov.android.libs.design_system.databinding.LayoutMainToolbarBinding) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , null
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , null
            );
        // Clears the tags that mapBindings used to locate these views now that the references are
        // held in fields.
        this.appBar.setTag(null);
        this.button.setTag(null);
        this.icon.setTag(null);
        this.logo.setTag(null);
        // Registers the three included bindings as children so that their changes reach
        // onFieldChange and their lifecycle follows this binding.
        setContainedBinding(this.mboundView10);
        setContainedBinding(this.mboundView11);
        setContainedBinding(this.mboundView16);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.textView.setTag(null);
        // Marks the root view as belonging to this binding.
        setRootTag(root);
        // listeners
        mCallback4 = new tv.molotov.android.deleteadvertising.generated.callback.OnClickListener(this, 4);
        mCallback2 = new tv.molotov.android.deleteadvertising.generated.callback.OnClickListener(this, 2);
        mCallback3 = new tv.molotov.android.deleteadvertising.generated.callback.OnClickListener(this, 3);
        mCallback1 = new tv.molotov.android.deleteadvertising.generated.callback.OnClickListener(this, 1);
        // Creating the listeners before invalidateAll matters: the first executeBindings pass
        // attaches them, because it sees the 0x80 bit.
        invalidateAll();
    }

    /**
     * Sets only bit 0x80, but every group mask in executeBindings (0xc2, 0xc8, 0xe0, 0xea)
     * includes 0x80, so the next pass recomputes and rewrites everything and also attaches the
     * click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // The included bindings are invalidated too, so their own views get fully rewritten by the
        // executeBindingsOn calls at the end of executeBindings.
        mboundView16.invalidateAll();
        mboundView11.invalidateAll();
        mboundView10.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true as soon as this binding's flags or any included binding has pending work, and
     * false only when all four are clean.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView16.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false, and the variable is ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((DeleteAdvertisingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x40 is part of every group mask, so a new view model makes the next pass re-read all
     * three LiveData values and re-register their observers.
     */
    @Override
    public void setViewModel(@Nullable DeleteAdvertisingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding itself that the variable changed, apart from
        // scheduling its own rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Passes the owner on to the included bindings so that their LiveData observation follows the
     * same lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView16.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView10.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Maps each local field id to its dirty bit: 0 is mboundView10 (0x1), 1 is the badge LiveData
     * (0x2), 2 is mboundView11 (0x4), 3 is the state LiveData (0x8), 4 is the toolbar mboundView16
     * (0x10) and 5 is the advertising LiveData (0x20).
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMboundView10((tv.molotov.android.libs.design_system.databinding.LayoutBundleCardBinding) object, fieldId);
            case 1 :
                return onChangeViewModelBadgeLiveData((androidx.lifecycle.LiveData<tv.molotov.designSystem.toolbar.BadgeUiModel>) object, fieldId);
            case 2 :
                return onChangeMboundView11((tv.molotov.android.libs.design_system.databinding.LayoutBundleCardBinding) object, fieldId);
            case 3 :
                return onChangeViewModelStateLiveData((androidx.lifecycle.LiveData<DeleteAdvertisingUiModel>) object, fieldId);
            case 4 :
                return onChangeMboundView16((tv.molotov.android.libs.design_system.databinding.LayoutMainToolbarBinding) object, fieldId);
            case 5 :
                return onChangeViewModelAdvertisingLiveData((androidx.lifecycle.LiveData<BundleSelectedUiModel>) object, fieldId);
        }
        // Unknown ids report no change, so no rebind is requested.
        return false;
    }
    private boolean onChangeMboundView10(tv.molotov.android.libs.design_system.databinding.LayoutBundleCardBinding MboundView10, int fieldId) {
        // Only BR._all counts as a change; any other field id returns false and sets no bit. This
        // bit is not in any group mask, so it triggers only the executeBindingsOn pass for the
        // include.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMboundView11(tv.molotov.android.libs.design_system.databinding.LayoutBundleCardBinding MboundView11, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMboundView16(tv.molotov.android.libs.design_system.databinding.LayoutMainToolbarBinding MboundView16, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 selects the advertising group in executeBindings, which sets the button text, the
     * selected text and both card selections.
     */
    private boolean onChangeViewModelAdvertisingLiveData(androidx.lifecycle.LiveData<BundleSelectedUiModel> ViewModelAdvertisingLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 selects the state group: visibility, logo, the card bundles and the title and
     * subtitle texts.
     */
    private boolean onChangeViewModelStateLiveData(androidx.lifecycle.LiveData<DeleteAdvertisingUiModel> ViewModelStateLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 selects the badge group, which only updates the toolbar badge.
     */
    private boolean onChangeViewModelBadgeLiveData(androidx.lifecycle.LiveData<tv.molotov.designSystem.toolbar.BadgeUiModel> ViewModelBadgeLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset under the lock, so a change that arrives while views are
        // being written sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model and every derived value start out null or false; a group that is skipped
        // leaves its locals at these defaults, but the write blocks below use the same masks, so
        // those defaults never reach the views.
        DeleteAdvertisingViewModel viewModel = mViewModel;
        java.lang.String viewModelAdvertisingLiveDataSelectedText = null;
        java.lang.String viewModelAdvertisingLiveDataButtonText = null;
        CardBundleUiModel viewModelStateLiveDataPrimary = null;
        CardBundleUiModel viewModelStateLiveDataSecondary = null;
        boolean viewModelStateLiveDataCompact = false;
        boolean viewModelStateLiveDataNotCompact = false;
        androidx.lifecycle.LiveData<tv.molotov.designSystem.toolbar.BadgeUiModel> viewModelBadgeLiveData = null;
        androidx.lifecycle.LiveData<BundleSelectedUiModel> viewModelAdvertisingLiveData = null;
        DeleteAdvertisingUiModel viewModelStateLiveDataValue = null;
        tv.molotov.designSystem.toolbar.BadgeUiModel viewModelBadgeLiveDataValue = null;
        boolean viewModelAdvertisingLiveDataSelectedPosition1 = false;
        boolean viewModelAdvertisingLiveDataSelectedPosition0 = false;
        androidx.lifecycle.LiveData<DeleteAdvertisingUiModel> viewModelStateLiveData = null;
        SpannableString viewModelStateLiveDataDescriptionButtonText = null;
        java.lang.String viewModelStateLiveDataImage = null;
        ButtonUiModel viewModelStateLiveDataTitleButton = null;
        SpannableString viewModelStateLiveDataTitleButtonText = null;
        BundleSelectedUiModel viewModelAdvertisingLiveDataValue = null;
        ButtonUiModel viewModelStateLiveDataDescriptionButton = null;

        // 0xea is the union of the badge, state and advertising masks; for example, a state
        // emission sets 0x8, and 0xea & 0x8 is nonzero, so this block runs, but only the 0xc8
        // group inside it recomputes.
        if ((dirtyFlags & 0xeaL) != 0) {

                if ((dirtyFlags & 0xc2L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.badgeLiveData
                            viewModelBadgeLiveData = viewModel.getBadgeLiveData();
                        }
                        // Registers the observer under local field id 1 on every pass through this
                        // group. A null view model passes null here, so nothing is observed and
                        // the badge stays null.
                        updateLiveDataRegistration(1, viewModelBadgeLiveData);


                        if (viewModelBadgeLiveData != null) {
                            // read viewModel.badgeLiveData.value
                            viewModelBadgeLiveDataValue = viewModelBadgeLiveData.getValue();
                        }
                }
                // The state group runs on bit 0x8 (state changed), 0x40 (new view model) or 0x80
                // (full invalidation).
                if ((dirtyFlags & 0xc8L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.stateLiveData
                            viewModelStateLiveData = viewModel.getStateLiveData();
                        }
                        // Observing under id 3 routes later state emissions to
                        // onChangeViewModelStateLiveData.
                        updateLiveDataRegistration(3, viewModelStateLiveData);


                        if (viewModelStateLiveData != null) {
                            // read viewModel.stateLiveData.value
                            viewModelStateLiveDataValue = viewModelStateLiveData.getValue();
                        }



                        // When the state value is null, isCompact stays false, so the not-compact
                        // flag below becomes true: the app bar is shown and the icon hidden, while
                        // the cards, logo and texts receive null.
                        if (viewModelStateLiveDataValue != null) {
                            // read viewModel.stateLiveData.value.primary
                            viewModelStateLiveDataPrimary = viewModelStateLiveDataValue.getPrimary();
                            // read viewModel.stateLiveData.value.secondary
                            viewModelStateLiveDataSecondary = viewModelStateLiveDataValue.getSecondary();
                            // read viewModel.stateLiveData.value.descriptionButton
                            viewModelStateLiveDataDescriptionButton = viewModelStateLiveDataValue.getDescriptionButton();
                            // read viewModel.stateLiveData.value.titleButton
                            viewModelStateLiveDataTitleButton = viewModelStateLiveDataValue.getTitleButton();
                            // read viewModel.stateLiveData.value.image
                            viewModelStateLiveDataImage = viewModelStateLiveDataValue.getImage();
                            // read viewModel.stateLiveData.value.isCompact
                            viewModelStateLiveDataCompact = viewModelStateLiveDataValue.isCompact();
                        }


                        // Button texts are built with the root view's context, because getText
                        // needs a context.
                        if (viewModelStateLiveDataDescriptionButton != null) {
                            // read viewModel.stateLiveData.value.descriptionButton.getText(context)
                            viewModelStateLiveDataDescriptionButtonText = viewModelStateLiveDataDescriptionButton.getText(getRoot().getContext());
                        }
                        if (viewModelStateLiveDataTitleButton != null) {
                            // read viewModel.stateLiveData.value.titleButton.getText(context)
                            viewModelStateLiveDataTitleButtonText = viewModelStateLiveDataTitleButton.getText(getRoot().getContext());
                        }


                        // the app bar is shown only outside compact mode
                        viewModelStateLiveDataNotCompact = !viewModelStateLiveDataCompact;
                }
                // Each card's selection is read by fixed position: position 0 and position 1 are
                // the only two cards in this layout.
                if ((dirtyFlags & 0xe0L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.advertisingLiveData
                            viewModelAdvertisingLiveData = viewModel.getAdvertisingLiveData();
                        }
                        // Observing under id 5 routes later advertising emissions to
                        // onChangeViewModelAdvertisingLiveData.
                        updateLiveDataRegistration(5, viewModelAdvertisingLiveData);


                        if (viewModelAdvertisingLiveData != null) {
                            // read viewModel.advertisingLiveData.value
                            viewModelAdvertisingLiveDataValue = viewModelAdvertisingLiveData.getValue();
                        }


                        if (viewModelAdvertisingLiveDataValue != null) {
                            // read viewModel.advertisingLiveData.value.selectedText
                            viewModelAdvertisingLiveDataSelectedText = viewModelAdvertisingLiveDataValue.getSelectedText();
                            // read viewModel.advertisingLiveData.value.buttonText
                            viewModelAdvertisingLiveDataButtonText = viewModelAdvertisingLiveDataValue.getButtonText();
                            // read viewModel.advertisingLiveData.value.isSelected(0)
                            viewModelAdvertisingLiveDataSelectedPosition0 = viewModelAdvertisingLiveDataValue.isSelected(0);
                            // read viewModel.advertisingLiveData.value.isSelected(1)
                            viewModelAdvertisingLiveDataSelectedPosition1 = viewModelAdvertisingLiveDataValue.isSelected(1);
                        }
                }
        }

        // Views are written only for the groups whose bits are set, using the same masks as the
        // reads above.
        if ((dirtyFlags & 0xc8L) != 0) {

            // The app bar and the icon always take opposite visibility, both driven by the single
            // isCompact value.
            ViewVisibilityBindings.setVisible(this.appBar, viewModelStateLiveDataNotCompact);
            ViewVisibilityBindings.setVisible(this.icon, viewModelStateLiveDataCompact);
            ImageLoadingBindings.loadImage(this.logo, viewModelStateLiveDataImage, false, null, null, 0.0F, null);
                // The secondary bundle goes to mboundView10 and the primary to mboundView11; the
                // selection block below pairs mboundView10 with position 1 and mboundView11 with
                // position 0 to match.
                this.mboundView10.setBundle(viewModelStateLiveDataSecondary);
                this.mboundView11.setBundle(viewModelStateLiveDataPrimary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelStateLiveDataTitleButtonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelStateLiveDataDescriptionButtonText);
        }
        // Listeners are attached only on a full invalidation, because they are final and never
        // change afterwards.
        if ((dirtyFlags & 0x80L) != 0) {

            this.button.setOnClickListener(mCallback2);
            this.icon.setOnClickListener(mCallback1);
            this.titleText.setOnClickListener(mCallback3);
            this.subtitleText.setOnClickListener(mCallback4);
        }
        // Covers the advertising group, so a change to the selected bundle updates the button,
        // both cards and the selection text together.
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, viewModelAdvertisingLiveDataButtonText);
                this.mboundView10.setSelected(viewModelAdvertisingLiveDataSelectedPosition1);
                this.mboundView11.setSelected(viewModelAdvertisingLiveDataSelectedPosition0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, viewModelAdvertisingLiveDataSelectedText);
        }
        // Only the badge flows into the toolbar include; its other values are its own concern.
        if ((dirtyFlags & 0xc2L) != 0) {

                this.mboundView16.setBadge(viewModelBadgeLiveDataValue);
        }
        // Runs each included binding after its variables are set, so their views reflect the new
        // values in this same pass.
        executeBindingsOn(mboundView16);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView10);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        DeleteAdvertisingViewModel viewModel = mViewModel;

        // Source ids match the callbacks built in the constructor: 1 is the icon, 2 the button, 3
        // the title text and 4 the subtitle text. Each case reads the current state value at click
        // time, and a null at any step simply does nothing.
        switch(sourceId) {
            // A subtitle click invokes the description button's action.
            case 4: {
                if (viewModel != null) {
                    // viewModel.stateLiveData
                    LiveData<DeleteAdvertisingUiModel> viewModelStateLiveData = viewModel.getStateLiveData();
                    if (viewModelStateLiveData != null) {
                        // viewModel.stateLiveData.value
                        DeleteAdvertisingUiModel viewModelStateLiveDataValue = viewModelStateLiveData.getValue();
                        if (viewModelStateLiveDataValue != null) {
                            // viewModelStateLiveDataValue.descriptionButton
                            ButtonUiModel viewModelStateLiveDataValueDescriptionButton = viewModelStateLiveDataValue.getDescriptionButton();
                            if (viewModelStateLiveDataValueDescriptionButton != null) {
                                // viewModelStateLiveDataValue.descriptionButton.action
                                Function0<UnitValue> viewModelStateLiveDataValueDescriptionButtonAction = viewModelStateLiveDataValueDescriptionButton.getAction();
                                if (viewModelStateLiveDataValueDescriptionButtonAction != null) {
                                viewModelStateLiveDataValueDescriptionButtonAction.invoke();
                                }
                            }
                        }
                    }
                }
                break;

            }
            // A title click invokes the title button's action.
            case 3: {
                if (viewModel != null) {
                    // viewModel.stateLiveData
                    LiveData<DeleteAdvertisingUiModel> viewModelStateLiveData = viewModel.getStateLiveData();
                    if (viewModelStateLiveData != null) {
                        // viewModel.stateLiveData.value
                        DeleteAdvertisingUiModel viewModelStateLiveDataValue = viewModelStateLiveData.getValue();
                        if (viewModelStateLiveDataValue != null) {
                            // viewModelStateLiveDataValue.titleButton
                            ButtonUiModel viewModelStateLiveDataValueTitleButton = viewModelStateLiveDataValue.getTitleButton();
                            if (viewModelStateLiveDataValueTitleButton != null) {
                                // viewModelStateLiveDataValue.titleButton.action
                                Function0<UnitValue> viewModelStateLiveDataValueTitleButtonAction = viewModelStateLiveDataValueTitleButton.getAction();
                                if (viewModelStateLiveDataValueTitleButtonAction != null) {
                                viewModelStateLiveDataValueTitleButtonAction.invoke();
                                }
                            }
                        }
                    }
                }
                break;

            }
            // An icon click invokes the state's selectBundle function.
            case 1: {
                if (viewModel != null) {
                    // viewModel.stateLiveData
                    LiveData<DeleteAdvertisingUiModel> viewModelStateLiveData = viewModel.getStateLiveData();
                    if (viewModelStateLiveData != null) {
                        // viewModel.stateLiveData.value
                        DeleteAdvertisingUiModel viewModelStateLiveDataValue = viewModelStateLiveData.getValue();
                        if (viewModelStateLiveDataValue != null) {
                            // viewModelStateLiveDataValue.selectBundle
                            Function0<UnitValue> viewModelStateLiveDataValueSelectBundle = viewModelStateLiveDataValue.getSelectBundle();
                            if (viewModelStateLiveDataValueSelectBundle != null) {
                            viewModelStateLiveDataValueSelectBundle.invoke();
                            }
                        }
                    }
                }
                break;

            }
            // A button click invokes the state's buttonAction function.
            case 2: {
                if (viewModel != null) {
                    // viewModel.stateLiveData
                    LiveData<DeleteAdvertisingUiModel> viewModelStateLiveData = viewModel.getStateLiveData();
                    if (viewModelStateLiveData != null) {
                        // viewModel.stateLiveData.value
                        DeleteAdvertisingUiModel viewModelStateLiveDataValue = viewModelStateLiveData.getValue();
                        if (viewModelStateLiveDataValue != null) {
                            // viewModelStateLiveDataValue.buttonAction
                            Function0<UnitValue> viewModelStateLiveDataValueButtonAction = viewModelStateLiveDataValue.getButtonAction();
                            if (viewModelStateLiveDataValueButtonAction != null) {
                            viewModelStateLiveDataValueButtonAction.invoke();
                            }
                        }
                    }
                }
                break;

            }
        }
    }
}
