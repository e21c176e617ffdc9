/*
 * Binds the payment selector screen's views to a view model, with two StateFlows supplying landing
 * content and the current offer selection, and two LiveData booleans driving content and loading
 * visibility. Each change to an observed source or to the view model sets a bit in mDirtyFlags and
 * asks for a rebind. executeBindings then takes and clears those bits, recomputes only the value
 * groups whose bits are set, and pushes them into the views and the two included offer cards. It
 * then runs the cards' own pending bindings. Click listeners pass a numeric id to
 * _internalCallbackOnClick, which reads the view model at click time and calls the matching
 * action.
 */
package tv.molotov.android.paymentselector.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import tv.molotov.android.paymentselector.generated.callback.OnClickListener;
import tv.molotov.android.paymentselector.presentation.mobile.PaymentSelectorFragment;

import kotlin.jvm.functions.Function0;
import unnamed.BindingIds;
import tv.molotov.designSystem.button.ButtonUiModel;
import tv.molotov.designSystem.formatter.FormatterUiModel;
import unnamed.ImageLoadingBindings;
import unnamed.LayoutIds;
import unnamed.PaymentOfferSelectionUiModel;
import unnamed.PaymentSelectorOfferUiModel;
import unnamed.PaymentSelectorUiModel;
import unnamed.PaymentSelectorViewModel;
import kotlin.Unit;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.ViewIds;
import unnamed.ViewVisibilityBindings;

/**
 * Serves as the target of its own four OnClickListener instances, each built with a distinct id
 * that picks a case in _internalCallbackOnClick.
 */
