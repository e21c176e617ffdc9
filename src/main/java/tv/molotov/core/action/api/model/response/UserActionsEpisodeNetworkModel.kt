/*
 * Per-episode user state decoded from JSON: recording status, whether a recording is scheduled,
 * watch progress, and watched status.
 */
package tv.molotov.core.action.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * None of the four fields has a default, so a payload missing any of them fails to decode.
 */
@Serializable
data class UserActionsEpisodeNetworkModel(
    @SerialName("recorded")
    val recorded: Boolean,
    @SerialName("record_scheduled")
    val recordScheduled: Boolean,
    @SerialName("watch_progress")
    val watchProgress: Long,
    @SerialName("watched")
    val isWatched: Boolean
)
