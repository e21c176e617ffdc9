/*
 * Reports a video session to a server. Player events such as play, pause, seek, stop and exit are
 * sent one request each. While a stream runs, a repeating ping sends the player state, position
 * and stream metadata. Every request is built from the values the Callback returns and enqueued
 * through ApiCalls. VideoSessionCallback then dispatches the actions in the response and maps 403
 * error codes to Callback methods. The url and interval come from the constructor or changeStream.
 * onStreamChanged starts the ping and the screen-time timer; onStop and stopAll end them. The
 * pingRunning and isSuspended flags, which all of these share, decide what is sent and which
 * responses are acted on.
 */
package tv.molotov.android.player

import android.content.Context
import android.os.Handler
import android.os.Looper

import java.net.HttpURLConnection

import retrofit2.Call

import tv.molotov.android.App
import tv.molotov.model.action.Action
import tv.molotov.model.action.getPayloadAsMap
import tv.molotov.model.handle
import tv.molotov.model.player.VideoSessionResponse
import tv.molotov.model.player.VideoTrackerConfig
import tv.molotov.model.request.VideoSessionRequest
import tv.molotov.network.api.ApiCalls

import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.ArrayUtils
import unnamed.Logger
import unnamed.PlaybackStream
import unnamed.VideoSessionRequestFormatter

class VideoSessionTracker(context: Context, trackerConfig: VideoTrackerConfig, playerCallback: Callback, private val updateNielsen: Function1<Map<String, String>?, Unit>) {
    /**
     * Implemented by the player. Its properties are read again for every request, so each request
     * carries the current values.
     */
    interface Callback {
        /**
         * @return player position pointer
         */
        val playerPosition: Long

        /**
         * @return player playing state
         */
        val playerState: String

        /**
         * @return stream metadata
         */
        val streamMetadata: Map<String, String>

        /**
         * Called when the screen time limit is exceeded.
         */
        fun screenTimeExceeded()

        /**
         * Show button to trigger paywall page.
         */
        fun showPremiumCta(action: Action)

        /**
         * Show the parental control popup & block playback.
         */
        fun parentalControlRequired()

        /**
         * Block playback.
         */
        fun screenLimitReached()

        /**
         * Invalidate the stream and explain to the user why he cannot access this media.
         */
        fun contentRatingError()
    }

    /**
     * A nested class, so it can reach the tracker's private flags and callback.
     */
    private class VideoSessionCallback(context: Context?, private val tracker: VideoSessionTracker, tag: String) : ApiCallback<VideoSessionResponse>(context, tag) {
        override fun onSuccessful(response: VideoSessionResponse?) {
            super.onSuccessful(response)
            if (response == null) return
            // if tracker is stopped then ignore response
            if (!tracker.pingRunning) return
            Logger.warn(response.actions?.toString())
            if (ArrayUtils.isEmpty(response.actions)) return
            val actions: MutableList<Action> = ArrayList()

            // handle premium cta button
            for (action in response.actions!!) {
                if (action.type == "show_mplus_teasing_player_button") {
                    tracker.callback.showPremiumCta(action)
                }
                if (action.type != "show_mplus_teasing_player_button") actions.add(action)
            }
            val filteredActions: MutableList<Action> = ArrayList()
            for (action in actions) {
                val nielsen = action.type == "update_tracking"
                if (nielsen) {
                    // The map may be null, and the constructor's function type accepts null, so it
                    // is passed on unchanged.
                    val nielsenMetadata = action.getPayloadAsMap("nielsen_metadata")
                    Logger.info("Handle update Nielsen metadata tracking action with $nielsenMetadata")
                    tracker.updateNielsen(nielsenMetadata)
                }
                if (!nielsen) filteredActions.add(action)
            }
            filteredActions.handle()
        }

        override fun onApiError(apiError: ApiError) {
            super.onApiError(apiError)
            // Only 403 errors get specific handling; every other status goes only to the base
            // callback. Codes other than 900 to 903 are ignored.
            if (apiError.statusCode != HttpURLConnection.HTTP_FORBIDDEN) return
            when (apiError.errorCode) {
                // Logged, then playback is blocked.
                900 -> {
                    Logger.debug("Too many simultaneous streams")
                    tracker.callback.screenLimitReached()
                }
                901 -> {
                    Logger.warn("Content rating error")
                    tracker.callback.contentRatingError()
                }
                902 -> {
                    Logger.warn("Parental code required")
                    tracker.callback.parentalControlRequired()
                }
                903 -> {
                    Logger.warn("Smart paywall credits over")
                    // The error's own actions go to the generic action handler.
                    tracker.handleApiActions(apiError)
                }
            }
        }
    }

