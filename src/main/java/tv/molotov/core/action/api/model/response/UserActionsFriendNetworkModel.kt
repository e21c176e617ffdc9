/*
 * Deserializes a friend's muted flag from the JSON key "is_muted".
 */
package tv.molotov.core.action.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserActionsFriendNetworkModel(
    @SerialName("is_muted") val muted: Boolean
)
