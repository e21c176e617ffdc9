/*
 * Lists the kinds of video item, each tied to a lowercase snake_case wire string through
 * SerialName.
 */
package tv.molotov.core.shared.api.model.items

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding matches the SerialName strings rather than the constant names, so HOT_REPLAY must
 * arrive as hot_replay.
 */
@Serializable
enum class VideoType {
    @SerialName("broadcast") BROADCAST,
    @SerialName("channel") CHANNEL,
    @SerialName("continue_watching") CONTINUE_WATCHING,
    @SerialName("external_vod") EXTERNAL_VOD,
    @SerialName("record") RECORD,
    @SerialName("vod") VOD,
    @SerialName("trailer") TRAILER,
    @SerialName("hot_record") HOT_RECORD,
    @SerialName("hot_replay") HOT_REPLAY,
    @SerialName("replay") REPLAY
}
