/*
 * Carries a required followed flag decoded from JSON; decoding fails if it is absent.
 */
package tv.molotov.core.action.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class UserActionsPersonNetworkModel(
    val followed: Boolean
)
