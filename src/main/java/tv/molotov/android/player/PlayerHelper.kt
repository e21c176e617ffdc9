package tv.molotov.android.player

import unnamed.PlaybackStream

/**
 * The player's audience measurement, as the player presenter drives it: each playback event is
 * handed on to [NielsenTracker], which reports it through the measurement SDK.
 */
class PlayerHelper internal constructor(private val tracker: NielsenTracker) {

    /** The stream is ready; a live stream played well behind its edge counts as time-shifted. */
    fun onReady(stream: PlaybackStream, isBehindLiveOffset: Boolean) =
        tracker.onContentChanged(stream, isBehindLiveOffset)

    fun onFirstFrame(stream: PlaybackStream) = tracker.onStreamStart(stream)

    /** Measured playback starts; [position] gives the player's position when it is reported. */
    fun start(isLive: Boolean, position: () -> Long) = tracker.startTracking(isLive, position)

    fun stop() = tracker.pauseTracking()

    /** Guess: an ad break pauses the measured content. */
    fun onAdBreakStart() = tracker.pauseTracking()

    /** The session tracker's answer carries the measurement metadata of what plays now. */
    fun onSessionData(data: Map<String, String>?, position: () -> Long) {
        if (data == null) return
        tracker.onMetadataChanged(data, position)
    }

    /** Guess: with the audio back, the stream's channel and metadata are sent again in the kept mode. */
    fun onAudioGain(stream: PlaybackStream) = tracker.onStreamUpdate(stream)

    /** Guess: the audio focus is lost, so the session ends, keeping its live or time-shifted mode. */
    fun onAudioLoss() = tracker.resetState()

    /** Ends the measurement session. */
    fun release() = tracker.endSession()
}
