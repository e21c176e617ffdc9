/*
 * Decodes a program details payload with kotlinx.serialization into one program item plus optional
 * page, casting, episode sections, offer and ratings. The two episode section lists are read from
 * snake_case JSON keys through SerialName.
 */
package tv.molotov.core.program.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.OfferNetworkModel
import tv.molotov.core.shared.api.model.PageNetworkModel
import tv.molotov.core.shared.api.model.SectionNetworkModel
import tv.molotov.core.shared.api.model.items.ItemNetworkModel

/**
 * Only program has no default, so decoding fails if that key is absent, while every other absent
 * key becomes null.
 */
@Serializable
data class ProgramDetailsNetworkModel(
    public val page: PageNetworkModel? = null,
    public val program: ItemNetworkModel,
    public val casting: SectionNetworkModel? = null,
    @SerialName("channel_episode_sections") public val channelEpisodeSections: List<SectionNetworkModel>? = null,
    @SerialName("program_episode_sections") public val programEpisodeSections: List<SectionNetworkModel>? = null,
    public val offer: OfferNetworkModel? = null,
    public val ratings: RatingsNetworkModel? = null,
)
