/*
 * Turns player callbacks into analytics: each callback logs, then sends a player-category
 * TrackingEvent through Tracker, forwards to the Youbora tracker, updates the Estat tagger, or
 * several of these. trackPlayerInit opens a session whose attributes go into every Tracker event
 * until trackSessionStop clears it, so init is expected before the other callbacks. Without a
 * session, events carry an empty attribute map. When no Youbora tracker is obtained, every Youbora
 * call is a no-op, but Tracker events are still sent.
 */
package unnamed

import tv.molotov.android.cyrillx.tracker.TrackingEvent
import android.app.Activity
import android.media.AudioManager
import android.text.TextUtils
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.ExoPlayer
import unnamed.VideoSession as Notifier
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.player.controller.PlayerCallback
import tv.molotov.player.tracking.VideoTrackerCallback

open class VideoAnalyticsTracker protected constructor(config: ClientInfo) : VideoTrackerCallback {
    /**
     * Null when obtain returns no tracker; every use goes through ?. so the Youbora side is
     * skipped rather than failing.
     */
    private val analytics: YouboraTracker? = YouboraTracker.obtain(config)
    /**
     * Current session, whose attributes are added to events; null before init and after stop.
     */
    private var videoSession: Notifier? = null
    /**
     * Taken from the stream's isSeekable at init; when true, start skips startMonitoring and stop
     * skips releasing and resetting the Youbora tracker.
     */
    private var isSessionRestored: Boolean = false

    private fun logPrefix(): String {
        return "%s"
    }

    private fun clearVideoSession() {
        videoSession = null
    }

    /**
     * Discards any previous session first, then starts a Youbora session only if the new session
     * has an id.
     */
    override fun trackPlayerInit(activity: Activity, player: ExoPlayer, currentStream: PlaybackStream, mainStream: PlaybackStream?) {
        Logger.d(logPrefix(), "/init")
        if (videoSession != null) {
            clearVideoSession()
        }
        videoSession = Notifier(currentStream)
        isSessionRestored = currentStream.isSeekable
        videoSession?.sessionId?.let { sessionId ->
            analytics?.startSession(activity, currentStream, player, sessionId, isSessionRestored, mainStream)
        }
    }

    /**
     * If init never ran, the start event is still sent, only with empty session attributes.
     */
    override fun trackSessionStart(player: ExoPlayer, stream: PlaybackStream) {
        Logger.d(logPrefix(), "/start")
        if (!isSessionRestored) {
            analytics?.startMonitoring()
        }
        Tracker.track(buildActionEvent("start_session", videoSession).build())
    }

    override fun trackStartOver() {
        Logger.d(logPrefix(), "/startOver")
        analytics?.fireEvent("action_start_over", null)
        Tracker.track(buildActionEvent("action_start_over", videoSession).build())
    }

    /**
     * The stop event is built before clearVideoSession, so it still carries this session's
     * attributes, and events after it carry none until the next init. The Estat tagger is released
     * whatever isSessionRestored is.
     */
    override fun trackSessionStop(positionMs: Long, reason: String, favorite: Boolean) {
        Logger.d(logPrefix(), "/stop")
        EstatTracker.releaseTagger()
        if (!isSessionRestored) {
            analytics?.release()
            YouboraTracker.reset()
        }
        Tracker.track(
            buildPositionActionEvent("stop_session", videoSession, positionMs)
                .putCustomAttribute("favorite_button_clicked", favorite)
                .build()
        )
        clearVideoSession()
    }

    /**
     * The position comes from the callback at call time, not from a parameter.
     */
    override fun trackActionPlay(stream: PlaybackStream?, callback: PlayerCallback) {
        Logger.d(logPrefix(), "/play")
        EstatTracker.trackPlay(stream, callback)
        Tracker.track(buildPositionActionEvent("action_play", videoSession, callback.position).build())
    }

    override fun trackActionPause(positionMs: Long, favorite: Boolean) {
        Logger.d(logPrefix(), "/pause")
        EstatTracker.trackPause()
        Tracker.track(
            buildPositionActionEvent("action_pause", videoSession, positionMs)
                .putCustomAttribute("favorite_button_clicked", favorite)
                .build()
        )
    }

