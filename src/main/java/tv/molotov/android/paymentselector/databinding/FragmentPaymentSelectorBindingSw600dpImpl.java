/*
 * Binds one payment-selector layout to a view model and to two nested offer-card bindings, keeping
 * texts, images, card selection and loading visibility in step with observed state. Setters and
 * observed-field callbacks OR bits into the shared mDirtyFlags word under a lock, and
 * requestRebind schedules executeBindings. executeBindings snapshots and clears that word,
 * recomputes only the sections whose bits are set, and then lets both card bindings run their own
 * pending work. Four click wrappers built in the constructor route taps into
 * _internalCallbackOnClick, which reads the view model's current landing state at tap time and
 * invokes the matching action.
 */
package tv.molotov.android.paymentselector.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import tv.molotov.android.paymentselector.generated.callback.OnClickListener;

import unnamed.BR;
import unnamed.Ids;
import unnamed.Layouts;

/**
 * Implements OnClickListener.Listener so the four click wrappers built in the constructor can call
 * back into _internalCallbackOnClick, each passing its own id.
 */
public class FragmentPaymentSelectorBindingSw600dpImpl extends FragmentPaymentSelectorBinding implements 
        OnClickListener.Listener {
    /**
     * Describes the two offer-card layouts included under the root view (slot 0), placing their
     * bindings at slots 12 and 13 of the 17-slot bindings array that mapBindings fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 14 to 16 for views that have an id but no binding expression, so
     * mapBindings still finds them and the constructor can hand them to the base class.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"layout_billing_period_offer_card", "layout_billing_period_offer_card"},
            new int[] {12, 13},
            new int[] {Layouts.layout_billing_period_offer_card, Layouts.layout_billing_period_offer_card});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(Ids.guideline_end, 14);
        sViewsWithIds.put(Ids.guideline_start, 15);
        sViewsWithIds.put(Ids.content_container, 16);
    }
    // views
    @NonNull
    private final View overlay;
    /**
     * The progress bar and overlay are kept here rather than passed to the base constructor, so
     * only executeBindings in this class changes their visibility.
     */
    @NonNull
    private final ProgressBar progressBar;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener firstActionListener;
    /**
     * Attached to logoImage. Its id 1 makes _internalCallbackOnClick call closeScreen on the view
     * model.
     */
    @Nullable
    private final android.view.View.OnClickListener closeListener;
    /**
     * Attached to titleText, whose text is the privacy button label. Its id 4 runs that button's
     * onClickAction.
     */
    @Nullable
    private final android.view.View.OnClickListener thirdActionListener;
    /**
     * Attached to subtitleText, whose text is the terms button label. Its id 3 runs that button's
     * onClickAction.
     */
    @Nullable
    private final android.view.View.OnClickListener secondActionListener;

    /**
     * mapBindings walks the inflated root once and fills a 17-slot array using sIncludes and
     * sViewsWithIds. The private constructor then casts each slot to the type of its view.
     */
    public FragmentPaymentSelectorBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentSelectorBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of locally observed fields, matching onFieldChange cases 0 to 4. The
        // null arguments leave those base-class view fields unset for this layout.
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
            , (LayoutBillingPeriodOfferCardBinding) bindings[13]
            , (LayoutBillingPeriodOfferCardBinding) bindings[12]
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
        // Clears the tags that mapBindings used to find each bound view, so the views no longer
        // carry them.
        this.confirmButton.setTag(null);
        this.logoImage.setTag(null);
        this.cardContainer.setTag(null);
        this.cardIcon.setTag(null);
        this.cardLogo.setTag(null);
        // Registers this binding as the container of each included card binding. Their pending
        // state is queried in hasPendingBindings, and they run in executeBindingsOn at the end of
        // each pass.
        setContainedBinding(this.monthlyOfferCard);
        setContainedBinding(this.yearlyOfferCard);
        // Slots 10 and 11 hold views the base class does not receive, so they are cast and kept in
        // this class's own fields.
        this.overlay = (android.view.View) bindings[10];
        this.overlay.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[11];
        this.progressBar.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        this.statusText.setTag(null);
        this.hintText.setTag(null);
        // Associates this binding with the root view, so the binding can later be looked up from
        // that view.
        setRootTag(root);
        // listeners
        firstActionListener = new OnClickListener(this, 2);
        closeListener = new OnClickListener(this, 1);
        thirdActionListener = new OnClickListener(this, 4);
        secondActionListener = new OnClickListener(this, 3);
        // Runs last, after views and listeners are assigned, so the first bind sees a complete
        // object. It replaces the all-ones initial flag word with 0x80.
        invalidateAll();
    }

    /**
     * Forces a full rebind of this binding and both card bindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of ORing still reruns everything, because 0x80 is in every
                // mask executeBindings tests. That includes the listener-attachment block, which
                // only 0x80 triggers.
                mDirtyFlags = 0x80L;
        }
        // The card bindings are invalidated separately because their own flags are not covered by
        // this word.
        yearlyOfferCard.invalidateAll();
        monthlyOfferCard.invalidateAll();
        // Schedules executeBindings rather than running it inline.
        requestRebind();
    }

    /**
     * Reports pending work if this binding's flags are nonzero or either card binding has unbound
     * changes. The lock guards only this object's flag read.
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
     * Routes a generic variable id to its typed setter. A value of the wrong class makes the cast
     * throw a ClassCastException.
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
            // Returns false for any id other than fragment or viewModel, so the caller can tell
            // this layout does not declare that variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Forwards the owner to both card bindings, so their LiveData observation follows the same
     * lifecycle as this binding's loading LiveData.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        yearlyOfferCard.setLifecycleOwner(lifecycleOwner);
        monthlyOfferCard.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches change callbacks by the local field slot under which each observable was
     * registered. Slots 2, 3 and 4 are registered in executeBindings, and an unknown slot returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFirstOfferCard((LayoutBillingPeriodOfferCardBinding) object, fieldId);
            case 1 :
                return onChangeSecondOfferCard((LayoutBillingPeriodOfferCardBinding) object, fieldId);
            case 2 :
                return onChangePaymentState((unnamed.dj8<unnamed.PaymentSelectorUiModel>) object, fieldId);
            case 3 :
                return onChangeOfferState((unnamed.dj8<unnamed.PaymentOfferSelectionUiModel>) object, fieldId);
            case 4 :
                return onChangeEnabledData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets bit 0x1 and returns true; any other field id is
     * ignored. Bits 0x1 and 0x2 are in none of the masks executeBindings tests, so they only make
     * hasPendingBindings report work. The cards themselves rebind through executeBindingsOn.
     */
    private boolean onChangeFirstOfferCard(LayoutBillingPeriodOfferCardBinding FirstOfferCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same as the first card, using bit 0x2.
     */
    private boolean onChangeSecondOfferCard(LayoutBillingPeriodOfferCardBinding SecondOfferCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Landing-state changes set 0x4. That bit falls inside mask 0xc4, which recomputes every
     * landing-derived text, image and offer.
     */
    private boolean onChangePaymentState(unnamed.dj8<unnamed.PaymentSelectorUiModel> PaymentState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Offer-selection changes set 0x8, which reruns the 0xc8 section: the confirm button's text
     * and visibility, and both cards' selected state.
     */
    private boolean onChangeOfferState(unnamed.dj8<unnamed.PaymentOfferSelectionUiModel> OfferState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Loading changes set 0x10, which reruns the 0xd0 section that shows or hides the overlay and
     * progress bar.
     */
    private boolean onChangeEnabledData(androidx.lifecycle.LiveData<java.lang.Boolean> EnabledData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies all pending bindings in one pass. Every local starts null or false, so with no view
     * model or a null state value the views are bound to null text and false visibility instead of
     * keeping stale values.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A change that arrives while the views are
        // being bound sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Holds the unboxed loading flag and stays false unless the 0xd0 section runs.
        boolean add = false;
        unnamed.PaymentSelectorViewModel viewModel = mViewModel;
        android.text.SpannableString viewModelLandingStateValueFormatProductHeaderGetContext = null;
        tv.molotov.designSystem.button.ButtonUiModel viewModelLandingStateValuePrivacyButton = null;
        java.lang.String viewModelLandingStateValueLogoUrl = null;
        boolean yearlyOfferCardOfferSelected = false;
        android.text.SpannableString viewModelLandingStateValuePrivacyButtonFormatLabelGetContext = null;
        android.text.SpannableString viewModelLandingStateValueTermsButtonFormatLabelGetContext = null;
        android.text.SpannableString viewModelLandingStateValueFormatClaimsGetContext = null;
        unnamed.PaymentOfferSelectionUiModel viewModelUiStateValue = null;
        tv.molotov.designSystem.button.ButtonUiModel viewModelLandingStateValueTermsButton = null;
        android.text.SpannableString viewModelLandingStateValueFormatFootNoteGetContext = null;
        unnamed.PaymentSelectorOfferUiModel viewModelLandingStateValueFirstOffer = null;
        unnamed.PaymentSelectorOfferUiModel viewModelLandingStateValueSecondOffer = null;
        boolean yearlyOfferCardOfferHasSelection = false;
        unnamed.PaymentSelectorUiModel viewModelLandingStateValue = null;
        java.lang.String viewModelLandingStateValueBackgroundUrlGetContext = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> loading = null;
        java.lang.Boolean loadingValue = null;
        boolean monthlyOfferCardOfferSelected = false;
        unnamed.dj8<unnamed.PaymentSelectorUiModel> viewModelLandingState = null;
        unnamed.dj8<unnamed.PaymentOfferSelectionUiModel> viewModelUiState = null;
        unnamed.FormattedInteractions viewModelUiStateValueButtonTitleFormatterUiModel = null;
        android.text.SpannableString viewModelUiStateValueButtonTitleFormatterUiModelFormatGetContext = null;

        // 0xdc is 0x80 | 0x40 | 0x10 | 0x8 | 0x4, so any source that the three read sections below
        // depend on enters this block. For example, setViewModel alone sets 0x40 and reruns all
        // three reads.
        if ((dirtyFlags & 0xdcL) != 0) {

                // 0xc4 combines full invalidate, view model replacement and landing-state change.
                if ((dirtyFlags & 0xc4L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.landingState
                            viewModelLandingState = viewModel.getLandingState();
                        }
                        // Registers the landing state under slot 2, so its changes reach
                        // onChangePaymentState. A null value drops any earlier registration in
                        // that slot.
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelLandingState);

                        if (viewModelLandingState != null) {
                            // read viewModel.landingState.getValue()
                            viewModelLandingStateValue = viewModelLandingState.getValue();
                        }


                        // All landing-derived values are read from one snapshot of the state.
                        // Texts that need formatting are built here with the root view's Context.
                        if (viewModelLandingStateValue != null) {
                            // read viewModel.landingState.getValue().formatProductHeader(getRoot().getContext())
                            viewModelLandingStateValueFormatProductHeaderGetContext = viewModelLandingStateValue.formatProductHeader(getRoot().getContext());
                            // read viewModel.landingState.getValue().privacyButton
                            viewModelLandingStateValuePrivacyButton = viewModelLandingStateValue.getPrivacyButton();
                            // read viewModel.landingState.getValue().termsButton
                            viewModelLandingStateValueTermsButton = viewModelLandingStateValue.getTermsButton();
                            // read viewModel.landingState.getValue().logoUrl
                            viewModelLandingStateValueLogoUrl = viewModelLandingStateValue.getLogoUrl();
                            // read viewModel.landingState.getValue().formatClaims(getRoot().getContext())
                            viewModelLandingStateValueFormatClaimsGetContext = viewModelLandingStateValue.formatClaims(getRoot().getContext());
                            // read viewModel.landingState.getValue().secondOffer
                            viewModelLandingStateValueSecondOffer = viewModelLandingStateValue.getSecondOffer();
                            // read viewModel.landingState.getValue().getBackgroundUrl(getRoot().getContext())
                            viewModelLandingStateValueBackgroundUrlGetContext = viewModelLandingStateValue.getBackgroundUrl(getRoot().getContext());
                            // read viewModel.landingState.getValue().firstOffer
                            viewModelLandingStateValueFirstOffer = viewModelLandingStateValue.getFirstOffer();
                            // read viewModel.landingState.getValue().formatFootNote(getRoot().getContext())
                            viewModelLandingStateValueFormatFootNoteGetContext = viewModelLandingStateValue.formatFootNote(getRoot().getContext());
                        }

                        // The button labels are formatted only when the button model exists.
                        // Otherwise the title or subtitle text is set to null.
                        if (viewModelLandingStateValuePrivacyButton != null) {
                            // read viewModel.landingState.getValue().privacyButton.formatLabel(getRoot().getContext())
                            viewModelLandingStateValuePrivacyButtonFormatLabelGetContext = viewModelLandingStateValuePrivacyButton.formatLabel(getRoot().getContext());
                        }

                        if (viewModelLandingStateValueTermsButton != null) {
                            // read viewModel.landingState.getValue().termsButton.formatLabel(getRoot().getContext())
                            viewModelLandingStateValueTermsButtonFormatLabelGetContext = viewModelLandingStateValueTermsButton.formatLabel(getRoot().getContext());
                        }
                    }

                    // 0xc8 combines full invalidate, view model replacement and offer-selection
                    // change.
                    if ((dirtyFlags & 0xc8L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.uiState
                            viewModelUiState = viewModel.getUiState();
                        }
                        // Registers the offer-selection state under slot 3, which feeds
                        // onChangeOfferState.
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelUiState);

                        if (viewModelUiState != null) {
                            // read viewModel.uiState.getValue()
                            viewModelUiStateValue = viewModelUiState.getValue();
                        }


                        // Selection index 0 drives the yearly card and index 1 drives the monthly
                        // card. This matches the first and second offers those cards receive
                        // below.
                        if (viewModelUiStateValue != null) {
                            // read viewModel.uiState.getValue().isSelected(0)
                            yearlyOfferCardOfferSelected = viewModelUiStateValue.isSelected(0);
                            // read viewModel.uiState.getValue().hasSelection
                            yearlyOfferCardOfferHasSelection = viewModelUiStateValue.getHasSelection();
                            // read viewModel.uiState.getValue().isSelected(1)
                            monthlyOfferCardOfferSelected = viewModelUiStateValue.isSelected(1);
                            // read viewModel.uiState.getValue().buttonTitleFormatterUiModel
                            viewModelUiStateValueButtonTitleFormatterUiModel = viewModelUiStateValue.getButtonTitleFormatterUiModel();
                        }


                        // The formatter produces the confirm button's label. A null formatter
                        // leaves the label null.
                        if (viewModelUiStateValueButtonTitleFormatterUiModel != null) {
                            // read viewModel.uiState.getValue().buttonTitleFormatterUiModel.format(getRoot().getContext())
                            viewModelUiStateValueButtonTitleFormatterUiModelFormatGetContext = viewModelUiStateValueButtonTitleFormatterUiModel.format(getRoot().getContext());
                        }
                    }

                    // 0xd0 combines full invalidate, view model replacement and loading change.
                    if ((dirtyFlags & 0xd0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.loadingLiveData
                            loading = viewModel.getLoadingLiveData();
                        }
                        // Uses LiveData registration under slot 4, unlike the two state
                        // registrations above. This is why the lifecycle owner set in
                        // setLifecycleOwner matters here.
                        updateLiveDataRegistration(4, loading);

                        if (loading != null) {
                            // read viewModel.loadingLiveData.getValue()
                            loadingValue = loading.getValue();
                        }
                        // read ViewModelLoadingValue
                        add = androidx.databinding.ViewDataBinding.safeUnbox(loadingValue);
                    }
                }

                // Listeners are attached only when 0x80 is set, that is after invalidateAll. The
                // listener objects never change, so later passes skip this block.
                if ((dirtyFlags & 0x80L) != 0) {

                    this.confirmButton.setOnClickListener(firstActionListener);
                    this.logoImage.setOnClickListener(closeListener);
                    this.titleText.setOnClickListener(thirdActionListener);
                    this.subtitleText.setOnClickListener(secondActionListener);
                }
                // Uses the same mask as the read block above, so the values written here were
                // computed in this pass.
                if ((dirtyFlags & 0xc8L) != 0) {

                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmButton, viewModelUiStateValueButtonTitleFormatterUiModelFormatGetContext);
                    // setVisibleOrInvisible is used, so the confirm button keeps its layout space
                    // while no offer is selected.
                    unnamed.ViewVisibilityBindings.setVisibleOrInvisible(this.confirmButton, yearlyOfferCardOfferHasSelection);
                    // The monthly card shows the second offer and selection index 1, and the
                    // yearly card shows the first offer and index 0.
                    this.monthlyOfferCard.setIsSelected(monthlyOfferCardOfferSelected);
                    this.yearlyOfferCard.setIsSelected(yearlyOfferCardOfferSelected);
                }
                // Loads the background image into cardIcon and the logo into cardLogo, then sets
                // both cards' offers and the five landing texts.
                if ((dirtyFlags & 0xc4L) != 0) {

                    unnamed.ImageLoadingBindings.loadImage(this.cardIcon, viewModelLandingStateValueBackgroundUrlGetContext, false, null, null, 0.0f, null);
                    unnamed.ImageLoadingBindings.loadImage(this.cardLogo, viewModelLandingStateValueLogoUrl, false, null, null, 0.0f, null);
                    // The cards receive the offer models directly. Each card binding formats its
                    // own offer when executeBindingsOn runs below.
                    this.monthlyOfferCard.setOffer(viewModelLandingStateValueSecondOffer);
                    this.yearlyOfferCard.setOffer(viewModelLandingStateValueFirstOffer);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelLandingStateValuePrivacyButtonFormatLabelGetContext);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelLandingStateValueTermsButtonFormatLabelGetContext);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, viewModelLandingStateValueFormatClaimsGetContext);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelLandingStateValueFormatProductHeaderGetContext);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, viewModelLandingStateValueFormatFootNoteGetContext);
                }
                // The overlay and progress bar share the same flag. A null LiveData value unboxes
                // to false, which hides both.
                if ((dirtyFlags & 0xd0L) != 0) {

                    // setVisibleOrGone is used, so these views take no space while loading is
                    // false.
                    unnamed.ViewVisibilityBindings.setVisibleOrGone(this.overlay, add);
                    unnamed.ViewVisibilityBindings.setVisibleOrGone(this.progressBar, add);
                }
        // Card bindings run after this binding's views are set, so the offers and selection states
        // just assigned are bound in the same frame.
        executeBindingsOn(yearlyOfferCard);
        executeBindingsOn(monthlyOfferCard);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // viewModel.landingState.getValue().onBuyAction
        kotlin.jvm.functions.Function0<unnamed.UnitValue2> viewModelLandingStateValueOnBuyAction = null;
        // viewModel.landingState
        unnamed.dj8<unnamed.PaymentSelectorUiModel> viewModelLandingState = null;
        // viewModel
        unnamed.PaymentSelectorViewModel viewModel = mViewModel;
        // viewModel.landingState.getValue()
        unnamed.PaymentSelectorUiModel viewModelLandingStateValue = null;
        // viewModel.landingState.getValue().onBuyAction != null
        boolean viewModelLandingStateValueOnBuyActionJavaLangObjectNull = false;
        // viewModel.landingState.getValue().termsButton
        tv.molotov.designSystem.button.ButtonUiModel viewModelLandingStateValueTermsButton = null;
        // viewModel.landingState.getValue().termsButton != null
        boolean viewModelLandingStateValueTermsButtonJavaLangObjectNull = false;
        // viewModel.landingState.getValue().termsButton.onClickAction
        kotlin.jvm.functions.Function0<unnamed.UnitValue2> viewModelLandingStateValueTermsButtonOnClickAction = null;
        // viewModel.landingState.getValue().privacyButton
        tv.molotov.designSystem.button.ButtonUiModel viewModelLandingStateValuePrivacyButton = null;
        // viewModel.landingState.getValue().termsButton.onClickAction != null
        boolean viewModelLandingStateValueTermsButtonOnClickActionJavaLangObjectNull = false;
        // viewModel.landingState.getValue().privacyButton != null
        boolean viewModelLandingStateValuePrivacyButtonJavaLangObjectNull = false;



        // Each case first checks the view model. Then, except for close, it reads the current
        // landing state at tap time, so a tap always uses the latest state rather than the last
        // bound one. A null at any level makes the tap do nothing.
        switch(sourceId) {
            // Id 1 comes from logoImage and needs only the view model.
            case 1: {

                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.closeScreen();
                }
                break;
            }
            // Id 4 comes from titleText and runs the privacy button's action.
            case 4: {

                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    if (viewModel != null) {
                        // read viewModel.landingState
                        viewModelLandingState = viewModel.getLandingState();
                    }


                    if (viewModelLandingState != null) {
                        // read viewModel.landingState.getValue()
                        viewModelLandingStateValue = viewModelLandingState.getValue();
                    }


                    // Each step of the chain is null-checked: state value, then button, then
                    // action.
                    if (viewModelLandingStateValue != null) {
                        // read viewModel.landingState.getValue().privacyButton
                        viewModelLandingStateValuePrivacyButton = viewModelLandingStateValue.getPrivacyButton();

                        // read viewModel.landingState.getValue().privacyButton != null
                        viewModelLandingStateValuePrivacyButtonJavaLangObjectNull = (viewModelLandingStateValuePrivacyButton) != (null);
                        if (viewModelLandingStateValuePrivacyButtonJavaLangObjectNull) {


                            // read viewModel.landingState.getValue().privacyButton.onClickAction
                            viewModelLandingStateValueTermsButtonOnClickAction = viewModelLandingStateValuePrivacyButton.getOnClickAction();

                            // read viewModel.landingState.getValue().privacyButton.onClickAction != null
                            viewModelLandingStateValueTermsButtonOnClickActionJavaLangObjectNull = (viewModelLandingStateValueTermsButtonOnClickAction) != (null);
                            if (viewModelLandingStateValueTermsButtonOnClickActionJavaLangObjectNull) {



                                // The action is invoked on the thread that delivered the click.
                                viewModelLandingStateValueTermsButtonOnClickAction.invoke();
                            }
                        }
                    }
                }
                break;
            }
            // Id 3 comes from subtitleText and runs the terms button's action.
            case 3: {

                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    if (viewModel != null) {
                        // read viewModel.landingState
                        viewModelLandingState = viewModel.getLandingState();
                    }


                    if (viewModelLandingState != null) {
                        // read viewModel.landingState.getValue()
                        viewModelLandingStateValue = viewModelLandingState.getValue();
                    }


                    if (viewModelLandingStateValue != null) {
                        // read viewModel.landingState.getValue().termsButton
                        viewModelLandingStateValueTermsButton = viewModelLandingStateValue.getTermsButton();

                        // read viewModel.landingState.getValue().termsButton != null
                        viewModelLandingStateValueTermsButtonJavaLangObjectNull = (viewModelLandingStateValueTermsButton) != (null);
                        // The terms button may be absent from the landing state; then the tap is
                        // ignored.
                        if (viewModelLandingStateValueTermsButtonJavaLangObjectNull) {


                            // read viewModel.landingState.getValue().termsButton.onClickAction
                            viewModelLandingStateValueTermsButtonOnClickAction = viewModelLandingStateValueTermsButton.getOnClickAction();

                            // read viewModel.landingState.getValue().termsButton.onClickAction != null
                            viewModelLandingStateValueTermsButtonOnClickActionJavaLangObjectNull = (viewModelLandingStateValueTermsButtonOnClickAction) != (null);
                            if (viewModelLandingStateValueTermsButtonOnClickActionJavaLangObjectNull) {



                                viewModelLandingStateValueTermsButtonOnClickAction.invoke();
                            }
                        }
                    }
                }
                break;
            }
            // Id 2 comes from confirmButton and runs the landing state's onBuyAction.
            case 2: {

                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    if (viewModel != null) {
                        // read viewModel.landingState
                        viewModelLandingState = viewModel.getLandingState();
                    }


                    if (viewModelLandingState != null) {
                        // read viewModel.landingState.getValue()
                        viewModelLandingStateValue = viewModelLandingState.getValue();
                    }


                    if (viewModelLandingStateValue != null) {
                        // read viewModel.landingState.getValue().onBuyAction
                        viewModelLandingStateValueOnBuyAction = viewModelLandingStateValue.getOnBuyAction();

                        // read viewModel.landingState.getValue().onBuyAction != null
                        viewModelLandingStateValueOnBuyActionJavaLangObjectNull = (viewModelLandingStateValueOnBuyAction) != (null);
                        // A null onBuyAction makes the confirm tap do nothing.
                        if (viewModelLandingStateValueOnBuyActionJavaLangObjectNull) {



                            viewModelLandingStateValueOnBuyAction.invoke();
                        }
                    }
                }
                break;
            }
        }
    }
    /**
     * Only stores the fragment. No expression in executeBindings reads mFragment, so no dirty bit
     * is set and no rebind is requested.
     */
    @Override
    public void setFragment(@Nullable tv.molotov.android.paymentselector.presentation.mobile.PaymentSelectorFragment Fragment) {
        this.mFragment = Fragment;
    }
    /**
     * Replacing the view model sets 0x40, which lies in every data mask. For example, flags 0x40
     * give 0x40 & 0xc4, 0xc8 and 0xd0 all nonzero, so every state is reread and re-registered.
     * Only 0x80 reattaches listeners.
     */
    @Override
    public void setViewModel(@Nullable unnamed.PaymentSelectorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding that the viewModel property changed, then schedules
        // executeBindings through the base class.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 2 (0x4L): viewModel.landingState
        flag 3 (0x8L): viewModel.uiState
        flag 4 (0x10L): viewModel.loadingLiveData
        flag 6 (0x40L): viewModel
    flag mapping end*/
}
