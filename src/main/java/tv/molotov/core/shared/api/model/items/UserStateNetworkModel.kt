/*
 * Holds the user's flags for an item as decoded from JSON; any flag missing from the payload reads
 * as false.
 */
package tv.molotov.core.shared.api.model.items

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserStateNetworkModel(
    @SerialName("in_user_channel") val inMyChannel: Boolean = false,
    @SerialName("notification_enabled") val notificationEnabled: Boolean = false,
    @SerialName("in_favorites") val inFavorites: Boolean = false
)
