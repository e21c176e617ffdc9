/*
 * Binds the television payment selector screen from two view model state flows. One flow holds the
 * screen texts, the image URL, two button models and two offer models; the other says which offer
 * is selected. Their values go into text views, an image and two included billing-period offer
 * cards. Setters and flow-change callbacks only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits, refreshes just the groups of views they
 * cover, then runs the cards' own pending bindings. Clicks on the cards and buttons reach the
 * current view model state when they fire, and button focus changes reach the fragment.
 */
package tv.molotov.android.paymentselector.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.molotov.android.paymentselector.presentation.mobile.PaymentSelectorFragment;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import tv.molotov.designSystem.button.ButtonUiModel;
import unnamed.ImageLoadingBindings;
import unnamed.LayoutIds;
import unnamed.PaymentOfferSelectionUiModel;
import unnamed.PaymentSelectorOfferUiModel;
import unnamed.PaymentSelectorUiModel;
import unnamed.PaymentSelectorViewModel;
import unnamed.UiStateFlow;
import unnamed.UnitValue;
import unnamed.ViewIds;

/**
 * Implements both callback listener interfaces, so the six numbered listeners made in the
 * constructor all lead into _internalCallbackOnClick and _internalCallbackOnFocusChange. The
 * number tells which view fired.
 */
public class FragmentPaymentSelectorBindingTelevisionImpl extends FragmentPaymentSelectorBinding implements tv.molotov.android.paymentselector.generated.callback.OnClickListener.Listener, tv.molotov.android.paymentselector.generated.callback.OnFocusChangeListener.Listener {

