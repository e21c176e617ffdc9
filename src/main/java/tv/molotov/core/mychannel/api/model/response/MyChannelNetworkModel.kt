/*
 * Decoded response for the user's channel: a list of sections, channel information, an optional
 * empty view and shuffle filters, each read from its JSON key.
 */
package tv.molotov.core.mychannel.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.EmptyViewNetworkModel
import tv.molotov.core.shared.api.model.SectionNetworkModel

/**
 * All properties except shuffleFilters have defaults, so their keys may be absent; shuffleFilters
 * has no default, so its key must appear, though it may be null.
 */
@Serializable
data class MyChannelNetworkModel(
        @SerialName("sections")
        val sections: List<SectionNetworkModel> = listOf(),
        @SerialName("data")
        val myChannelInformations: MyChannelInformationNetworkModel = MyChannelInformationNetworkModel(),
        @SerialName("empty_view")
        val emptyView: EmptyViewNetworkModel? = null,
        @SerialName("shuffle_filters")
        val shuffleFilters: List<ShuffleNetworkModel>?,
)
