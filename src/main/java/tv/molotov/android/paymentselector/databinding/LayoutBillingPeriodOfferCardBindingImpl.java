/*
 * Fills one offer card from a PaymentSelectorOfferUiModel and a selected flag: texts, their
 * visibility, price, period and badge colors, the card's click state and its selected look.
 * setSelected and setOffer each set their own dirty bit. executeBindings then rebinds only the
 * views tied to the bits that changed. A card click goes to the offer's onClick handler, which is
 * looked up when the click happens.
 */
package tv.molotov.android.paymentselector.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.BundleCardBindings;
import tv.molotov.designSystem.formatter.FormatterUiModel;
import unnamed.PaymentSelectorOfferUiModel;
import unnamed.TextViewBindingAdaptersKt;
import unnamed.UnitValue;
import unnamed.ViewIds;
import unnamed.ViewVisibilityBindings;

public class LayoutBillingPeriodOfferCardBindingImpl extends LayoutBillingPeriodOfferCardBinding implements tv.molotov.android.paymentselector.generated.callback.OnClickListener.Listener {


    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 7 to 10 hold the container and the three guidelines, found by id. Slots 0 to 6
        // hold the card root and the tagged text views, 11 slots in all as passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.container_layout, 7);
        sViewsWithIds.put(ViewIds.guideline_center, 8);
        sViewsWithIds.put(ViewIds.guideline_end, 9);
        sViewsWithIds.put(ViewIds.guideline_start, 10);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LayoutBillingPeriodOfferCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutBillingPeriodOfferCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means the card observes no fields itself, which is why
        // onFieldChange always returns false. The content layout, the spaces and the last four
        // text views are absent in this layout and passed as null.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , null
            , null
            , null
            , null
            , null
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , null
            , null
            , null
            , null
            );
        this.offerCard.setTag(null);
        this.titleText.setTag(null);
        this.priceText.setTag(null);
        this.periodText.setTag(null);
        this.trialText.setTag(null);
        this.discountText.setTag(null);
        this.badgeText.setTag(null);
        // Tags the root so this binding can be found again from the card view.
        setRootTag(root);
        // listeners
        mCallback1 = new tv.molotov.android.paymentselector.generated.callback.OnClickListener(this, 1);
        // Schedules the first bind, so a card with no offer yet starts hidden and not clickable.
        invalidateAll();
    }

    /**
     * Sets only 0x4, which is in both masks 0x5 and 0x6, so the next pass binds the selected look
     * and all offer views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    /**
     * For BR.selected the value must be a non-null Boolean, since unboxing null throws a
     * NullPointerException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.selected == variableId) {
            setSelected((boolean) variable);
        }
        else if (BR.offer == variableId) {
            setOffer((PaymentSelectorOfferUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 hits only the 0x5 block: 0x1 & 0x6 = 0, so toggling selection redraws the card's
     * selected look without rebuilding any text.
     */
    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }
    /**
     * Bit 0x2 hits only the 0x6 block: texts, colors, visibility and click state. 0x2 & 0x5 = 0
     * leaves the selected look alone.
     */
    @Override
    public void setOffer(@Nullable PaymentSelectorOfferUiModel Offer) {
        this.mOffer = Offer;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.offer);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once before binding. A null offer leaves every text null, both
        // colors 0, selectable false and every text hidden.
        boolean selected = this.mSelected;
        PaymentSelectorOfferUiModel offer = this.mOffer;
        android.text.SpannableString offerTitle = null;
        android.text.SpannableString offerPrice = null;
        android.text.SpannableString offerPeriod = null;
        android.text.SpannableString offerTrial = null;
        android.text.SpannableString offerDiscount = null;
        android.text.SpannableString offerBadge = null;
        boolean offerSelectable = false;
        int offerStateColor = 0;
        int offerDrawableColor = 0;
        boolean offerTitleVisible = false;
        boolean offerPriceVisible = false;
        boolean offerPeriodVisible = false;
        boolean offerTrialVisible = false;
        boolean offerDiscountVisible = false;
        boolean offerBadgeVisible = false;

        if ((dirtyFlags & 0x6L) != 0) {
                FormatterUiModel offerTitleInfos = null;
                FormatterUiModel offerPriceInfos = null;
                FormatterUiModel offerPeriodInfos = null;
                FormatterUiModel offerTrialInfos = null;
                FormatterUiModel offerDiscountInfos = null;
                FormatterUiModel offerBadgeInfos = null;

                if (offer != null) {
                    offerPeriod = offer.getPeriod(getRoot().getContext());
                    offerDiscount = offer.getDiscount(getRoot().getContext());
                    offerSelectable = offer.isSelectable();
                    offerBadgeInfos = offer.getBadgeInfos();
                    offerDiscountInfos = offer.getDiscountInfos();
                    offerPrice = offer.getPrice(getRoot().getContext());
                    offerTrial = offer.getTrial(getRoot().getContext());
                    offerTitleInfos = offer.getTitleInfos();
                    offerPriceInfos = offer.getPriceInfos();
                    offerTitle = offer.getTitle(getRoot().getContext());
                    offerBadge = offer.getBadge(getRoot().getContext());
                    offerTrialInfos = offer.getTrialInfos();
                    offerPeriodInfos = offer.getPeriodInfos();
                }

                // Both colors depend on offerSelectable, read from the offer above, not on
                // mSelected. With no offer they stay 0.
                if (offer != null) {
                    offerStateColor = offer.getStateColor(getRoot().getContext(), offerSelectable);
                    offerDrawableColor = offer.getDrawableColor(getRoot().getContext(), offerSelectable);
                }

                // each text is shown only when its infos are present
                offerTitleVisible = offerTitleInfos != null;
                offerPriceVisible = offerPriceInfos != null;
                offerBadgeVisible = offerBadgeInfos != null;
                offerTrialVisible = offerTrialInfos != null;
                offerDiscountVisible = offerDiscountInfos != null;
                offerPeriodVisible = offerPeriodInfos != null;
        }
        // Selection mask 0x5 covers bit 0x1 from setSelected and 0x4 from invalidateAll.
        if ((dirtyFlags & 0x5L) != 0) {
            BundleCardBindings.setSelected(this.offerCard, selected);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Attaches the click callback and makes the card clickable only when the offer is
            // selectable. With no offer the card is not clickable.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.offerCard, mCallback1, offerSelectable);
            ViewVisibilityBindings.setVisible(this.titleText, offerTitleVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, offerTitle);
            ViewVisibilityBindings.setVisible(this.priceText, offerPriceVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, offerPrice);
            // Price, period and badge texts share the state color, while the price text also gets
            // offerDrawableColor through setDrawableColor.
            this.priceText.setTextColor(offerStateColor);
            TextViewBindingAdaptersKt.setDrawableColor(this.priceText, offerDrawableColor);
            ViewVisibilityBindings.setVisible(this.periodText, offerPeriodVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.periodText, offerPeriod);
            this.periodText.setTextColor(offerStateColor);
            ViewVisibilityBindings.setVisible(this.trialText, offerTrialVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trialText, offerTrial);
            ViewVisibilityBindings.setVisible(this.discountText, offerDiscountVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discountText, offerDiscount);
            ViewVisibilityBindings.setVisible(this.badgeText, offerBadgeVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badgeText, offerBadge);
            this.badgeText.setTextColor(offerStateColor);
        }
    }

    /**
     * Only callback 1 exists, so sourceId is not checked. The offer's onClick is looked up when
     * the click occurs and skipped if the offer or the handler is null.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        PaymentSelectorOfferUiModel offer = mOffer;
        if (offer != null) {
            Function0<UnitValue> offerOnClick = offer.getOnClick();
            if (offerOnClick != null) {
                offerOnClick.invoke();
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selected
        flag 1 (0x2L): offer
        flag 2 (0x4L): null
    flag mapping end*/
}
