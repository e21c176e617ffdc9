/*
 * Wraps the optional next-episode offer for the player, mutable and null by default.
 */
package tv.molotov.model.player

import com.google.gson.annotations.SerializedName

data class PlayerActions(
    @SerializedName("watch_next_episode")
    var watchNextEpisode: WatchNextEpisode? = null
)
