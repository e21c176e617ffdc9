/*
 * Serializable stream description read from snake_case JSON keys through SerialName;
 * cdnDecisionUrl, suffixUrl, url and videoFormat are required, while absent dttNames and
 * dvrWindowLength become null and loopVideo false.
 */
package tv.molotov.core.assets.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key video_type fills streamType, decoded as a StreamTypeNetworkModel.
 */
@Serializable
data class StreamNetworkModel(
    @SerialName("cdn_decision_url")
    val cdnDecisionUrl: String,
    @SerialName("dtt_names")
    val dttNames: List<String>? = null,
    @SerialName("dvr_window_length")
    val dvrWindowLength: Int? = null,
    @SerialName("loop_video")
    val loopVideo: Boolean = false,
    @SerialName("suffix_url")
    val suffixUrl: String,
    val url: String,
    @SerialName("video_format")
    val videoFormat: String,
    @SerialName("video_type")
    val streamType: StreamTypeNetworkModel
)
