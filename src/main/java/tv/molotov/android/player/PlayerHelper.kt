package tv.molotov.android.player

import unnamed.Logger
import unnamed.PlaybackStream

/**
 * The player's audience measurement (the measurement SDK's session for the playing stream).
 * That SDK is not served, so this stand-in keeps the measurement session's state (the stream, its
 * metadata, playing or not, the position source) and logs each change; nothing is sent.
 */
class PlayerHelper {

    private var stream: PlaybackStream? = null
    private var metadata: Map<String, String> = emptyMap()
    private var positionProvider: (() -> Long)? = null
    private var playing = false
    private var live = false
    private var behindLive = false
    private var muted = false

    /** The stream is ready; a live stream played well behind its edge counts as time-shifted. */
    fun onReady(stream: PlaybackStream, isBehindLiveOffset: Boolean) {
        this.stream = stream
        behindLive = isBehindLiveOffset
        Logger.debug("measurement: ready %s (behind live: %s)", stream.title, isBehindLiveOffset)
    }

    fun onFirstFrame(stream: PlaybackStream) {
        this.stream = stream
        metadata = stream.getMeasurementTags() ?: emptyMap()
        Logger.debug("measurement: first frame, %d tags", metadata.size)
    }

    /** Measured playback starts; [position] gives the player's position when it is reported. */
    fun start(isLive: Boolean, position: () -> Long) {
        live = isLive
        positionProvider = position
        playing = true
        Logger.debug("measurement: play at %d (live: %s)", position(), isLive)
    }

    fun stop() {
        if (!playing) return
        playing = false
        Logger.debug("measurement: stop at %d", positionProvider?.invoke() ?: 0L)
    }

    fun onAdBreakStart() {
        stop()
        Logger.debug("measurement: ad break")
    }

    /** The session tracker's answer carries the measurement metadata of what plays now. */
    fun onSessionData(data: Map<String, String>?, position: () -> Long) {
        if (data == null) return
        metadata = data
        positionProvider = position
        Logger.debug("measurement: metadata %s", data.keys)
    }

    fun onAudioGain(stream: PlaybackStream) {
        this.stream = stream
        muted = false
        Logger.debug("measurement: audio back")
    }

    fun onAudioLoss() {
        muted = true
        Logger.debug("measurement: audio lost")
    }

    /** Ends the measurement session: nothing is kept for the next stream. */
    fun release() {
        stop()
        stream = null
        metadata = emptyMap()
        positionProvider = null
        behindLive = false
        muted = false
    }
}
