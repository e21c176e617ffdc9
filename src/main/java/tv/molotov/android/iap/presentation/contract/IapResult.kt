/*
 * Serializable result holding a success flag and an optional actions string.
 */
package tv.molotov.android.iap.presentation.contract

import kotlinx.serialization.Serializable

@Serializable
data class IapResult(
    val isSuccess: Boolean,
    val actions: String?,
)
