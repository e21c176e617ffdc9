/*
 * Lists stream kinds, and decoding maps each lowercase JSON string named in SerialName to its
 * constant.
 */
package tv.molotov.core.assets.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class StreamTypeNetworkModel {
    @SerialName("vod")
    VOD,

    @SerialName("live")
    LIVE,

    @SerialName("live_capture")
    LIVE_CAPTURE,
}