    /**
     * The position attribute is the destination: a seek from 1000 to 5000 sends position "5000",
     * from_position "1000" and to_position "5000".
     */
    override fun trackActionSeek(srcPosition: Long, destPosition: Long, stream: PlaybackStream?, callback: PlayerCallback) {
        Logger.d(logPrefix(), "/seek")
        EstatTracker.trackSeek(srcPosition, destPosition, stream, callback)
        Tracker.track(
            buildPositionActionEvent("action_seek", videoSession, destPosition)
                .putCustomAttribute("from_position", srcPosition.toString())
                .putCustomAttribute("to_position", destPosition.toString())
                .build()
        )
    }

    /**
     * Only logs; this case sends no event.
     */
    override fun trackActionSeekStartOverFriction() {
        Logger.d(logPrefix(), "/seekFriction")
    }

    override fun trackFirstFrame(audioManager: AudioManager, stream: PlaybackStream?, callback: PlayerCallback) {
        Logger.verbose(logPrefix(), "/firstFrame")
        // The Estat tagger starts here, at the first frame, and is released in trackSessionStop.
        EstatTracker.initTagger(audioManager, stream, callback)
        Tracker.track(buildActionEvent("first_frame", videoSession).build())
    }

    override fun trackStateReady(playWhenReady: Boolean, positionMs: Long) {
        Logger.verbose(logPrefix(), "/ready")
        // start_playing is sent only when the player is set to play; a ready state while paused
        // sends nothing.
        if (playWhenReady) {
            Tracker.track(buildPositionActionEvent("start_playing", videoSession, positionMs).build())
        }
    }

    override fun trackPositionDiscontinuity(reason: String) {
        Logger.i(logPrefix(), "/positionDiscontinuity ($reason)")
        Tracker.track(
            buildEvent("position_discontinuity", videoSession)
                .putCustomAttribute("reason", reason)
                .build()
        )
    }

    /**
     * Sends the error's attribute map plus its reason, whereas the PlaybackException overload of
     * trackError sends the attributes only.
     */
    override fun trackVisibleError(playerError: PlayerError) {
        Logger.warn(logPrefix(), "/visiblePlayerError")
        Tracker.track(
            buildEvent("player_displayed_error", videoSession)
                .putCustomAttributes(playerError.attributes)
                .putCustomAttribute("reason", playerError.reason)
                .build()
        )
    }

    /**
     * This overload is chosen when the argument's static type is ExoPlaybackException; it reaches
     * Youbora only and sends no Tracker event.
     */
    override fun trackError(playbackException: ExoPlaybackException) {
        analytics?.fireError(playbackException)
    }

    /**
     * Maps the exception to a PlayerError and sends its attributes to Tracker only; Youbora is not
     * told through this overload.
     */
    override fun trackError(playbackException: PlaybackException) {
        Logger.warn(logPrefix(), "/playerError")
        val playerError: PlayerError = PlayerErrorMapper.getPlayerError(playbackException)
        Tracker.track(
            buildEvent("player_error", videoSession)
                .putCustomAttributes(playerError.attributes)
                .build()
        )
    }

    override fun trackDecoderWorkaround(usedDecoder: String, replacedDecoder: String) {
        Logger.warn(
            logPrefix(), "%s'", "%s%s", "%s' instead of '", "%s%s", "/decoderWorkaround - using decoder '",
            usedDecoder, replacedDecoder
        )
        // device_abis joins the supported ABIs with a comma and a space, as in "arm64-v8a,
        // armeabi-v7a".
        Tracker.track(
            buildEvent("decoder_workaround", videoSession)
                .putCustomAttribute("used_decoder", usedDecoder)
                .putCustomAttribute("replaced_decoder", replacedDecoder)
                .putCustomAttribute("device_abis", TextUtils.join(", ", HardwareUtils.supportedAbis))
                .build()
        )
    }

    override fun trackVideoEnds() {
        Logger.verbose(logPrefix(), "/videoEnds")
        Tracker.track(buildEvent("video_ends", videoSession).build())
    }

    /**
     * The bitrate is sent as a decimal string with a separate unit attribute: 2500000 gives
     * bitrate "2500000" and unit "bits per second".
     */
    override fun trackBitrateSwitch(bitrate: Int) {
        Logger.i(logPrefix(), "/bitrateChanged ($bitrate)")
        Tracker.track(
            buildActionEvent("bitrate_changed", videoSession)
                .putCustomAttribute("bitrate", bitrate.toString())
                .putCustomAttribute("unit", "bits per second")
                .build()
        )
    }

