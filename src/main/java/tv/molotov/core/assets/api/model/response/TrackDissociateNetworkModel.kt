/*
 * Holds audio and text tracks as two separate lists decoded from JSON.
 */
package tv.molotov.core.assets.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to empty lists rather than null.
 */
@Serializable
data class TrackDissociateNetworkModel(
    @SerialName("track_audio")
    val audioTracks: List<SingleTrackNetworkModel> = emptyList(),
    @SerialName("track_text")
    val textTracks: List<SingleTrackNetworkModel> = emptyList(),
)
