/*
 * Describes, as a serializable data class, which playback, recording and recommendation actions an
 * asset allows.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only cast and seek must be present when decoding; every other flag falls back to null when its
 * key is missing.
 */
@Serializable
data class AssetRightsNetworkModel(
    val cast: Boolean,
    val seek: Boolean,
    @SerialName("start_over")
    val startOver: Boolean? = null,
    @SerialName("record_episode")
    val recordEpisode: Boolean? = null,
    @SerialName("record_program")
    val recordProgram: Boolean? = null,
    val recommend: Boolean? = null,
    @SerialName("disable_pause")
    val disablePause: Boolean? = null,
    @SerialName("disable_pip")
    val disablePip: Boolean? = null,
    val record: Boolean? = null
)