    // ==========
    // Attributes
    // ==========
    private val callback: Callback = playerCallback

    // Tracks
    private var url: String? = null
    /**
     * Stored in milliseconds: a config interval of 30 becomes 30000. If it is 0, the ping runnable
     * reposts itself with no delay, and only the 500 ms guard in sendPing limits the requests.
     */
    private var interval: Long = 0
    private var isLive = false
    /**
     * True from startPing until stopPing or applyConfig. It also decides whether responses are
     * acted on.
     */
    private var pingRunning = false
    /**
     * Set in onStreamChanged. While it is true, every public event method returns without doing
     * anything.
     */
    private var isSuspended = false
    /**
     * In milliseconds; 0 means no screen timer.
     */
    private var screenTimeLimit: Long = 0
    private var lastPingTime: Long = 0

    // Handlers
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A Handler with no arguments uses the looper of the thread that builds the tracker. The ping
     * loop, the screen timer and the network enqueue all run there.
     */
    private val pingHandler = Handler()

    // ==================
    // Constant Callbacks
    // ==================
    private val responseCallback: ApiCallback<VideoSessionResponse> = VideoSessionCallback(context, this, TAG)

    // ==================
    // Private Processing
    // ==================

    private val pingRunnable: Runnable = object : Runnable {
        // Each run sends a ping and then schedules itself again. The loop ends only when stopPing
        // removes it. The first ping comes one interval after startPing.
        override fun run() {
            sendPing()
            pingHandler.postDelayed(this, interval)
        }
    }
    private val screenTimeRunnable = Runnable { callback.screenTimeExceeded() }

    private fun handleApiActions(apiError: ApiError) {
        if (!ArrayUtils.isEmpty(apiError.actions)) apiError.actions!!.handle()
    }

    /**
     * Unlike pings, the request is built right away on the calling thread. Any exception from the
     * Callback is caught and logged.
     */
    private fun sendEvent(action: String) {
        try {
            val streamMetadata: Map<String, String> = callback.streamMetadata
            val request: VideoSessionRequest = buildRequest(action, callback, streamMetadata)
            Logger.info("Send request: " + VideoSessionRequestFormatter.format(request))
            if (!App.ready) {
                val call: Call<VideoSessionResponse>? = ApiCalls.pingVideoSessionTracker2(streamMetadata, url, request)
                call?.enqueue(responseCallback)
            }
        } catch (e: Exception) {
            Logger.error(e, "Failed to send event request")
        }
    }

