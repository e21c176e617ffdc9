/*
 * Serializable payment modal result holding a single continueToPayment flag.
 */
package tv.molotov.android.subscription.options.presentation.modal

import kotlinx.serialization.Serializable

@Serializable
data class PaymentModalResponse(
    val continueToPayment: Boolean,
)