public class FragmentPaymentSelectorBindingImpl extends FragmentPaymentSelectorBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 18 is the size of the slot array filled by mapBindings, so slots 0 to 17 are valid and
        // all indexes used in the constructor fall in that range.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The root in slot 0 includes the offer card layout twice, and the two included bindings
        // land in slots 13 and 14, which the constructor passes on as the two card bindings.
        sIncludes.setIncludes(0, 
            new String[] {"layout_billing_period_offer_card", "layout_billing_period_offer_card"},
            new int[] {13, 14},
            new int[] {LayoutIds.layout_billing_period_offer_card, LayoutIds.layout_billing_period_offer_card});
        // Views that have ids but no binding expressions get slots 15 to 17, which is how the two
        // guidelines and the content layout reach the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.endGuideline, 15);
        sViewsWithIds.put(ViewIds.startGuideline, 16);
        sViewsWithIds.put(ViewIds.contentLayout, 17);
    }
    /**
     * Bit per source: 0x1 first card, 0x2 content flag, 0x4 second card, 0x8 landing state, 0x10
     * selection state, 0x20 loading flag, 0x80 view model, 0x100 full invalidation. The -1 start
     * value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final View mboundView11;
    @NonNull
    private final ProgressBar mboundView12;
    @NonNull
    private final TextView mboundView3;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback3;

    public FragmentPaymentSelectorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills an 18-slot array using sIncludes and
        // sViewsWithIds, so the private constructor can cast fixed slots to their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentSelectorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of local observable ids, matching cases 0 to 5 in onFieldChange. Null
        // entries leave those base-class view fields unset.
        super(bindingComponent, root, 6
            , (MaterialButton) bindings[7]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , null
            , null
            , (Guideline) bindings[16]
            , (Guideline) bindings[15]
            , (ImageView) bindings[1]
            , (ImageView) bindings[5]
            , null
            , (tv.molotov.android.paymentselector.databinding.LayoutBillingPeriodOfferCardBinding) bindings[14]
            , (tv.molotov.android.paymentselector.databinding.LayoutBillingPeriodOfferCardBinding) bindings[13]
            , (LinearLayout) bindings[17]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            );
        // Tags used to find the bound views during mapBindings are cleared once each view is held
        // in a field.
        this.confirmButton.setTag(null);
        this.logoImage.setTag(null);
        this.mboundView0.setTag(null);
        this.mboundView1.setTag(null);
        this.mboundView5.setTag(null);
        // Registers each card as a child of this binding so it can be rebound and invalidated from
        // here.
        setContainedBinding(this.monthlyOfferCard);
        setContainedBinding(this.yearlyOfferCard);
        this.mboundView11 = (View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (ProgressBar) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.titleText0.setTag(null);
        this.titleText1.setTag(null);
        this.titleText2.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        mCallback4 = new OnClickListener(this, 4);
        mCallback3 = new OnClickListener(this, 3);
        // Makes the first executeBindings run every group and attach the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting rather than OR-ing is enough, because 0x100 is in every group mask
                // in executeBindings, so all groups recompute anyway.
                mDirtyFlags = 0x100L;
        }
        // The cards hold their own dirty state, so they must be invalidated separately to redraw
        // fully.
        yearlyOfferCard.invalidateAll();
        monthlyOfferCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding or either card has unprocessed changes.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller learns the variable does not belong to this
        // layout.
        if (BindingIds.fragment == variableId) {
            setFragment((PaymentSelectorFragment) variable);
        }
        else if (BindingIds.viewModel == variableId) {
            setViewModel((PaymentSelectorViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable PaymentSelectorFragment Fragment) {
        // Stores the reference only; no dirty bit is set and no rebind is requested, and no code
        // in this binding reads it.
        this.fragment = Fragment;
    }

    @Override
    public void setViewModel(@Nullable PaymentSelectorViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x80 is in every group mask, so a new view model recomputes all groups and moves
            // each observer registration onto the new model's sources. Listeners are not
            // reattached, because the click cases read this.viewModel when clicked.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passed to both cards so that any LiveData they bind is observed under the same lifecycle
        // as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        yearlyOfferCard.setLifecycleOwner(lifecycleOwner);
        monthlyOfferCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id n maps to dirty bit 1 << n; for example, id 3 (landing state) sets 0x8 and id 5
        // (loading) sets 0x20. Unknown ids return false, so nothing is marked.
        switch (localFieldId) {
            case 0 :
                return onChangeYearlyOfferCard((tv.molotov.android.paymentselector.databinding.LayoutBillingPeriodOfferCardBinding) object, fieldId);
            case 1 :
                return onChangeViewModelHasContentLiveData((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeMonthlyOfferCard((tv.molotov.android.paymentselector.databinding.LayoutBillingPeriodOfferCardBinding) object, fieldId);
            case 3 :
                return onChangeViewModelLandingState((StateFlow<PaymentSelectorUiModel>) object, fieldId);
            case 4 :
                return onChangeViewModelUiState((StateFlow<PaymentOfferSelectionUiModel>) object, fieldId);
            case 5 :
                return onChangeViewModelLoadingLiveData((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * No group mask in executeBindings tests the bits 0x1 and 0x4; a card's change is applied when
     * executeBindingsOn rebinds that card.
     */
    private boolean onChangeYearlyOfferCard(tv.molotov.android.paymentselector.databinding.LayoutBillingPeriodOfferCardBinding YearlyOfferCard, int fieldId) {
        // Only a whole-object change marks the bit and returns true; a change reported for a
        // single property id is ignored here.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasContentLiveData(LiveData<Boolean> ViewModelHasContentLiveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMonthlyOfferCard(tv.molotov.android.paymentselector.databinding.LayoutBillingPeriodOfferCardBinding MonthlyOfferCard, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLandingState(StateFlow<PaymentSelectorUiModel> ViewModelLandingState, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUiState(StateFlow<PaymentOfferSelectionUiModel> ViewModelUiState, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingLiveData(LiveData<Boolean> ViewModelLoadingLiveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so a change that arrives during binding sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once so every group in this pass works from the same instance.
        PaymentSelectorViewModel viewModel = this.viewModel;
        LiveData<Boolean> viewModelHasContentLiveData = null;
        boolean viewModelHasContentLiveDataGetValue = false;
        StateFlow<PaymentSelectorUiModel> viewModelLandingState = null;
        PaymentSelectorUiModel viewModelLandingStateGetValue = null;
        ButtonUiModel viewModelLandingStateGetPrivacyButton = null;
        ButtonUiModel viewModelLandingStateGetTermsButton = null;
        PaymentSelectorOfferUiModel viewModelLandingStateGetFirstOffer = null;
        PaymentSelectorOfferUiModel viewModelLandingStateGetSecondOffer = null;
        java.lang.String viewModelLandingStateLogoUrl = null;
        java.lang.String viewModelLandingStateFormatBackgroundPath = null;
        SpannableString viewModelLandingStateFormatClaims = null;
        SpannableString viewModelLandingStateFormatFootNote = null;
        SpannableString viewModelLandingStateFormatProductHeader = null;
        SpannableString viewModelLandingStateFormatTitle = null;
        SpannableString privacyButtonFormatText = null;
        SpannableString termsButtonFormatText = null;
        StateFlow<PaymentOfferSelectionUiModel> viewModelUiState = null;
        PaymentOfferSelectionUiModel uiStateGetValue = null;
        FormatterUiModel uiStateButtonTitleFormatter = null;
        SpannableString uiStateButtonTitleFormatterFormat = null;
        boolean uiStateHasSelection = false;
        boolean uiStateIsSelectedInt0 = false;
        boolean uiStateIsSelectedInt1 = false;
        LiveData<Boolean> viewModelLoadingLiveData = null;
        boolean viewModelLoadingLiveDataGetValue = false;

        // 0x1ba is the union of the four group masks below (0x182, 0x188, 0x190, 0x1a0), so
        // nothing is computed when only card bits are set.
        if ((dirtyFlags & 0x1baL) != 0) {
            // 0x182 is 0x100 or 0x80 or 0x2: a full invalidation, a new view model, or a change in
            // the content flag.
            if ((dirtyFlags & 0x182L) != 0) {
                if (viewModel != null) {
                    viewModelHasContentLiveData = viewModel.getHasContentLiveData();
                }
                // Moves the observer on local id 1 to the current LiveData; with a null view model
                // the source is null, and the call leaves id 1 without a source.
                updateLiveDataRegistration(1, viewModelHasContentLiveData);
                // safeUnbox turns a null LiveData or null value into false, so the logo and both
                // cards start hidden until content is reported.
                viewModelHasContentLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelHasContentLiveData != null ? viewModelHasContentLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x188L) != 0) {
                if (viewModel != null) {
                    viewModelLandingState = viewModel.getLandingState();
                }
                // Does the same for the landing StateFlow on local id 3, so each new emission sets
                // 0x8 through onChangeViewModelLandingState.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelLandingState);
                if (viewModelLandingState != null) {
                    viewModelLandingStateGetValue = viewModelLandingState.getValue();
                }
                // With no landing value every text stays null, so the text setters below receive
                // null and both image loads get a null path.
                if (viewModelLandingStateGetValue != null) {
                    viewModelLandingStateFormatProductHeader = viewModelLandingStateGetValue.formatProductHeader(getRoot().getContext());
                    viewModelLandingStateGetPrivacyButton = viewModelLandingStateGetValue.getPrivacyButton();
                    viewModelLandingStateGetTermsButton = viewModelLandingStateGetValue.getTermsButton();
                    viewModelLandingStateLogoUrl = viewModelLandingStateGetValue.getLogoUrl();
                    viewModelLandingStateFormatClaims = viewModelLandingStateGetValue.formatClaims(getRoot().getContext());
                    viewModelLandingStateFormatTitle = viewModelLandingStateGetValue.formatTitle(getRoot().getContext());
                    viewModelLandingStateGetSecondOffer = viewModelLandingStateGetValue.getSecondOffer();
                    viewModelLandingStateFormatBackgroundPath = viewModelLandingStateGetValue.formatBackgroundPath(getRoot().getContext());
                    viewModelLandingStateGetFirstOffer = viewModelLandingStateGetValue.getFirstOffer();
                    viewModelLandingStateFormatFootNote = viewModelLandingStateGetValue.formatFootNote(getRoot().getContext());
                }
                // The button texts are formatted with the root's context, so resource-based text
                // uses the screen's current configuration.
                if (viewModelLandingStateGetPrivacyButton != null) {
                    privacyButtonFormatText = viewModelLandingStateGetPrivacyButton.formatText(getRoot().getContext());
                }
                if (viewModelLandingStateGetTermsButton != null) {
                    termsButtonFormatText = viewModelLandingStateGetTermsButton.formatText(getRoot().getContext());
                }
            }
            // 0x190 covers full invalidation, a new view model, or a new selection state.
            if ((dirtyFlags & 0x190L) != 0) {
                if (viewModel != null) {
                    viewModelUiState = viewModel.getUiState();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelUiState);
                if (viewModelUiState != null) {
                    uiStateGetValue = viewModelUiState.getValue();
                }
                if (uiStateGetValue != null) {
                    // Index 0 drives the card given the first offer and index 1 the card given the
                    // second offer, as the setters below show.
                    uiStateIsSelectedInt0 = uiStateGetValue.isSelected(0);
                    uiStateHasSelection = uiStateGetValue.getHasSelection();
                    uiStateIsSelectedInt1 = uiStateGetValue.isSelected(1);
                    uiStateButtonTitleFormatter = uiStateGetValue.getButtonTitleFormatter();
                }
                if (uiStateButtonTitleFormatter != null) {
                    uiStateButtonTitleFormatterFormat = uiStateButtonTitleFormatter.format(getRoot().getContext());
                }
            }
            // 0x1a0 covers full invalidation, a new view model, or a change in the loading flag.
            if ((dirtyFlags & 0x1a0L) != 0) {
                if (viewModel != null) {
                    viewModelLoadingLiveData = viewModel.getLoadingLiveData();
                }
                updateLiveDataRegistration(5, viewModelLoadingLiveData);
                // A null loading value unboxes to false, which hides both loading views.
                viewModelLoadingLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelLoadingLiveData != null ? viewModelLoadingLiveData.getValue() : null);
            }
        }
        // Only a full invalidation sets 0x100, so listeners are attached once and stay in place.
        if ((dirtyFlags & 0x100L) != 0) {
            this.confirmButton.setOnClickListener(mCallback2);
            this.logoImage.setOnClickListener(mCallback1);
            this.subtitleText.setOnClickListener(mCallback4);
            this.titleText.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // Without a selection state hasSelection stays false and the confirm button is made
            // invisible, and its text is set to null.
            TextViewBindingAdapter.setText(this.confirmButton, uiStateButtonTitleFormatterFormat);
            ViewVisibilityBindings.setVisibleOrInvisible(this.confirmButton, uiStateHasSelection);
            // The selection flags are handed to the card bindings and only take effect when those
            // cards run executeBindingsOn at the end.
            this.monthlyOfferCard.setIsSelected(uiStateIsSelectedInt1);
            this.yearlyOfferCard.setIsSelected(uiStateIsSelectedInt0);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // One content flag toggles the logo and both card roots, so they appear or disappear
            // together.
            ViewVisibilityBindings.setVisible(this.logoImage, viewModelHasContentLiveDataGetValue);
            ViewVisibilityBindings.setVisible(this.monthlyOfferCard.getRoot(), viewModelHasContentLiveDataGetValue);
            ViewVisibilityBindings.setVisible(this.yearlyOfferCard.getRoot(), viewModelHasContentLiveDataGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // Background and logo images come from the same landing value, so a new emission
            // reloads both even if only one changed.
            ImageLoadingBindings.loadImage(this.mboundView1, viewModelLandingStateFormatBackgroundPath, false, null, null, 0.0f, null);
            ImageLoadingBindings.loadImage(this.mboundView5, viewModelLandingStateLogoUrl, false, null, null, 0.0f, null);
            // The second offer and selection index 1 go to the same card, and the first offer and
            // index 0 go to the other, keeping each card's data and selection paired.
            this.monthlyOfferCard.setOffer(viewModelLandingStateGetSecondOffer);
            this.yearlyOfferCard.setOffer(viewModelLandingStateGetFirstOffer);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelLandingStateFormatTitle);
            // subtitleText shows the privacy button text and titleText the terms text, matching
            // click cases 4 and 3, which run those same buttons' actions.
            TextViewBindingAdapter.setText(this.subtitleText, privacyButtonFormatText);
            TextViewBindingAdapter.setText(this.titleText, termsButtonFormatText);
            TextViewBindingAdapter.setText(this.titleText0, viewModelLandingStateFormatClaims);
            TextViewBindingAdapter.setText(this.titleText1, viewModelLandingStateFormatProductHeader);
            TextViewBindingAdapter.setText(this.titleText2, viewModelLandingStateFormatFootNote);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // The loading flag shows or hides mboundView11 and mboundView12 together.
            ViewVisibilityBindings.setVisible(this.mboundView11, viewModelLoadingLiveDataGetValue);
            ViewVisibilityBindings.setVisible(this.mboundView12, viewModelLoadingLiveDataGetValue);
        }
        // Cards are rebound after this binding has set their offers and selection flags, so those
        // values are applied in this same pass.
        executeBindingsOn(yearlyOfferCard);
        executeBindingsOn(monthlyOfferCard);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // A click whose id matches none of the four cases does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel.closeScreen()
                final PaymentSelectorViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // Every case stops quietly at the first null, here the view model, so a click
                // before a view model is set has no effect.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.closeScreen();
                }
                break;
            }
            case 2: {
                // viewModel.getLandingState().getValue().getOnBuyAction().invoke()
                final PaymentSelectorViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // The landing state is read at click time rather than at bind time, so the
                    // click runs the action of the latest emitted value.
                    StateFlow<PaymentSelectorUiModel> viewModelLandingState = viewModel.getLandingState();
                    if (viewModelLandingState != null) {
                        PaymentSelectorUiModel viewModelLandingStateGetValue = viewModelLandingState.getValue();
                        if (viewModelLandingStateGetValue != null) {
                            // A null buy action or a null landing value skips the call with no
                            // fallback.
                            Function0<Unit> onBuyAction = viewModelLandingStateGetValue.getOnBuyAction();
                            if (onBuyAction != null) {
                                onBuyAction.invoke();
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                // viewModel.getLandingState().getValue().getTermsButton().getAction().invoke()
                final PaymentSelectorViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    StateFlow<PaymentSelectorUiModel> viewModelLandingState = viewModel.getLandingState();
                    if (viewModelLandingState != null) {
                        PaymentSelectorUiModel viewModelLandingStateGetValue = viewModelLandingState.getValue();
                        if (viewModelLandingStateGetValue != null) {
                            // Each link in the chain, from terms button to its action, is checked
                            // for null before the action is invoked.
                            ButtonUiModel termsButton = viewModelLandingStateGetValue.getTermsButton();
                            if (termsButton != null) {
                                Function0<Unit> termsAction = termsButton.getAction();
                                if (termsAction != null) {
                                    termsAction.invoke();
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 4: {
                // viewModel.getLandingState().getValue().getPrivacyButton().getAction().invoke()
                final PaymentSelectorViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    StateFlow<PaymentSelectorUiModel> viewModelLandingState = viewModel.getLandingState();
                    if (viewModelLandingState != null) {
                        PaymentSelectorUiModel viewModelLandingStateGetValue = viewModelLandingState.getValue();
                        if (viewModelLandingStateGetValue != null) {
                            // Same null-guarded chain as the terms case, but through the privacy
                            // button.
                            ButtonUiModel privacyButton = viewModelLandingStateGetValue.getPrivacyButton();
                            if (privacyButton != null) {
                                Function0<Unit> privacyAction = privacyButton.getAction();
                                if (privacyAction != null) {
                                    privacyAction.invoke();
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
