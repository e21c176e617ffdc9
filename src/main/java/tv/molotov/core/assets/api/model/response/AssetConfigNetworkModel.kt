/*
 * Decodes an asset's playback settings from snake_case JSON keys, and each field falls back to
 * null when its key is missing.
 */
package tv.molotov.core.assets.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssetConfigNetworkModel(
    @SerialName("max_bitrate") val maxBitrate: Int? = null,
    @SerialName("position") val position: Long? = null,
    @SerialName("max_play_duration") val maxPlayDuration: Long? = null,
    @SerialName("start_over_offset") val startOverOffset: Long? = null
)
