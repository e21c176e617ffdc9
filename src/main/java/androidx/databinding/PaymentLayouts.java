package androidx.databinding;

import android.view.View;

import unnamed.R;

/**
 * The root mapper's part for the phone payment selector (PaymentSelectorFragment): its layout, with
 * the two offer cards it includes. The paymentselector module's own mapper and its Impls stay out
 * (another version's view model).
 */
final class PaymentLayouts extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.fragment_payment_selector && "layout/fragment_payment_selector_0".equals(tag)) {
            return new tv.molotov.android.paymentselector.databinding.FragmentPaymentSelectorBindingMobileImpl(component, view);
        }
        if (layoutId == R.layout.layout_billing_period_offer_card && "layout/layout_billing_period_offer_card_0".equals(tag)) {
            return new tv.molotov.android.paymentselector.databinding.LayoutBillingPeriodOfferCardBindingMobileImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/fragment_payment_selector_0".equals(tag)) return R.layout.fragment_payment_selector;
        if ("layout/layout_billing_period_offer_card_0".equals(tag)) return R.layout.layout_billing_period_offer_card;
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