    /**
     * Pings less than 500 ms apart are skipped. For example, with lastPingTime 10000, a call at
     * 10300 returns and a call at 10600 is sent. Metadata is read on this thread, the request is
     * built on the main thread, and the enqueue goes back to pingHandler.
     */
    private fun sendPing() {
        try {
            val now = System.currentTimeMillis()
            if (now - lastPingTime < 500) return
            lastPingTime = now
            val streamMetadata: Map<String, String> = callback.streamMetadata
            mainHandler.post {
                val request: VideoSessionRequest = buildRequest("ping", callback, streamMetadata)
                // The live ping at position 0 is dropped after lastPingTime has already been
                // updated, so the next ping is still held back for 500 ms.
                if (isLive && request.position <= 0) {
                    // ignore ping at position 0 on live
                    return@post
                }
                Logger.info("Send ping request: " + VideoSessionRequestFormatter.format(request))
                if (!App.ready) {
                    pingHandler.post {
                        val call: Call<VideoSessionResponse>? = ApiCalls.pingVideoSessionTracker2(streamMetadata, url, request)
                        call?.enqueue(responseCallback)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error(e, "Failed to send ping request")
        }
    }

    /**
     * A ping already posted to mainHandler can still be sent. onStop clears those separately.
     */
    fun stopPing() {
        Logger.debug("Stop ping task")
        pingHandler.removeCallbacks(pingRunnable)
        pingRunning = false
    }

    private fun startPing() {
        if (pingRunning) {
            return
        }
        // Removes any runnable still queued, for example one left after applyConfig cleared the
        // flag, so only one ping loop ever runs.
        stopPing()
        Logger.debug("Start ping task")
        pingRunning = true
        pingHandler.postDelayed(pingRunnable, interval)
    }

    /**
     * Each call restarts the full limit. With a limit of 3600000, screenTimeExceeded fires an hour
     * after the latest onStreamChanged unless it is cancelled first.
     */
    private fun startScreenTimer() {
        cancelScreenTimer()
        if (screenTimeLimit > 0) {
            pingHandler.postDelayed(screenTimeRunnable, screenTimeLimit)
        }
    }

    private fun cancelScreenTimer() {
        pingHandler.removeCallbacks(screenTimeRunnable)
    }

    /**
     * Marks the ping as stopped without removing the queued runnable. The ping starts again only
     * at the next onStreamChanged.
     */
    private fun applyConfig(trackerConfig: VideoTrackerConfig) {
        url = trackerConfig.url
        interval = trackerConfig.interval * 1000L
        pingRunning = false
        Logger.info("Setup from trackerConfig: interval: " + trackerConfig.interval + " | url: " + trackerConfig.url)
    }

    // =================
    // Public Processing
    // =================
    // Video Events: Seek, Play, Pause, Buffering, Stop, Exit
    fun onSeek() {
        if (isSuspended) {
            // ignore event in airing context
            return
        }
        sendEvent("seek_friction")
    }

    fun onPlay() {
        if (isSuspended) {
            // ignore event in airing context
            return
        }
        sendEvent("play")
    }

    fun onPause() {
        if (isSuspended) {
            // ignore event in airing context
            return
        }
        sendEvent("pause")
    }

    /**
     * Buffering sends no event.
     */
    fun onBuffering() {}

    /**
     * Update stream state, start ping task and screen timer.
     *
     * @param stream Playback stream
     */
    fun onStreamChanged(stream: PlaybackStream) {
        // The stream flags are stored before the suspended check, so isLive is updated even when
        // this call then returns early.
        isLive = stream.isLive
        isSuspended = stream.isSeekable
        if (isSuspended) {
            // ignore event in airing context
            return
        }
        startPing()
        startScreenTimer()
    }

    /**
     * Handle the playback stop event.
     *
     * @param reason `none` to send no tracker event, `exit_player` to send an `exit_player` event, else a `stop` event is sent
     */
    fun onStop(reason: String) {
        if (isSuspended) {
            // ignore event in airing context
            return
        }
        // With reason "none" the ping keeps running and only the screen timer stops. Any other
        // reason also stops the ping: "exit_player" sends exit_player, and something like "error"
        // sends stop.
        cancelScreenTimer()
        if (reason != "none") {
            stopPing()
            if ("exit_player" == reason) {
                sendEvent("exit_player")
            } else {
                sendEvent("stop")
            }
        }
        // Drops any ping request still waiting on the main thread, so no ping is sent after the
        // stop.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * End playback.
     */
    fun onExit() {
        if (isSuspended) {
            // ignore event in airing context
            return
        }
        // Sends the event but leaves the ping and the screen timer running; stopAll ends those.
        sendEvent("exit_player")
    }

    /**
     * Change the current video stream.
     */
    fun changeStream(trackerConfig: VideoTrackerConfig) {
        Logger.info("changeStream")
        applyConfig(trackerConfig)
    }

    /**
     * Defines the screen time limit.
     *
     * @param value The time to wait before screen limit is reached, 0 to unset. The value is in milliseconds.
     */
    fun setScreenTimeLimit(value: Long) {
        // Takes effect the next time the screen timer starts, in onStreamChanged. A timer already
        // running is not changed.
        screenTimeLimit = value
    }

    /**
     * Stop internal tasks.
     */
    fun stopAll() {
        // Sends no event and leaves requests queued on mainHandler in place.
        cancelScreenTimer()
        stopPing()
    }

    // ========
    // Building
    // ========
    companion object {
        private val TAG = VideoSessionTracker::class.java.simpleName

        /**
         * Build video session request helper function
         */
        private fun buildRequest(action: String, callback: Callback, metadata: Map<String, String>): VideoSessionRequest {
            // playing is default state
            var playerState = "playing"
            try {
                playerState = callback.playerState
            } catch (ignored: Exception) {
            }
            val playerPosition: Long = callback.playerPosition
            return VideoSessionRequest(action, playerState, playerPosition, metadata)
        }

        /**
         * For example, (false, 3) gives "paused", while (false, 2) and (true, 3) give "playing".
         * Any code not listed also gives "playing".
         */
        fun playerStateFor(playWhenReady: Boolean, playbackState: Int): String {
            return when (playbackState) {
                1, 2 -> "playing"
                3 -> if (!playWhenReady) "paused" else "playing"
                4 -> "stopped"
                else -> "playing"
            }
        }
    }

    // ============
    // Constructors
    // ============
    init {
        // This block comes after the field declarations, so applyConfig runs after their
        // initializers. Placed earlier, those initializers would overwrite url, interval and
        // pingRunning.
        Logger.debug("Creating " + TAG)
        applyConfig(trackerConfig)
    }
}
