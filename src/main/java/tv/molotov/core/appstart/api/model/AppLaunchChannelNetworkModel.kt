/*
 * Holds one launch channel's badge state, decoded from JSON with snake_case keys.
 */
package tv.molotov.core.appstart.api.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import tv.molotov.core.shared.api.model.ExecuteActionNetworkModel

/**
 * Only badge_text and execute_actions may be absent; a missing badged or badge_count fails
 * decoding.
 */
@Serializable
data class AppLaunchChannelNetworkModel(
    val badged: Boolean,
    @SerialName("badge_text")
    val badgeText: String? = null,
    @SerialName("execute_actions")
    val executeActions: List<ExecuteActionNetworkModel>? = null,
    @SerialName("badge_count")
    val badgeCount: Int
)