    /**
     * Subtitle and audio changes reach Youbora only; the dimensions may be null and are passed on
     * as they are.
     */
    override fun trackSubtitles(dimensions: Map<String, String>?) {
        Logger.d(logPrefix(), "/subtitles")
        analytics?.fireEvent("action_subtitle", dimensions)
    }

    override fun trackAudio(dimensions: Map<String, String>?) {
        Logger.d(logPrefix(), "/audio")
        analytics?.fireEvent("action_audio", dimensions)
    }

    /**
     * Reports the stream's cache key as the url attribute, alongside the error's attributes.
     */
    override fun trackAdError(playerError: PlayerError, stream: PlaybackStream) {
        Logger.warn(logPrefix(), "/adError")
        Tracker.track(
            buildEvent("player_did_not_play_ad", videoSession)
                .putCustomAttribute("url", stream.getCacheKey())
                .putCustomAttributes(playerError.attributes)
                .build()
        )
    }

    override fun trackPlayerClosing(reason: String) {
        Logger.verbose(logPrefix(), "/playerClosing - reason: $reason")
        Tracker.track(
            buildEvent("player_closing", videoSession)
                .putCustomAttribute("reason", reason)
                .build()
        )
    }

    /**
     * From here to trackFireStop, each method only forwards to Youbora, so none of them sends a
     * Tracker event and all do nothing when analytics is null.
     */
    override fun trackFireBreakAdStart() {
        analytics?.fireAdBreakStart()
    }

    override fun trackFireBreakAdStop() {
        analytics?.fireAdBreakStop()
    }

    override fun trackFireAdJoin() {
        analytics?.fireAdJoin()
    }

    override fun trackFireAdStart(stream: PlaybackStream) {
        analytics?.fireAdStart(stream)
    }

    override fun trackFireAdQuartile(quartile: Int) {
        // Goes through the open reportQuartile, so a subclass can change how quartiles are
        // reported.
        reportQuartile(quartile)
    }

    override fun trackFireAdStop() {
        analytics?.fireAdStop()
    }

    override fun trackBufferBegin() {
        analytics?.fireBufferBegin()
    }

    override fun trackBufferEnd() {
        analytics?.fireBufferEnd()
    }

    override fun trackSeekBegin() {
        analytics?.fireSeekBegin()
    }

    override fun trackSeekEnd() {
        analytics?.fireSeekEnd()
    }

    override fun trackFireEvent(eventName: String, dimensions: HashMap<String, String>?) {
        analytics?.fireEvent(eventName, dimensions)
    }

    override fun trackFireJoin() {
        analytics?.fireJoin()
    }

    override fun trackFirePause() {
        analytics?.firePause()
    }

    override fun trackFireResume() {
        analytics?.fireResume()
    }

    override fun trackFireStop() {
        analytics?.fireStop()
    }

    companion object {
        private val TAG: String = VideoAnalyticsTracker::class.java.simpleName

        /**
         * An action event repeats the action both as the event name and as an "action" attribute,
         * added after the session attributes.
         */
        private fun buildActionEvent(action: String, session: Notifier?): TrackingEvent.Builder {
            return TrackingEvent.Builder()
                .setCategory("player")
                .setName(action)
                .putCustomAttributes(sessionAttributes(session))
                .putCustomAttribute("action", action)
        }

        private fun buildPositionActionEvent(action: String, session: Notifier?, position: Long): TrackingEvent.Builder {
            // The position is sent as a decimal string, so 1500 becomes "1500".
            return buildActionEvent(action, session).putCustomAttribute("position", position.toString())
        }

        /**
         * Same as buildActionEvent, but without the action attribute.
         */
        private fun buildEvent(eventName: String, session: Notifier?): TrackingEvent.Builder {
            return TrackingEvent.Builder().setCategory("player").setName(eventName).putCustomAttributes(sessionAttributes(session))
        }

        private fun sessionAttributes(session: Notifier?): Map<String, Any> {
            // A fresh empty map stands in for a missing session, so the builders never receive
            // null.
            return session?.attributes ?: HashMap()
        }
    }

    /**
     * By default sends the quartile straight to Youbora; an override replaces this step for
     * trackFireAdQuartile.
     */
    open fun reportQuartile(quartile: Int) {
        analytics?.fireAdQuartile(quartile)
    }
}
