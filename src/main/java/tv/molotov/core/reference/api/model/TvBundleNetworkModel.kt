/*
 * Serializable network shape of a TV bundle, mapping snake-case JSON keys onto fields; the stream
 * cap and both flags accept null.
 */
package tv.molotov.core.reference.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TvBundleNetworkModel(
    val id: String,
    val title: String,
    @SerialName("max_streams") val maxStreams: Int?,
    @SerialName("is_charged") val isCharged: Boolean?,
    @SerialName("view_is_disabled") val viewIsDisabled: Boolean?,
    @SerialName("channel_ids") val channelIds: List<String>
)
