/*
 * Response wrapper whose JSON field "link" decodes into jsonUrl, null when missing.
 */
package tv.molotov.component.liveChannel.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LiveChannelResponseNetworkModel(
    @SerialName("link")
    val jsonUrl: String? = null,
)
