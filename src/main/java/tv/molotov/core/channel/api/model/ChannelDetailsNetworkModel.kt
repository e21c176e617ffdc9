/*
 * Serializable payload of the channel details endpoint: the channel itself plus the sections shown
 * for it.
 */
package tv.molotov.core.channel.api.model

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.SectionNetworkModel
import tv.molotov.core.shared.api.model.items.ChannelNetworkModel

@Serializable
data class ChannelDetailsNetworkModel(
    val channel: ChannelNetworkModel,
    val sections: List<SectionNetworkModel>
)
