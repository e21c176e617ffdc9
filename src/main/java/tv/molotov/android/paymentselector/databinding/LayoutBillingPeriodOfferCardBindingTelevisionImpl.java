/*
 * Binds one billing-period offer card on television layouts. A selected flag and a
 * PaymentSelectorOfferUiModel come in through setVariable or the typed setters. Each setter marks
 * a dirty bit and requests a rebind, and executeBindings later reads both values and writes text,
 * colours, visibility, background and enabled state onto the mapped views. One Function0 callback
 * is attached to the card once; when invoked, it runs the onClick of whatever offer is current at
 * that moment. The dirty flags are shared between the setters and the binding pass, and all access
 * to them synchronizes on the instance.
 */
package tv.molotov.android.paymentselector.databinding;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import tv.molotov.android.paymentselector.generated.callback.Function0;

import unnamed.BindingVariables;
import tv.molotov.designSystem.formatter.FormatterUiModel;
import unnamed.PaymentSelectorOfferUiModel;
import unnamed.TextViewBindingAdaptersKt;
import kotlin.Unit;
import unnamed.DesignSystemBindingAdapters;
import unnamed.ViewIds;
import unnamed.ViewVisibilityBindings;

/**
 * Implements Function0.Listener so the click callback created in the constructor calls back into
 * _internalCallbackInvoke with source id 1.
 */
public class LayoutBillingPeriodOfferCardBindingTelevisionImpl extends LayoutBillingPeriodOfferCardBinding implements Function0.Listener {

    /**
     * Null because this layout includes no other layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views without a binding tag are found by id, and each id maps to its slot in the
        // bindings array. This puts the four Space views at indices 6 to 9, while the tagged views
        // fill 0 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.spaceTop, 6);
        sViewsWithIds.put(ViewIds.spaceEnd, 7);
        sViewsWithIds.put(ViewIds.spaceStart, 8);
        sViewsWithIds.put(ViewIds.spaceBottom, 9);
    }

    /**
     * Created once in the constructor and bound to the card only on the full-rebind pass (bit
     * 0b100), so the same instance serves every later offer.
     */
    @Nullable
    private final kotlin.jvm.functions.Function0<Unit> mCallback;
    /**
     * Dirty bits: 0b1 means selected changed, 0b10 means offer changed and 0b100 means full
     * rebind. The constructor's invalidateAll replaces the -1 starting value with 0b100.
     */
    private long mDirtyFlags = -1L;

    public LayoutBillingPeriodOfferCardBindingTelevisionImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, covering slots 0 through 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private LayoutBillingPeriodOfferCardBindingTelevisionImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says no observable fields are tracked, which is why onFieldChange can return
        // false. Each null fills a view slot of the base class that has no view in this layout.
        super(bindingComponent, root, 0,
                null,
                null,
                null,
                null,
                null,

                (ConstraintLayout) bindings[0],
                (Space) bindings[9],
                (Space) bindings[7],
                (Space) bindings[8],
                (Space) bindings[6],

                (TextView) bindings[1],
                null,
                null,
                null,
                null,
                null,

                (TextView) bindings[3],
                (TextView) bindings[5],
                (TextView) bindings[4],
                (TextView) bindings[2]);

