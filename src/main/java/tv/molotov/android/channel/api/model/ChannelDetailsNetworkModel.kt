/*
 * Serializable payload for a channel details response: the channel, its content sections and
 * optional advertising data.
 */
package tv.molotov.android.channel.api.model

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.AdvertisingNetworkModel
import tv.molotov.core.shared.api.model.SectionNetworkModel
import tv.molotov.core.shared.api.model.items.ChannelNetworkModel

/**
 * advertising defaults to null, so JSON without that field still decodes.
 */
@Serializable
data class ChannelDetailsNetworkModel(
    val channel: ChannelNetworkModel,
    val sections: List<SectionNetworkModel>,
    val advertising: AdvertisingNetworkModel? = null
)
