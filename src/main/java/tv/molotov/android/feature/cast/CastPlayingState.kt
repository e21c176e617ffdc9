/*
 * Shared mutable playback fields in a singleton, each starting at zero or false.
 */
package tv.molotov.android.feature.cast

object CastPlayingState {
    var duration: Long = 0L
    var currentSeekPosition: Long = 0L
    var currentLivePosition: Long = 0L
    var isPlaying: Boolean = false
    var isFinished: Boolean = false
}
