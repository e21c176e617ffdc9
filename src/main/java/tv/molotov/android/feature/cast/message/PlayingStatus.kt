/*
 * Playback status holding the is_playing flag, the current_seek and current_live positions and a
 * duration, each mapped from its snake_case JSON name.
 */
package tv.molotov.android.feature.cast.message

import unnamed.JsonFieldName

data class PlayingStatus(
    @JsonFieldName("is_playing") val isPlaying: Boolean,
    @JsonFieldName("current_seek") val currentSeekPosition: Long,
    @JsonFieldName("current_live") val currentLivePosition: Long,
    val duration: Long
) : StatusMessage()
