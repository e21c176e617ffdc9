/*
 * Connects a payment selection view model to a layout that has a confirm button, two images, five
 * text views, a loading overlay with a progress bar, and two included offer-card bindings.
 * Observed sources are the landing state, the selection state, the loading LiveData and the two
 * cards. Each one sets its own bit in mDirtyFlags through onFieldChange. executeBindings takes and
 * clears those bits, re-reads only the sources that changed, writes the matching views, and then
 * runs the two card bindings. The four click listeners call back into _internalCallbackOnClick
 * with ids 1 to 4, and that method reads the view model again at click time.
 */
package tv.molotov.android.paymentselector.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import unnamed.BR;
import unnamed.LayoutIds;
import unnamed.ViewIds;

/**
 * The class implements the callback Listener interface so each of the four click listeners can
 * hand its id and view back to _internalCallbackOnClick.
 */
public class FragmentPaymentSelectorBindingSw600dpLandImpl extends FragmentPaymentSelectorBinding implements tv.molotov.android.paymentselector.generated.callback.OnClickListener.Listener {

    /**
     * Describes the included layouts that mapBindings has to inflate as nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views that are located by id only and have no
     * expressions: the two guidelines and the offers container, in slots 14 to 16.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 17 is the size of the bindings array, slots 0 to 16, and it matches the count passed
        // to mapBindings in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // The includes belong to the view in slot 0, the root ConstraintLayout. Both offer cards
        // use the same layout and land in slots 12 and 13, which the constructor casts as the
        // second and first card bindings.
        sIncludes.setIncludes(0, 
            new String[] {"layout_billing_period_offer_card", "layout_billing_period_offer_card"},
            new int[] {12, 13},
            new int[] {LayoutIds.layout_billing_period_offer_card, LayoutIds.layout_billing_period_offer_card});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.startGuideline, 14);
        sViewsWithIds.put(ViewIds.endGuideline, 15);
        sViewsWithIds.put(ViewIds.offersContainer, 16);
    }
    // views
    @NonNull
    private final android.view.View overlay;
    /**
     * The overlay and progressBar are kept in this class, not in the base class, and
     * executeBindings shows or hides both together from the same loading value.
     */
    @NonNull
    private final android.widget.ProgressBar progressBar;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener callback1;
    /**
     * All four listeners are built once in the constructor and never replaced. executeBindings
     * attaches them only on a full pass, when bit 0x80 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener callback2;
    @Nullable
    private final android.view.View.OnClickListener callback3;
    @Nullable
    private final android.view.View.OnClickListener callback4;
    // Dirty flag value
    private long mDirtyFlags = -1L;
    
    /**
     * mapBindings walks the view tree under root and fills a 17-slot array, using the layout tags
     * and sViewsWithIds. The private constructor then reads that array by slot index.
     */
    public FragmentPaymentSelectorBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * The 5 passed to super is the number of observed local fields, and it matches ids 0 to 4 in
     * onFieldChange. The null arguments leave the matching base-class view fields unset in this
     * layout.
     */
    private FragmentPaymentSelectorBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , null
            , null
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , null
            , (tv.molotov.android.paymentselector.databinding.LayoutBillingPeriodOfferCardBinding) bindings[13]
            , (tv.molotov.android.paymentselector.databinding.LayoutBillingPeriodOfferCardBinding) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // After mapBindings has found the views, their tags are reset to null, which leaves the
        // tag free on each bound view.
        this.confirmButton.setTag(null);
        this.logoImage.setTag(null);
        this.cardContainer.setTag(null);
        this.cardIcon.setTag(null);
        this.cardLogo.setTag(null);
        // Registers the two card bindings as children of this binding, so this binding owns them
        // and invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all forward
        // to them.
        setContainedBinding(this.monthlyOfferCard);
        setContainedBinding(this.yearlyOfferCard);
        this.overlay = (android.view.View) bindings[10];
        this.overlay.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[11];
        this.progressBar.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        this.statusText.setTag(null);
        this.hintText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        callback1 = new tv.molotov.android.paymentselector.generated.callback.OnClickListener(this, 1);
        callback2 = new tv.molotov.android.paymentselector.generated.callback.OnClickListener(this, 2);
        callback3 = new tv.molotov.android.paymentselector.generated.callback.OnClickListener(this, 3);
        callback4 = new tv.molotov.android.paymentselector.generated.callback.OnClickListener(this, 4);
        // This runs last, after the callbacks exist, so the first rebind sees bit 0x80 and both
        // attaches the listeners and fills every view.
        invalidateAll();
    }

    /**
     * Besides marking this binding, it invalidates both cards and asks for a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned, not ORed, so it replaces any pending bits. This loses
                // nothing because 0x80 is part of every mask that executeBindings tests.
                mDirtyFlags = 0x80L;
        }
        yearlyOfferCard.invalidateAll();
        monthlyOfferCard.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true while this binding has any unprocessed bit, including the card bits 0x1 and
     * 0x2, or while either card still has its own pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (yearlyOfferCard.hasPendingBindings()) {
            return true;
        }
        if (monthlyOfferCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sets a variable by its BR id. It returns false for ids other than fragment and viewModel. A
     * variable of the wrong type fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((tv.molotov.android.paymentselector.presentation.mobile.PaymentSelectorFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((unnamed.PaymentSelectorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the fragment. No dirty bit is set, no rebind is requested, and executeBindings
     * reads no fragment, so calling this does not change any view.
     */
    @Override
    public void setFragment(@Nullable tv.molotov.android.paymentselector.presentation.mobile.PaymentSelectorFragment Fragment) {
        this.fragment = Fragment;
    }
    /**
     * Bit 0x40 is part of the 0xc4, 0xc8 and 0xd0 masks, so on the next pass all three sources are
     * re-read from the new model and re-registered for observation.
     */
    @Override
    public void setViewModel(@Nullable unnamed.PaymentSelectorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding that the viewModel property changed. This happens
        // before the rebind request is queued.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Forwarded to both cards so any LiveData they observe follows the same lifecycle owner as
     * this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        yearlyOfferCard.setLifecycleOwner(lifecycleOwner);
        monthlyOfferCard.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the id under which a source was registered: 0 and 1 are the cards, 2 is set
     * by the landing-state registration, 3 by the selection-state registration, and 4 by the
     * loading LiveData registration. Returning true tells the base class a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFirstOfferCard((tv.molotov.android.paymentselector.databinding.LayoutBillingPeriodOfferCardBinding) object, fieldId);
            case 1 :
                return onChangeSecondOfferCard((tv.molotov.android.paymentselector.databinding.LayoutBillingPeriodOfferCardBinding) object, fieldId);
            case 2 :
                return onChangeViewModelLandingState((unnamed.dj8<unnamed.PaymentSelectorUiModel>) object, fieldId);
            case 3 :
                return onChangeViewModelUiState((unnamed.dj8<unnamed.PaymentOfferSelectionUiModel>) object, fieldId);
            case 4 :
                return onChangeLiveData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) counts; a change to a single property returns false and
     * schedules nothing. Bit 0x1 is in none of the masks in executeBindings, so its only effect is
     * on hasPendingBindings. The card itself is refreshed by executeBindingsOn.
     */
    private boolean onChangeFirstOfferCard(tv.molotov.android.paymentselector.databinding.LayoutBillingPeriodOfferCardBinding FirstOfferCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Like the first card handler, but it sets bit 0x2.
     */
    private boolean onChangeSecondOfferCard(tv.molotov.android.paymentselector.databinding.LayoutBillingPeriodOfferCardBinding SecondOfferCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4, which the 0xc4 mask picks up to re-read the landing state and refresh the
     * images, offers and texts.
     */
    private boolean onChangeViewModelLandingState(unnamed.dj8<unnamed.PaymentSelectorUiModel> ViewModelLandingState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8, which the 0xc8 mask picks up to refresh the confirm button and the selected
     * state of each card.
     */
    private boolean onChangeViewModelUiState(unnamed.dj8<unnamed.PaymentOfferSelectionUiModel> ViewModelUiState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10, which the 0xd0 mask picks up to refresh the overlay and progressBar
     * visibility.
     */
    private boolean onChangeLiveData(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Dirty bits: 0x1 and 0x2 are the cards, 0x4 landing state, 0x8 selection state, 0x10 loading,
     * 0x40 view model, 0x80 full refresh. Take the case where only the selection state emits, so
     * the flags are 0x8. Then 0x8 & 0xdc is nonzero; 0x8 & 0xc4 is 0, so the landing block is
     * skipped; 0x8 & 0xc8 is 0x8, so the selection block runs; and 0x8 & 0xd0 is 0, so the loading
     * block is skipped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step. A change that arrives while this
        // pass runs sets new bits and causes a later pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mViewModel is read once into a local variable, so every read in this pass uses the same
        // model even if setViewModel runs at the same time.
        unnamed.PaymentSelectorViewModel viewModel = mViewModel;
        unnamed.dj8<unnamed.PaymentSelectorUiModel> viewModelLandingState = null;
        unnamed.PaymentSelectorUiModel viewModelLandingStateValue = null;
        tv.molotov.designSystem.button.ButtonUiModel viewModelLandingStateValuePrivacyButton = null;
        tv.molotov.designSystem.button.ButtonUiModel viewModelLandingStateValueTermsButton = null;
        android.text.SpannableString viewModelLandingStateValuePrivacyButtonTitle = null;
        android.text.SpannableString viewModelLandingStateValueTermsButtonTitle = null;
        android.text.SpannableString viewModelLandingStateValueProductHeader = null;
        android.text.SpannableString viewModelLandingStateValueClaims = null;
        android.text.SpannableString viewModelLandingStateValueFootNote = null;
        java.lang.String viewModelLandingStateValueLogoUrl = null;
        java.lang.String viewModelLandingStateValueBackgroundUrl = null;
        unnamed.PaymentSelectorOfferUiModel viewModelLandingStateValueMonthlyOffer = null;
        unnamed.PaymentSelectorOfferUiModel viewModelLandingStateValueYearlyOffer = null;
        unnamed.dj8<unnamed.PaymentOfferSelectionUiModel> viewModelUiState = null;
        unnamed.PaymentOfferSelectionUiModel viewModelUiStateValue = null;
        unnamed.FormattedInteractions viewModelUiStateValueGetButtonTitleFormatterUiModel = null;
        android.text.SpannableString viewModelUiStateValueButtonTitle = null;
        boolean yearlyOfferCardIsSelected = false;
        boolean monthlyOfferCardIsSelected = false;
        boolean viewModelUiStateValueHasSelection = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoadingData = null;
        java.lang.Boolean viewModelLoadingDataGetValue = null;
        boolean viewModelLoadingDataGetValueSafeUnbox = false;

        // 0xdc is the union of the three source masks. When only the card bits 0x1 or 0x2 are set,
        // every read is skipped.
        if ((dirtyFlags & 0xdcL) != 0) {


            // 0xc4 is 0x80, 0x40 and 0x4 together, so the landing state is re-read on a full pass,
            // on a new view model, or when it emits.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.landingState
                        viewModelLandingState = viewModel.getLandingState();
                    }
                // Registers the current landing-state object under local id 2, so its later
                // emissions reach onChangeViewModelLandingState.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelLandingState);


                    if (viewModelLandingState != null) {
                        // read viewModel.landingState.value
                        viewModelLandingStateValue = viewModelLandingState.getValue();
                    }


                    // Each step along the chain is checked for null. When the model, the state or
                    // its value is null, every derived local stays null, and the views below
                    // receive null text, null URLs and null offers.
                    if (viewModelLandingStateValue != null) {
                        // read viewModel.landingState.value.formatProductHeader(getRoot().getContext())
                        viewModelLandingStateValueProductHeader = viewModelLandingStateValue.formatProductHeader(getRoot().getContext());
                        // read viewModel.landingState.value.privacyButton
                        viewModelLandingStateValuePrivacyButton = viewModelLandingStateValue.getPrivacyButton();
                        // read viewModel.landingState.value.termsButton
                        viewModelLandingStateValueTermsButton = viewModelLandingStateValue.getTermsButton();
                        // read viewModel.landingState.value.getLogoUrl()
                        viewModelLandingStateValueLogoUrl = viewModelLandingStateValue.getLogoUrl();
                        // read viewModel.landingState.value.formatClaims(getRoot().getContext())
                        viewModelLandingStateValueClaims = viewModelLandingStateValue.formatClaims(getRoot().getContext());
                        // read viewModel.landingState.value.monthlyOffer
                        viewModelLandingStateValueMonthlyOffer = viewModelLandingStateValue.getMonthlyOffer();
                        // read viewModel.landingState.value.getBackgroundUrl(getRoot().getContext())
                        viewModelLandingStateValueBackgroundUrl = viewModelLandingStateValue.getBackgroundUrl(getRoot().getContext());
                        // read viewModel.landingState.value.yearlyOffer
                        viewModelLandingStateValueYearlyOffer = viewModelLandingStateValue.getYearlyOffer();
                        // read viewModel.landingState.value.formatFootNote(getRoot().getContext())
                        viewModelLandingStateValueFootNote = viewModelLandingStateValue.formatFootNote(getRoot().getContext());
                    }


                    // The button titles are formatted only when the button objects exist;
                    // otherwise the texts they feed stay null.
                    if (viewModelLandingStateValuePrivacyButton != null) {
                        // read viewModel.landingState.value.privacyButton.formatTitle(getRoot().getContext())
                        viewModelLandingStateValuePrivacyButtonTitle = viewModelLandingStateValuePrivacyButton.formatTitle(getRoot().getContext());
                    }
                    if (viewModelLandingStateValueTermsButton != null) {
                        // read viewModel.landingState.value.termsButton.formatTitle(getRoot().getContext())
                        viewModelLandingStateValueTermsButtonTitle = viewModelLandingStateValueTermsButton.formatTitle(getRoot().getContext());
                    }

            }
            // 0xc8 is 0x80, 0x40 and 0x8: the selection state is re-read on a full pass, on a new
            // view model, or when it emits under id 3.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.uiState
                        viewModelUiState = viewModel.getUiState();
                    }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelUiState);

                    if (viewModelUiState != null) {
                        // read viewModel.uiState.value
                        viewModelUiStateValue = viewModelUiState.getValue();
                    }
                    // Selection index 0 drives the yearly card and index 1 drives the monthly
                    // card. When the value is null, both cards are unselected and hasSelection
                    // stays false.
                    if (viewModelUiStateValue != null) {
                        // read viewModel.uiState.value.isSelected(0)
                        yearlyOfferCardIsSelected = viewModelUiStateValue.isSelected(0);
                        // read viewModel.uiState.value.hasSelection()
                        viewModelUiStateValueHasSelection = viewModelUiStateValue.hasSelection();
                        // read viewModel.uiState.value.isSelected(1)
                        monthlyOfferCardIsSelected = viewModelUiStateValue.isSelected(1);
                        // read viewModel.uiState.value.getButtonTitleFormatterUiModel()
                        viewModelUiStateValueGetButtonTitleFormatterUiModel = viewModelUiStateValue.getButtonTitleFormatterUiModel();
                    }

                    // The confirm button title is formatted only when a formatter model is
                    // present; otherwise the button text is set to null.
                    if (viewModelUiStateValueGetButtonTitleFormatterUiModel != null) {
                        // read viewModel.uiState.value.getButtonTitleFormatterUiModel().format(getRoot().getContext())
                        viewModelUiStateValueButtonTitle = viewModelUiStateValueGetButtonTitleFormatterUiModel.format(getRoot().getContext());
                    }
            }
            // 0xd0 is 0x80, 0x40 and 0x10. The loading LiveData is registered under id 4, and its
            // value is passed through safeUnbox, which turns a null Boolean into false.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingData
                        viewModelLoadingData = viewModel.getLoadingLiveData();
                    }
                // The LiveData is observed through the lifecycle owner set with setLifecycleOwner,
                // and its changes arrive at onChangeLiveData.
                updateLiveDataRegistration(4, viewModelLoadingData);

                    if (viewModelLoadingData != null) {
                        // read viewModel.loadingData.getValue()
                        viewModelLoadingDataGetValue = viewModelLoadingData.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loadingData.getValue())
                    viewModelLoadingDataGetValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingDataGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {

            // Runs only on a full pass. The listeners depend on no data because each click reads
            // the view model again, so they do not need to be reattached when the data changes.
            this.confirmButton.setOnClickListener(callback2);
            // The logo image uses callback1, which maps to closeScreen in
            // _internalCallbackOnClick.
            this.logoImage.setOnClickListener(callback1);
            this.titleText.setOnClickListener(callback4);
            this.subtitleText.setOnClickListener(callback3);
        }
        // The confirm button's text and visibility come from the selection state. The two cards
        // are also told which one is selected.
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmButton, viewModelUiStateValueButtonTitle);
            // hasSelection stays false when the selection value is null, so the confirm button's
            // visibility then follows the false branch of setVisibleOrInvisible.
            unnamed.ViewVisibilityBindings.setVisibleOrInvisible(this.confirmButton, viewModelUiStateValueHasSelection);
            this.monthlyOfferCard.setSelected(monthlyOfferCardIsSelected);
            this.yearlyOfferCard.setSelected(yearlyOfferCardIsSelected);
        }
        // Writes every view fed by the landing state, using the values read in the 0xc4 block or
        // null when the chain was broken.
        if ((dirtyFlags & 0xc4L) != 0) {

            // cardIcon receives the background URL and cardLogo receives the logo URL. Both use
            // the same remaining loadImage arguments: false, three nulls and 0.0f.
            unnamed.ImageLoadingBindings.loadImage(this.cardIcon, viewModelLandingStateValueBackgroundUrl, false, null, null, 0.0f, null);
            unnamed.ImageLoadingBindings.loadImage(this.cardLogo, viewModelLandingStateValueLogoUrl, false, null, null, 0.0f, null);
            // Setting the offers here, before executeBindingsOn further down, means the cards
            // render the new offers in this same pass.
            this.monthlyOfferCard.setOffer(viewModelLandingStateValueMonthlyOffer);
            this.yearlyOfferCard.setOffer(viewModelLandingStateValueYearlyOffer);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelLandingStateValuePrivacyButtonTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelLandingStateValueTermsButtonTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, viewModelLandingStateValueClaims);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelLandingStateValueProductHeader);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, viewModelLandingStateValueFootNote);
        }
        // The overlay and progressBar receive the same flag, so they always appear or disappear
        // together.
        if ((dirtyFlags & 0xd0L) != 0) {

            unnamed.ViewVisibilityBindings.setVisibleOrGone(this.overlay, viewModelLoadingDataGetValueSafeUnbox);
            unnamed.ViewVisibilityBindings.setVisibleOrGone(this.progressBar, viewModelLoadingDataGetValueSafeUnbox);
        }
        // The nested cards run after their offers and selected state have been set above. They run
        // even when no bit of this binding was set, so the cards' own pending changes are applied
        // too.
        executeBindingsOn(yearlyOfferCard);
        executeBindingsOn(monthlyOfferCard);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel.landingState.value.privacyButton != null
        boolean viewModelLandingStateValuePrivacyButtonJavaLangObjectNull = false;
        // viewModel.landingState.value.privacyButton
        tv.molotov.designSystem.button.ButtonUiModel viewModelLandingStateValuePrivacyButton = null;
        // viewModel.landingState.value
        unnamed.PaymentSelectorUiModel viewModelLandingStateValue = null;
        // viewModel.landingState.value.privacyButton.onClick
        kotlin.jvm.functions.Function0<unnamed.UnitValue> viewModelLandingStateValuePrivacyButtonOnClick = null;
        // viewModel.landingState
        unnamed.dj8<unnamed.PaymentSelectorUiModel> viewModelLandingState = null;
        // viewModel
        unnamed.PaymentSelectorViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.landingState.value != null
        boolean viewModelLandingStateValueJavaLangObjectNull = false;
        // viewModel.landingState != null
        boolean viewModelLandingStateJavaLangObjectNull = false;
        // viewModel.landingState.value.termsButton.onClick != null
        boolean viewModelLandingStateValueTermsButtonOnClickJavaLangObjectNull = false;
        // viewModel.landingState.value.termsButton != null
        boolean viewModelLandingStateValueTermsButtonJavaLangObjectNull = false;
        // viewModel.landingState.value.termsButton
        tv.molotov.designSystem.button.ButtonUiModel viewModelLandingStateValueTermsButton = null;
        // viewModel.landingState.value.termsButton.onClick
        kotlin.jvm.functions.Function0<unnamed.UnitValue> viewModelLandingStateValueTermsButtonOnClick = null;
        // viewModel.landingState.value.onConfirmClick
        kotlin.jvm.functions.Function0<unnamed.UnitValue> viewModelLandingStateValueOnConfirmClick = null;
        // viewModel.landingState.value.privacyButton.onClick.invoke()
        unnamed.UnitValue viewModelLandingStateValuePrivacyButtonOnClickInvoke = null;
        // viewModel.landingState.value.onConfirmClick.invoke()
        unnamed.UnitValue viewModelLandingStateValueOnConfirmClickInvoke = null;
        // viewModel.landingState.value.termsButton.onClick.invoke()
        unnamed.UnitValue viewModelLandingStateValueTermsButtonOnClickInvoke = null;



        // The source id comes from the listener that was clicked: 1 is the logo image, 2 the
        // confirm button, 3 subtitleText, 4 titleText. Each case re-reads mViewModel and its
        // landing state at click time, so a click acts on the current state, not on the values
        // from the last binding pass.
        switch(sourceId) {
            // Logo click: closeScreen is called on the view model. A click before a view model is
            // set does nothing.
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.closeScreen();
                }
                break;
            }
            // Confirm click: runs the landing state's onConfirmClick. If the view model, the
            // landing state, its value or the function is null, the click does nothing.
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // viewModel.landingState
                    viewModelLandingState = viewModel.getLandingState();
                    // viewModel.landingState != null
                    viewModelLandingStateJavaLangObjectNull = (viewModelLandingState) != (null);
                    if (viewModelLandingStateJavaLangObjectNull) {




                        // viewModel.landingState.value
                        viewModelLandingStateValue = viewModelLandingState.getValue();
                        // viewModel.landingState.value != null
                        viewModelLandingStateValueJavaLangObjectNull = (viewModelLandingStateValue) != (null);
                        if (viewModelLandingStateValueJavaLangObjectNull) {


                            // viewModel.landingState.value.onConfirmClick
                            viewModelLandingStateValueOnConfirmClick = viewModelLandingStateValue.getOnConfirmClick();

                            // The result of invoke is kept in a local variable and never read.
                            if (viewModelLandingStateValueOnConfirmClick != null) {
                                // viewModel.landingState.value.onConfirmClick.invoke()
                                viewModelLandingStateValueOnConfirmClickInvoke = viewModelLandingStateValueOnConfirmClick.invoke();
                            }
                        }
                    }
                }
                break;
            }
            // subtitleText click: runs the terms button's onClick, reached through view model,
            // landing state, value and terms button, stopping at the first null.
            case 3: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // viewModel.landingState
                    viewModelLandingState = viewModel.getLandingState();
                    // viewModel.landingState != null
                    viewModelLandingStateJavaLangObjectNull = (viewModelLandingState) != (null);
                    if (viewModelLandingStateJavaLangObjectNull) {




                        // viewModel.landingState.value
                        viewModelLandingStateValue = viewModelLandingState.getValue();
                        // viewModel.landingState.value != null
                        viewModelLandingStateValueJavaLangObjectNull = (viewModelLandingStateValue) != (null);
                        if (viewModelLandingStateValueJavaLangObjectNull) {


                            // viewModel.landingState.value.termsButton
                            viewModelLandingStateValueTermsButton = viewModelLandingStateValue.getTermsButton();
                            // viewModel.landingState.value.termsButton != null
                            viewModelLandingStateValueTermsButtonJavaLangObjectNull = (viewModelLandingStateValueTermsButton) != (null);
                            if (viewModelLandingStateValueTermsButtonJavaLangObjectNull) {



                                // viewModel.landingState.value.termsButton.onClick
                                viewModelLandingStateValueTermsButtonOnClick = viewModelLandingStateValueTermsButton.getOnClick();
                                // viewModel.landingState.value.termsButton.onClick != null
                                viewModelLandingStateValueTermsButtonOnClickJavaLangObjectNull = (viewModelLandingStateValueTermsButtonOnClick) != (null);
                                if (viewModelLandingStateValueTermsButtonOnClickJavaLangObjectNull) {


                                    // viewModel.landingState.value.termsButton.onClick.invoke()
                                    viewModelLandingStateValueTermsButtonOnClickInvoke = viewModelLandingStateValueTermsButtonOnClick.invoke();
                                }
                            }
                        }
                    }
                }
                break;
            }
            // titleText click: runs the privacy button's onClick, reached through the same chain
            // as case 3 but ending at the privacy button.
            case 4: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // viewModel.landingState
                    viewModelLandingState = viewModel.getLandingState();
                    // viewModel.landingState != null
                    viewModelLandingStateJavaLangObjectNull = (viewModelLandingState) != (null);
                    if (viewModelLandingStateJavaLangObjectNull) {




                        // viewModel.landingState.value
                        viewModelLandingStateValue = viewModelLandingState.getValue();
                        // viewModel.landingState.value != null
                        viewModelLandingStateValueJavaLangObjectNull = (viewModelLandingStateValue) != (null);
                        if (viewModelLandingStateValueJavaLangObjectNull) {


                            // viewModel.landingState.value.privacyButton
                            viewModelLandingStateValuePrivacyButton = viewModelLandingStateValue.getPrivacyButton();
                            // viewModel.landingState.value.privacyButton != null
                            viewModelLandingStateValuePrivacyButtonJavaLangObjectNull = (viewModelLandingStateValuePrivacyButton) != (null);
                            if (viewModelLandingStateValuePrivacyButtonJavaLangObjectNull) {



                                // viewModel.landingState.value.privacyButton.onClick
                                viewModelLandingStateValuePrivacyButtonOnClick = viewModelLandingStateValuePrivacyButton.getOnClick();

                                // Nothing runs when the privacy button has no onClick function,
                                // and any result returned by invoke is discarded.
                                if (viewModelLandingStateValuePrivacyButtonOnClick != null) {
                                    // viewModel.landingState.value.privacyButton.onClick.invoke()
                                    viewModelLandingStateValuePrivacyButtonOnClickInvoke = viewModelLandingStateValuePrivacyButtonOnClick.invoke();
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
