/*
 * Deserializable payload of optional channel and program lists, null when missing.
 */
package tv.molotov.component.liveChannel.api.model

import kotlinx.serialization.Serializable

@Serializable
data class LiveChannelNetworkModel(
    val channels: List<ChannelNetworkModel>? = null,
    val programs: List<ProgramNetworkModel>? = null
)
