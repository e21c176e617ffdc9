/*
 * Holds one track filter option: its labels plus audio and text track strings.
 */
package tv.molotov.core.assets.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails unless every key is present.
 */
@Serializable
data class TrackFilterNetworkModel(
    val label: String,
    @SerialName("short_label")
    val shortLabel: String,
    @SerialName("track_audio")
    val trackAudio: String,
    @SerialName("track_text")
    val trackText: String,
)
