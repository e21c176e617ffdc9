/*
 * Builds modal parameters from a BundleOption. A null payment title or description becomes an
 * empty string, and logoUrl and terms pass through as they are.
 */
package unnamed

import tv.molotov.android.subscription.options.presentation.modal.PaymentModalParams

fun BundleOption.toPaymentModalParams(): PaymentModalParams {
    return PaymentModalParams(
        title = paymentTitle.orEmpty(),
        description = paymentDescription.orEmpty(),
        logoUrl = logoUrl,
        terms = terms
    )
}
