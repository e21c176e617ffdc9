/*
 * Fills one billing period offer card from a PaymentSelectorOfferUiModel and a selected flag,
 * which the page binding sets through setOffer and setSelected. It observes nothing itself: each
 * setter sets its dirty bit and requests a rebind. executeBindings then rebinds only the parts
 * whose bits were set. The card's root view is the clickable MaterialCardView. Its click listener
 * reads the current offer when clicked and invokes its card action only when the offer is
 * clickable.
 */
package tv.molotov.android.paymentselector.databinding;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.card.MaterialCardView;

import tv.molotov.android.paymentselector.R;
import tv.molotov.designSystem.formatter.FormatterUiModel;
import unnamed.PaymentSelectorOfferUiModel;

/**
 * Binding of layout_billing_period_offer_card for the built PaymentSelectorOfferUiModel (the listed
 * Impls read another version's offer model): the offer's header as its badge, title, subtitle, the
 * subtitle's note as its footer, description and banner; a click on a clickable card is the offer's
 * card click; the selected card is shown selected. Written by hand, as the data-binding tools would.
 */
public class LayoutBillingPeriodOfferCardBindingMobileImpl extends LayoutBillingPeriodOfferCardBinding {

    // bit 0 (0x1L): offer, bit 1 (0x2L): selected
    private long mDirtyFlags = 0x3L;

    public LayoutBillingPeriodOfferCardBindingMobileImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields: nothing in this card is observed, so only the two setters and
        // invalidateAll trigger a bind.
        super(bindingComponent, root, 0
            , (ConstraintLayout) root.findViewById(R.id.container_layout)
            , (Guideline) root.findViewById(R.id.guideline_start)
            , (Guideline) root.findViewById(R.id.guideline_center)
            , (Guideline) root.findViewById(R.id.guideline_end)
            , (MaterialCardView) root
            , (ConstraintLayout) root.findViewById(R.id.content_layout)
            , root.findViewById(R.id.space_leading)
            , root.findViewById(R.id.space_trailing)
            , root.findViewById(R.id.space_center)
            , root.findViewById(R.id.space_bottom)
            , (TextView) root.findViewById(R.id.title_text)
            , (TextView) root.findViewById(R.id.price_text)
            , (TextView) root.findViewById(R.id.period_text)
            , (TextView) root.findViewById(R.id.trial_text)
            , (TextView) root.findViewById(R.id.discount_text)
            , (TextView) root.findViewById(R.id.badge_text)
            , (TextView) root.findViewById(R.id.subtitle_text)
            , (TextView) root.findViewById(R.id.footer_text)
            , (TextView) root.findViewById(R.id.price_detail_text)
            , (TextView) root.findViewById(R.id.legal_text)
        );
        // The tag is cleared before setRootTag stores this binding on the root card view.
        root.setTag(null);
        setRootTag(root);
        // The offer is read when clicked, so a click follows the latest setOffer. A null or
        // non-clickable offer ignores the click.
        root.setOnClickListener(v -> {
            PaymentSelectorOfferUiModel offer = mOffer;
            if (offer != null && offer.isClickable()) offer.getOnCardClickAction().invoke();
        });
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x3 sets both bits, so the next pass rebinds the texts and the selection.
            mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false: the page binding sets the card's values only through setOffer and
        // setSelected, never through variable ids.
        return false;
    }

    @Override
    public void setSelected(boolean Selected) {
        // The parameter name is capitalised as in the inherited declaration; the value is stored
        // in the parent's mSelected field.
        this.mSelected = Selected;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setOffer(@Nullable PaymentSelectorOfferUiModel Offer) {
        this.mOffer = Offer;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setter called during the pass
            // sets its bit again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PaymentSelectorOfferUiModel offer = mOffer;
        Context context = getRoot().getContext();
        // The bits limit the work. For example, after setSelected alone the flags are 0x2, so only
        // the selected state is applied and the texts stay untouched.
        if ((dirtyFlags & 0x1L) != 0) {
            bindText(badgeText, offer != null ? offer.getHeader() : null, context);
            bindText(titleText, offer != null ? offer.getTitle() : null, context);
            bindText(subtitleText, offer != null ? offer.getSubtitle() : null, context);
            bindText(footerText, offer != null ? offer.getSubtitleNote() : null, context);
            bindText(priceDetailText, offer != null ? offer.getDescription() : null, context);
            bindText(discountText, offer != null ? offer.getBanner() : null, context);
            // The card is enabled only for a clickable offer, which matches the condition the
            // click listener checks.
            getRoot().setEnabled(offer != null && offer.isClickable());
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The selected state is set on the root card view, so the card draws itself as
            // selected.
            getRoot().setSelected(mSelected);
        }
    }

    /** A text shows only when the offer has it. */
    private static void bindText(@Nullable TextView view, @Nullable FormatterUiModel text, Context context) {
        if (view == null) return;
        view.setText(text != null ? text.toSpannableString(context) : null);
        view.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }
}
