/*
 * Fills the payment selector page from a view model that exposes three observed sources. Its uim
 * StateFlow carries the page texts, buttons and two offers, and its uiState StateFlow carries the
 * offer selection and the confirm label. A loading LiveData disables the confirm button. The
 * constructor picks the page's views, wraps the two offer cards in their own bindings and attaches
 * click listeners that read the latest uim when clicked. A dirty bit field records changes, and
 * executeBindings rebinds everything in one pass, including the two card bindings, which it also
 * executes.
 */
package tv.molotov.android.paymentselector.databinding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import kotlinx.coroutines.flow.StateFlow;
import tv.molotov.android.paymentselector.R;
import tv.molotov.android.paymentselector.presentation.mobile.PaymentSelectorFragment;
import tv.molotov.designSystem.button.ButtonUiModel;
import tv.molotov.designSystem.formatter.FormatterUiModel;
import unnamed.PaymentOfferSelectionUiModel;
import unnamed.PaymentSelectorUiModel;
import unnamed.PaymentSelectorViewModel;

/**
 * Binding of fragment_payment_selector for the built PaymentSelectorViewModel (the listed Impls read
 * another version's view model): the page's title, subtitle, product header, claims and foot note,
 * the two offers' cards (the first offer monthly, the second yearly, as OfferViewIds has them) with
 * the selected one shown selected, the legal buttons, and the confirm button, which shows the
 * selected offer's buy label, is enabled once an offer is selected and nothing loads, and buys.
 * Written by hand, as the data-binding tools would (no generated Impl of this version is in a file).
 */
public class FragmentPaymentSelectorBindingMobileImpl extends FragmentPaymentSelectorBinding {

    // bit 0 (0x1L): viewModel.uim, bit 1 (0x2L): viewModel.uiState, bit 2 (0x4L): viewModel.loading,
    // bit 3 (0x8L): viewModel
    private long mDirtyFlags = 0xfL;

    public FragmentPaymentSelectorBindingMobileImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 reserves observed field ids 0, 1 and 2, which executeBindings uses for uim,
        // uiState and loading in that order.
        super(bindingComponent, root, 3
            , (MaterialButton) child(root, R.id.confirm_button)
            , (ImageView) child(root, R.id.logo_image)
            , (ConstraintLayout) child(root, R.id.card_container)
            , (ConstraintLayout) child(root, R.id.header_container)
            , (ConstraintLayout) child(root, R.id.footer_container)
            , (Guideline) child(root, R.id.start_guideline)
            , (Guideline) child(root, R.id.end_guideline)
            , (ImageView) child(root, R.id.card_icon)
            , (ImageView) child(root, R.id.card_logo)
            , (ImageView) child(root, R.id.selected_icon)
            , new LayoutBillingPeriodOfferCardBindingMobileImpl(bindingComponent, child(root, R.id.monthly_offer_card))
            , new LayoutBillingPeriodOfferCardBindingMobileImpl(bindingComponent, child(root, R.id.yearly_offer_card))
            , (LinearLayout) child(root, R.id.offers_list)
            , (TextView) child(root, R.id.title_text)
            , (TextView) child(root, R.id.subtitle_text)
            , (TextView) child(root, R.id.price_text)
            , (TextView) child(root, R.id.period_text)
            , (TextView) child(root, R.id.discount_text)
            , (TextView) child(root, R.id.description_text)
            , (TextView) child(root, R.id.footer_text)
            , (TextView) child(root, R.id.legal_text)
            , (TextView) child(root, R.id.action_text)
            , (TextView) child(root, R.id.badge_text)
            , (TextView) child(root, R.id.status_text)
            , (TextView) child(root, R.id.hint_text)
        );
        // Registering the cards as contained bindings ties their rebinds to this binding's
        // lifecycle and scheduling.
        setContainedBinding(monthlyOfferCard);
        setContainedBinding(yearlyOfferCard);
        // The root's tag is cleared before setRootTag stores this binding on it, so the view maps
        // back to this binding.
        root.setTag(null);
        setRootTag(root);
        // Each listener reads the uim when clicked rather than when bound, so it always acts on
        // the latest page model; without a view model or uim, a click does nothing.
        if (confirmButton != null) confirmButton.setOnClickListener(v -> {
            PaymentSelectorUiModel uim = currentUim();
            if (uim != null) uim.getOnBuyAction().invoke();
        });
        if (legalText != null) legalText.setOnClickListener(v -> {
            PaymentSelectorUiModel uim = currentUim();
            if (uim != null && uim.getPrivacyButton() != null) uim.getPrivacyButton().getOnClick().invoke();
        });
        if (actionText != null) actionText.setOnClickListener(v -> {
            PaymentSelectorUiModel uim = currentUim();
            if (uim != null && uim.getTermsButton() != null) uim.getTermsButton().getOnClick().invoke();
        });
        invalidateAll();
    }

    /** The layout's own view of that id (the offer cards hold views of the same ids). */
    private static View child(View root, int id) {
        // Only direct children are searched, so views of the same id inside the offer cards are
        // never picked. A missing id gives null, which the binding methods check for before using
        // the view.
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == id) return group.getChildAt(i);
        }
        return null;
    }

    @Nullable
    private PaymentSelectorUiModel currentUim() {
        // Reads the StateFlow's current value directly, so it needs no observer and works between
        // binding passes.
        return mViewModel != null ? mViewModel.getUim().getValue() : null;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0xf sets all four dirty bits, so the next pass treats every source as changed.
            mDirtyFlags = 0xfL;
        }
        // The cards are invalidated with the page so that hasPendingBindings and the next pass
        // cover them too.
        monthlyOfferCard.invalidateAll();
        yearlyOfferCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The page counts as pending when any of its own bits is set or either card still has
            // work.
            if (mDirtyFlags != 0) return true;
        }
        return monthlyOfferCard.hasPendingBindings() || yearlyOfferCard.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // variableId is ignored; the variable's type alone chooses the setter, and any other
        // object returns false.
        if (variable instanceof PaymentSelectorViewModel) {
            setViewModel((PaymentSelectorViewModel) variable);
            return true;
        }
        if (variable instanceof PaymentSelectorFragment) {
            setFragment((PaymentSelectorFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setFragment(@Nullable PaymentSelectorFragment fragment) {
        // The fragment is stored without setting a dirty bit, because no binding in
        // executeBindings reads it.
        this.mFragment = fragment;
    }

    @Override
    public void setViewModel(@Nullable PaymentSelectorViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 3 marks the view model itself as changed, which makes executeBindings register
            // the new model's flows and LiveData.
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        monthlyOfferCard.setLifecycleOwner(lifecycleOwner);
        yearlyOfferCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // The field id maps straight to its dirty bit. For example, a loading change arrives
            // as id 2 and sets 1L << 2, which is 0x4.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // All bits are cleared and every view is rebound whatever changed, so the individual
            // bits only serve to say that work is pending.
            mDirtyFlags = 0;
        }
        PaymentSelectorViewModel viewModel = mViewModel;
        Context context = getRoot().getContext();
        StateFlow<PaymentSelectorUiModel> uimFlow = viewModel != null ? viewModel.getUim() : null;
        // Passing a null flow when there is no view model drops the previous registration, so an
        // old model stops driving the page.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, uimFlow);
        StateFlow<PaymentOfferSelectionUiModel> selectionFlow = viewModel != null ? viewModel.getUiState() : null;
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, selectionFlow);
        LiveData<Boolean> loadingData = viewModel != null ? viewModel.getLoading() : null;
        updateLiveDataRegistration(2, loadingData);
        PaymentSelectorUiModel uim = uimFlow != null ? uimFlow.getValue() : null;
        PaymentOfferSelectionUiModel selection = selectionFlow != null ? selectionFlow.getValue() : null;
        // Loading counts as true unless the LiveData explicitly holds false. For example, a null
        // value gives !FALSE.equals(null), which is true, so the confirm button stays disabled.
        boolean loading = loadingData == null || !Boolean.FALSE.equals(loadingData.getValue());

        bindText(titleText, uim != null ? uim.getTitle() : null, context);
        bindText(subtitleText, uim != null ? uim.getSubtitle() : null, context);
        bindText(badgeText, uim != null ? uim.getProductHeader() : null, context);
        bindText(descriptionText, uim != null ? uim.getClaims() : null, context);
        bindText(footerText, uim != null ? uim.getFootNote() : null, context);
        bindButton(legalText, uim != null ? uim.getPrivacyButton() : null, context);
        bindButton(actionText, uim != null ? uim.getTermsButton() : null, context);
        // The first offer always fills the monthly card and the second the yearly card; a missing
        // offer is passed as null.
        monthlyOfferCard.setOffer(uim != null ? uim.getFirstOffer() : null);
        yearlyOfferCard.setOffer(uim != null ? uim.getSecondOffer() : null);
        // isSelected is asked for index 0 for the monthly card and index 1 for the yearly card,
        // and without a selection model neither card is selected.
        monthlyOfferCard.setSelected(selection != null && selection.isSelected(0));
        yearlyOfferCard.setSelected(selection != null && selection.isSelected(1));
        if (confirmButton != null) {
            FormatterUiModel label = selection != null ? selection.getButtonTitleFormatterUiModel() : null;
            confirmButton.setText(label != null ? label.toSpannableString(context) : null);
            // The button is enabled only with a uim, a selection model holding a selection, and
            // loading explicitly false.
            confirmButton.setEnabled(uim != null && selection != null && selection.getHasSelection() && !loading);
        }
        // The cards' pending bindings run in this same pass, so the offers and the selection
        // appear together with the page.
        executeBindingsOn(monthlyOfferCard);
        executeBindingsOn(yearlyOfferCard);
    }

    /** A text shows only when the page has it. */
    private static void bindText(@Nullable TextView view, @Nullable FormatterUiModel text, Context context) {
        // A view the layout lacks is skipped, matching the null that child returns.
        if (view == null) return;
        view.setText(text != null ? text.toSpannableString(context) : null);
        // A null text also hides the view, so no empty gap is left in the layout.
        view.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    private static void bindButton(@Nullable TextView view, @Nullable ButtonUiModel button, Context context) {
        // A missing button, or a button without text, hides its view through bindText.
        bindText(view, button != null ? button.getText() : null, context);
    }
}