    /**
     * Sized 13 to match the 13 binding slots that mapBindings fills, indexes 0 to 12. The include
     * entry puts the default card in slot 10 and the fixed card in slot 11.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id rather than by a binding tag: content_layout lands in slot 12,
     * which the private constructor hands to the base class.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // both offer cards are included inside the view at index 1
        sIncludes.setIncludes(1, 
            new String[] {"layout_billing_period_offer_card", "layout_billing_period_offer_card"},
            new int[] {10, 11},
            new int[] {LayoutIds.layout_billing_period_offer_card,
                LayoutIds.layout_billing_period_offer_card});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.content_layout, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Callback numbers are 1 for the fixed card, 2 for the default card, 3 for a click on the
     * default-action button and 5 for a click on the validation button. 4 and 6 are focus changes
     * on those two buttons. The same numbers select the switch cases in the two dispatch methods.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnFocusChangeListener mCallback6;
    @Nullable
    private final android.view.View.OnFocusChangeListener mCallback4;

    /**
     * Maps the inflated view tree into 13 slots using the include and id tables, then continues in
     * the private constructor with that array.
     */
    public FragmentPaymentSelectorBindingTelevisionImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 4 as the local field count, one for each observed field id 0 to 3 handled in
     * onFieldChange. Views this television layout lacks are passed as null to the shared base
     * class.
     */
    private FragmentPaymentSelectorBindingTelevisionImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , null
            , null
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , null
            , null
            , null
            , null
            , (android.widget.ImageView) bindings[8]
            , (tv.molotov.android.paymentselector.databinding.LayoutBillingPeriodOfferCardBinding) bindings[11]
            , (tv.molotov.android.paymentselector.databinding.LayoutBillingPeriodOfferCardBinding) bindings[10]
            , null
            , null
            , null
            , null
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , null
            , null
            );
        // Clears the tags the layout used to mark bound views, since the views are now held in
        // fields.
        this.offersContainer.setTag(null);
        this.offerImage.setTag(null);
        // Registers both included card bindings as children of this binding, so they are tied to
        // it as nested bindings.
        setContainedBinding(this.defaultOfferCard);
        setContainedBinding(this.fixedOfferCard);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentText.setTag(null);
        this.descriptionText.setTag(null);
        this.titleText.setTag(null);
        this.validationButton.setTag(null);
        this.tvOfferTitle.setTag(null);
        this.validationDefaultActionButton.setTag(null);
        this.tvOfferContent.setTag(null);
        // Tags the root so this binding can be found again from the root view.
        setRootTag(root);
        // listeners
        mCallback1 = new tv.molotov.android.paymentselector.generated.callback.OnClickListener(this, 1);
        mCallback5 = new tv.molotov.android.paymentselector.generated.callback.OnClickListener(this, 5);
        mCallback2 = new tv.molotov.android.paymentselector.generated.callback.OnClickListener(this, 2);
        mCallback3 = new tv.molotov.android.paymentselector.generated.callback.OnClickListener(this, 3);
        mCallback6 = new tv.molotov.android.paymentselector.generated.callback.OnFocusChangeListener(this, 6);
        mCallback4 = new tv.molotov.android.paymentselector.generated.callback.OnFocusChangeListener(this, 4);
        // Marks everything dirty and schedules the first bind, so the views get values, listeners
        // and cleared state even before any variable is set.
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 0x40, which every mask tested in executeBindings contains, so
     * the next pass rebinds texts, selection and listeners. The cards keep their own flags, so
     * each is invalidated separately.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        fixedOfferCard.invalidateAll();
        defaultOfferCard.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding or either card still has changes not yet applied to its
     * views.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (fixedOfferCard.hasPendingBindings()) {
            return true;
        }
        if (defaultOfferCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable by its BR id. It returns false for any id this layout doesn't declare, so
     * the caller can tell it was ignored. A value of the wrong type makes the cast throw
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((PaymentSelectorFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((PaymentSelectorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x10, which no block in executeBindings tests. The fragment is read only when a
     * focus event arrives, so the rebind requested here changes no views.
     */
    @Override
    public void setFragment(@Nullable PaymentSelectorFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    /**
     * Sets bit 0x20, which is in both masks 0x64 and 0x68, so the next pass re-reads and
     * re-registers both state flows. With flags 0x20: 0x20 & 0x64 = 0x20 and 0x20 & 0x68 = 0x20,
     * while 0x20 & 0x40 = 0 leaves the listeners as they are.
     */
    @Override
    public void setViewModel(@Nullable PaymentSelectorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Forwards the owner to both cards so they share this screen's lifecycle owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        fixedOfferCard.setLifecycleOwner(lifecycleOwner);
        defaultOfferCard.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Maps an observed field id to its dirty bit: 0 is the fixed card, 1 the default card, 2 the
     * offer state flow and 3 the selector flow. Returning true tells the base class that a rebind
     * is needed. Any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFixedOfferCard((tv.molotov.android.paymentselector.databinding.LayoutBillingPeriodOfferCardBinding) object, fieldId);
            case 1 :
                return onChangeDefaultOfferCard((tv.molotov.android.paymentselector.databinding.LayoutBillingPeriodOfferCardBinding) object, fieldId);
            case 2 :
                return onChangeViewModelOfferUiState((UiStateFlow<PaymentSelectorUiModel>) object, fieldId);
            case 3 :
                return onChangeViewModelSelectorUiState((UiStateFlow<PaymentOfferSelectionUiModel>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks the card dirty, as in the three handlers below.
     * Any other field id returns false and schedules nothing.
     */
    private boolean onChangeFixedOfferCard(tv.molotov.android.paymentselector.databinding.LayoutBillingPeriodOfferCardBinding FixedOfferCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDefaultOfferCard(tv.molotov.android.paymentselector.databinding.LayoutBillingPeriodOfferCardBinding DefaultOfferCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOfferUiState(UiStateFlow<PaymentSelectorUiModel> ViewModelOfferUiState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectorUiState(UiStateFlow<PaymentOfferSelectionUiModel> ViewModelSelectorUiState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the flags and zeroes them under the lock, so a change that arrives during the pass
     * sets fresh bits for another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start as null or false and stay so when the view model, a flow or its value
        // is null. The views below are then cleared, and the cards get a null offer and show as
        // unselected.
        PaymentSelectorViewModel viewModel = mViewModel;
        PaymentSelectorOfferUiModel defaultOffer = null;
        PaymentSelectorOfferUiModel fixedOffer = null;
        android.text.SpannableString content = null;
        android.text.SpannableString description = null;
        android.text.SpannableString title = null;
        android.text.SpannableString offerTitle = null;
        android.text.SpannableString offerContent = null;
        android.text.SpannableString validationButtonTitle = null;
        android.text.SpannableString validationDefaultActionButtonTitle = null;
        java.lang.String imageUrl = null;
        boolean defaultOfferSelected = false;
        boolean fixedOfferSelected = false;

        // 0x6c is 0x40 | 0x20 | 0x8 | 0x4, so a full invalidation, a new view model or either flow
        // change needs the reads below. The card bits 0x1 and 0x2 and the fragment bit 0x10 skip
        // them.
        if ((dirtyFlags & 0x6cL) != 0) {


            // The offer block runs for bits 0x40, 0x20 or 0x4. For example, an offer flow emission
            // sets 0x4: 0x4 & 0x64 = 0x4 runs this block, while 0x4 & 0x68 = 0 skips the selector
            // block.
            if ((dirtyFlags & 0x64L) != 0) {
                    UiStateFlow<PaymentSelectorUiModel> viewModelOfferUiState = null;
                    PaymentSelectorUiModel viewModelOfferUiStateValue = null;
                    ButtonUiModel validationButtonModel = null;
                    ButtonUiModel validationDefaultActionButtonModel = null;

                    if (viewModel != null) {
                        // read viewModel.offerUiState
                        viewModelOfferUiState = viewModel.getOfferUiState();
                    }
                    // Registers the current offer flow under field id 2, replacing the previous
                    // registration, so its emissions come back through onFieldChange as bit 0x4.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelOfferUiState);


                    if (viewModelOfferUiState != null) {
                        // read viewModel.offerUiState.getValue()
                        viewModelOfferUiStateValue = viewModelOfferUiState.getValue();
                    }


                    // Texts are built with the root view's context. The two button models are kept
                    // only to read their titles just below.
                    if (viewModelOfferUiStateValue != null) {
                        offerTitle = viewModelOfferUiStateValue.offerTitle(getRoot().getContext());
                        description = viewModelOfferUiStateValue.description(getRoot().getContext());
                        validationButtonModel = viewModelOfferUiStateValue.getValidationButton();
                        validationDefaultActionButtonModel = viewModelOfferUiStateValue.getValidationDefaultActionButton();
                        imageUrl = viewModelOfferUiStateValue.getImageUrl();
                        content = viewModelOfferUiStateValue.content(getRoot().getContext());
                        offerContent = viewModelOfferUiStateValue.offerContent(getRoot().getContext());
                        defaultOffer = viewModelOfferUiStateValue.getDefaultOffer();
                        fixedOffer = viewModelOfferUiStateValue.getFixedOffer();
                        title = viewModelOfferUiStateValue.title(getRoot().getContext());
                    }


                    if (validationButtonModel != null) {
                        // read viewModel.offerUiState.getValue().validationButton.title(context)
                        validationButtonTitle = validationButtonModel.title(getRoot().getContext());
                    }
                    if (validationDefaultActionButtonModel != null) {
                        // read viewModel.offerUiState.getValue().validationDefaultActionButton.title(context)
                        validationDefaultActionButtonTitle = validationDefaultActionButtonModel.title(getRoot().getContext());
                    }
            }
            // The selector block runs for bits 0x40, 0x20 or 0x8 and needs only the selector flow.
            if ((dirtyFlags & 0x68L) != 0) {
                    UiStateFlow<PaymentOfferSelectionUiModel> viewModelSelectorUiState = null;
                    PaymentOfferSelectionUiModel viewModelSelectorUiStateValue = null;

                    if (viewModel != null) {
                        // read viewModel.selectorUiState
                        viewModelSelectorUiState = viewModel.getSelectorUiState();
                    }
                    // Registers the selector flow under field id 3, so its emissions come back as
                    // bit 0x8.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelSelectorUiState);


                    if (viewModelSelectorUiState != null) {
                        // read viewModel.selectorUiState.getValue()
                        viewModelSelectorUiStateValue = viewModelSelectorUiState.getValue();
                    }


                    // Index 0 drives the fixed card and index 1 the default card.
                    if (viewModelSelectorUiStateValue != null) {
                        // read viewModel.selectorUiState.getValue().selectedOffer(0)
                        fixedOfferSelected = viewModelSelectorUiStateValue.selectedOffer(0);
                        // read viewModel.selectorUiState.getValue().selectedOffer(1)
                        defaultOfferSelected = viewModelSelectorUiStateValue.selectedOffer(1);
                    }
            }
        }

        // Uses the same mask as the reads, so views are written only in a pass that recomputed
        // their values.
        if ((dirtyFlags & 0x64L) != 0) {
            // imageUrl is passed as read and is null when no offer state value is present.
            ImageLoadingBindings.loadImage(this.offerImage, imageUrl, false, null, null, 0f, null);
            this.defaultOfferCard.setOffer(defaultOffer);
            this.fixedOfferCard.setOffer(fixedOffer);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, content);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, description);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.validationButton, validationButtonTitle);
            this.tvOfferTitle.setText(offerTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.validationDefaultActionButton, validationDefaultActionButtonTitle);
            this.tvOfferContent.setText(offerContent);
        }
        // Listeners are attached only on a full invalidation (bit 0x40). They need no later
        // refresh because each callback reads the view model or fragment when it fires. The cards'
        // own bindings also set a click listener on these same root views, and a view keeps one
        // click listener, so the listener set last is the one that fires.
        if ((dirtyFlags & 0x40L) != 0) {
            this.defaultOfferCard.getRoot().setOnClickListener(mCallback2);
            this.fixedOfferCard.getRoot().setOnClickListener(mCallback1);
            this.validationButton.setOnClickListener(mCallback5);
            this.validationButton.setOnFocusChangeListener(mCallback6);
            this.validationDefaultActionButton.setOnClickListener(mCallback3);
            this.validationDefaultActionButton.setOnFocusChangeListener(mCallback4);
        }
        // Selection is applied for bits 0x40, 0x20 or 0x8, so an offer-only emission leaves the
        // cards' selected state alone.
        if ((dirtyFlags & 0x68L) != 0) {
                this.defaultOfferCard.setSelected(defaultOfferSelected);
                this.fixedOfferCard.setSelected(fixedOfferSelected);
        }
        // Runs the cards' pending bindings after their offer and selected values are set above, so
        // the cards show the new values in this same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(fixedOfferCard);
        androidx.databinding.ViewDataBinding.executeBindingsOn(defaultOfferCard);
    }

    /**
     * Dispatches clicks by callback number. Each case walks from the view model to its offer state
     * flow, the flow's current value and the handler, and stops quietly at the first null. Cases 1
     * and 2 both call the state's onClickOffer; cases 3 and 5 call the onClick of their own button
     * model.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // fixed offer card
                PaymentSelectorViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    UiStateFlow<PaymentSelectorUiModel> viewModelOfferUiState = viewModel.getOfferUiState();
                    if (viewModelOfferUiState != null) {
                        // Reads the flow's value at click time, so the handler comes from the
                        // latest state, not from the state last bound to the views.
                        PaymentSelectorUiModel viewModelOfferUiStateValue = viewModelOfferUiState.getValue();
                        if (viewModelOfferUiStateValue != null) {
                            Function0<UnitValue> onClickOffer = viewModelOfferUiStateValue.getOnClickOffer();
                            if (onClickOffer != null) {
                                onClickOffer.invoke();
                            }
                        }
                    }
                }
                break;
            }
            case 2: {
                // default offer card
                PaymentSelectorViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    UiStateFlow<PaymentSelectorUiModel> viewModelOfferUiState = viewModel.getOfferUiState();
                    if (viewModelOfferUiState != null) {
                        PaymentSelectorUiModel viewModelOfferUiStateValue = viewModelOfferUiState.getValue();
                        if (viewModelOfferUiStateValue != null) {
                            Function0<UnitValue> onClickOffer = viewModelOfferUiStateValue.getOnClickOffer();
                            if (onClickOffer != null) {
                                onClickOffer.invoke();
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                // validationDefaultActionButton
                PaymentSelectorViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    UiStateFlow<PaymentSelectorUiModel> viewModelOfferUiState = viewModel.getOfferUiState();
                    if (viewModelOfferUiState != null) {
                        PaymentSelectorUiModel viewModelOfferUiStateValue = viewModelOfferUiState.getValue();
                        if (viewModelOfferUiStateValue != null) {
                            ButtonUiModel button = viewModelOfferUiStateValue.getValidationDefaultActionButton();
                            if (button != null) {
                                Function0<UnitValue> onClick = button.getOnClick();
                                if (onClick != null) {
                                    onClick.invoke();
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 5: {
                // validationButton
                PaymentSelectorViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    UiStateFlow<PaymentSelectorUiModel> viewModelOfferUiState = viewModel.getOfferUiState();
                    if (viewModelOfferUiState != null) {
                        PaymentSelectorUiModel viewModelOfferUiStateValue = viewModelOfferUiState.getValue();
                        if (viewModelOfferUiStateValue != null) {
                            ButtonUiModel button = viewModelOfferUiStateValue.getValidationButton();
                            if (button != null) {
                                Function0<UnitValue> onClick = button.getOnClick();
                                if (onClick != null) {
                                    onClick.invoke();
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }
    /**
     * Both focus callbacks pass the view and its new focus state to the fragment. When no fragment
     * is set, the event is dropped.
     */
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        switch(sourceId) {
            case 4: {
                PaymentSelectorFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onButtonFocusChange(callbackArg_0, callbackArg_1);
                }
                break;
            }
            case 6: {
                PaymentSelectorFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onButtonFocusChange(callbackArg_0, callbackArg_1);
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fixedOfferCard
        flag 1 (0x2L): defaultOfferCard
        flag 2 (0x4L): viewModel.offerUiState
        flag 3 (0x8L): viewModel.selectorUiState
        flag 4 (0x10L): fragment
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