        // These tags were used by mapBindings to locate the views and are cleared once the views
        // are held in fields.
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.footerText.setTag(null);
        this.priceDetailText.setTag(null);
        this.legalText.setTag(null);

        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);
        this.mCallback = new Function0(this, 1);
        // Must come after mCallback is assigned, because the rebind it requests is what binds that
        // callback to the card.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the full-rebind bit instead of ORing it in. Because 0b100 falls inside every
            // mask in executeBindings, the next pass rewrites all views.
            this.mDirtyFlags = 0b100;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returns false for a variable id this layout does not declare, so the caller can tell the
     * value was ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BindingVariables.selected == variableId) {
            this.setSelected((java.lang.Boolean) variable);
        } else if (BindingVariables.offer == variableId) {
            this.setOffer((PaymentSelectorOfferUiModel) variable);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Raises only the 0b1 bit, so the next pass recomputes just the background. For example,
     * selecting a card that is already bound leaves its texts and colours untouched.
     */
    @Override
    public void setSelected(boolean var) {
        this.selected = var;
        synchronized (this) {
            this.mDirtyFlags |= 0b1;
        }
        this.notifyPropertyChanged(BindingVariables.selected);
        super.requestRebind();
    }

    /**
     * Raising 0b10 makes the next pass recompute every offer-derived value and the background. A
     * null offer clears every text, hides title, subtitle and footer, sets both text colours to 0,
     * and disables clicking and focus.
     */
    @Override
    public void setOffer(@Nullable PaymentSelectorOfferUiModel var) {
        this.offer = var;
        synchronized (this) {
            this.mDirtyFlags |= 0b10;
        }
        this.notifyPropertyChanged(BindingVariables.offer);
        super.requestRebind();
    }

    /**
     * No observable field is registered, so a field change never triggers a rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Values are first read into locals and then applied only in the blocks whose dirty bits are
     * set. A view outside those blocks keeps what an earlier pass wrote, even though its local
     * still holds a default.
     */
    @Override
    protected void executeBindings() {

        long dirtyFlags;
        // Reading and clearing the flags together means a setter that runs during this pass raises
        // a fresh bit and requests another rebind, so its change is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // Works on snapshots of both fields, so a setter replacing them mid-pass does not mix old
        // and new values.
        boolean localSelected = this.selected;

        PaymentSelectorOfferUiModel localOffer = this.offer;

        boolean localIsEnabled = false;
        boolean localTitleVisible = false;
        boolean localSubtitleVisible = false;
        boolean localFooterVisible = false;

        Drawable localBackground = null;

        SpannedString localLegalLabel = null;
        int localTextColor = 0;
        SpannableString localFooterLabel = null;
        SpannableString localSubTitleLabel = null;
        int localDrawableTintColor = 0;
        SpannableString localPriceDetailLabel = null;
        SpannableString localTitleLabel = null;

        if ((dirtyFlags & 0b111) != 0) {
            // Everything in this block depends only on the offer, so it runs for bits 0b10 and
            // 0b100 but not for a selected-only change (0b1).
            if ((dirtyFlags & 0b110) != 0) {
                FormatterUiModel localFooter = null;
                FormatterUiModel localTitle = null;
                FormatterUiModel localSubtitle = null;
                if (localOffer != null) {

                    localFooterLabel = localOffer.getFooterLabel(getRoot().getContext());
                    localIsEnabled = localOffer.isEnabled();
                    localFooter = localOffer.getFooter();
                    localLegalLabel = localOffer.getLegalLabel(getRoot().getContext());
                    localSubTitleLabel = localOffer.getSubtitleLabel(getRoot().getContext());
                    localPriceDetailLabel = localOffer.getPriceDetailLabel(getRoot().getContext());
                    localTitle = localOffer.getTitle();
                    localSubtitle = localOffer.getSubtitle();
                    localTitleLabel = localOffer.getTitleLabel(getRoot().getContext());
                }

                // Both colours take the enabled state read just above, so this must follow the
                // first block.
                if (localOffer != null)
                {
                    localTextColor = localOffer.getTextColor(getRoot().getContext(), localIsEnabled);
                    localDrawableTintColor = localOffer.getDrawableTintColor(getRoot().getContext(), localIsEnabled);
                }

                // Title, subtitle and footer are each shown only when their model is present. The
                // label text is set separately.
                localFooterVisible = localFooter != null;
                localTitleVisible = localTitle != null;
                localSubtitleVisible = localSubtitle != null;
            }

            // The background depends on both offer and selected, which is why it sits under the
            // wider 0b111 mask. When only selected changed, the offer is still read here while the
            // other locals keep their defaults.
            if (localOffer != null)
            {
                localBackground = localOffer.getBackground(getRoot().getContext(), localSelected);
            }
        }

        if ((dirtyFlags & 0b111) != 0) {
            ViewBindingAdapter.setBackground(this.contentLayout, localBackground);
        }
        if ((dirtyFlags & 0b110) != 0) {
            // A card whose offer is disabled neither accepts clicks nor can take focus.
            this.contentLayout.setClickable(localIsEnabled);
            this.contentLayout.setFocusable(localIsEnabled);
            TextViewBindingAdapter.setText(this.titleText, localTitleLabel);
            ViewVisibilityBindings.setVisibleOrGone(this.titleText, localTitleVisible);
            TextViewBindingAdapter.setText(this.subtitleText, localSubTitleLabel);
            // Subtitle and legal text share one colour derived from the enabled state. The
            // subtitle also receives a separate tint colour through bindDrawableTintColor.
            this.subtitleText.setTextColor(localTextColor);
            TextViewBindingAdaptersKt.bindDrawableTintColor(this.subtitleText, localDrawableTintColor);
            ViewVisibilityBindings.setVisibleOrGone(this.subtitleText, localSubtitleVisible);
            TextViewBindingAdapter.setText(this.footerText, localFooterLabel);
            ViewVisibilityBindings.setVisibleOrGone(this.footerText, localFooterVisible);
            TextViewBindingAdapter.setText(this.priceDetailText, localPriceDetailLabel);
            TextViewBindingAdapter.setText(this.legalText, localLegalLabel);
            this.legalText.setTextColor(localTextColor);
        }
        if ((dirtyFlags & 0b100) != 0) {

            // Runs only on the full-rebind pass, which in this class only invalidateAll triggers.
            // The callback never needs rebinding because it reads the current offer when invoked.
            DesignSystemBindingAdapters.bindClickAction(this.contentLayout, false, null, this.mCallback, null, false);
        }
    }

    /**
     * Reached through mCallback with source id 1. Nothing happens when no offer is set or the
     * offer has no onClick.
     */
    @Override
    public Unit _internalCallbackInvoke(int sourceId) {
        // localize variables for thread safety

        PaymentSelectorOfferUiModel offer = this.offer;
        if (offer != null) {
            kotlin.jvm.functions.Function0<Unit> function0 = offer.getOnClick();

            if (function0 != null) {
                function0.invoke();
            }
        }

        // Returns null where a Unit is declared, so callers of the click action get no value back.
        return null;
    }
}
