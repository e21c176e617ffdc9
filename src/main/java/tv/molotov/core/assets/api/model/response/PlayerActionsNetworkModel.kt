/*
 * Decodes player actions; a missing watch_next_episode key decodes as null rather than failing.
 */
package tv.molotov.core.assets.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlayerActionsNetworkModel(
    @SerialName("watch_next_episode") val watchNextEpisode: WatchNextEpisodeNetworkModel? = null,
)
