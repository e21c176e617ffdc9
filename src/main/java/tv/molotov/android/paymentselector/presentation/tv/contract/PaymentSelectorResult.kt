/*
 * Serializable pairing of a success flag with an optional actions string.
 */
package tv.molotov.android.paymentselector.presentation.tv.contract

import kotlinx.serialization.Serializable

@Serializable
data class PaymentSelectorResult(
    val isSuccess: Boolean,
    val actions: String?,
)
