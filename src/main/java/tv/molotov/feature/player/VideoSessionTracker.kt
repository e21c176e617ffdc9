/*
 * Reports video playback to a session-tracking endpoint and passes the server's refusals back to
 * the player. The player calls updateStream to start a repeating ping on a Handler and, when a
 * limit was set, a one-shot screen-time timer, then calls the report methods as playback changes.
 * Each ping or event reads state, position and headers from the Callback and posts a
 * VideoSessionRequest to the configured tracker URL. changeStream swaps URL and interval and
 * cancels the ping until the next updateStream. Responses go through one shared callback that runs
 * server actions or maps 403 error codes to Callback methods.
 */
package tv.molotov.feature.player

import android.content.Context
import android.os.Handler
import com.branoren.logger.Logger
import tv.molotov.android.App
import tv.molotov.android.utils.CollectionUtils
import tv.molotov.android.utils.JsonUtils
import tv.molotov.android.ws.model.ApiError
import tv.molotov.network.api.MolotovApiCalls
import tv.molotov.model.handle
import tv.molotov.model.player.VideoSessionResponse
import tv.molotov.model.player.VideoTrackerConfig
import tv.molotov.model.request.VideoSessionRequest
import tv.molotov.player.model.PlayerStream
import unnamed.ApiResponseCallback

class VideoSessionTracker(
    context: Context,
    trackerConfig: VideoTrackerConfig,
    private val playerCallback: Callback
) {
    private val api: MolotovApiCalls = App.api
    /**
     * Delay between pings in milliseconds, derived from the config's interval in seconds.
     */
    private var pingIntervalMillis: Long = 0

    private var trackerUrl: String? = null
    /**
     * Bound to the looper of the thread that creates the tracker; both runnables run on that
     * thread.
     */
    private val handler: Handler = Handler()

    /**
     * True while pingRunnable is scheduled; guards startPing and stopPing against double
     * scheduling or redundant removal.
     */
    private var pingActive: Boolean = false

    /**
     * Copied from the last stream; makes sendPing skip pings whose position is not positive.
     */
    private var isLive: Boolean = false

    /**
     * Shared by pings and events: successful bodies go through handleResponse, errors through
     * onApiError.
     */
    private val sessionCallback = object : ApiResponseCallback<VideoSessionResponse>(context, TAG) {
        override fun onSuccessful(any: VideoSessionResponse?) {
            handleResponse(any)
        }

        override fun onApiError(error: ApiError) {
            super.onApiError(error)
            // Only HTTP 403 is interpreted; any other status ends after the base class handling.
            // Within 403, codes other than 900, 901 and 902 are ignored.
            if (error.httpStatus != 403) {
                return
            }

            when (error.internalCode) {
                900 -> {
                    Logger.info(TAG, "Too many simultaneous streams")
                    playerCallback.screenLimitReached()
                }
                901 -> {
                    Logger.warning(TAG, "Content rating error")
                    playerCallback.contentRatingError()
                }
                902 -> {
                    Logger.warning(TAG, "parental code required")
                    playerCallback.parentalControlRequired()
                }
            }
        }

        // Runs the base success handling, then executes the response's actions when the list is
        // non-empty; a null body stops after the base call.
        protected fun handleResponse(response: VideoSessionResponse?) {
            super.onSuccessful(response)
            response ?: return

            if (!CollectionUtils.isEmpty(response.actions)) {
                response.actions.handle()
            }
        }
    }

    /**
     * Runnable used to ping the server at the interval set by the tracker config.
     */
    private val pingRunnable = object : Runnable {
        // Reschedules itself after every run, including runs where sendPing skipped the request,
        // so pinging continues until stopPing removes it.
        override fun run() {
            sendPing()
            handler.postDelayed(this, pingIntervalMillis)
        }
    }

    /**
     * Runnable used to notify that the user has been watching too long.
     */
    private val screenTimeRunnable = object : Runnable {
        override fun run() {
            playerCallback.screenTimeExceeded()
        }
    }

    /**
     * Maximum time to watch this video, in milliseconds.
     */
    private var screenTimeLimit: Long = 0

    /**
     * Set from each stream; when true every report method returns early and updateStream only
     * cancels the ping.
     */
    private var isTrackingDisabled: Boolean = false

    init {
        Logger.info(TAG, "Creating $TAG")
        applyConfig(trackerConfig)
    }

    /**
     * Takes effect at the next updateStream; a value of zero or below means no timer is scheduled.
     */
    fun setScreenTimeLimit(limit: Long) {
        this.screenTimeLimit = limit
    }

    /**
     * Cancels any pending timer first, so each updateStream restarts the full limit rather than
     * adding a second callback.
     */
    private fun startScreenTimer() {
        stopScreenTimer()
        if (screenTimeLimit > 0) {
            handler.postDelayed(screenTimeRunnable, screenTimeLimit)
        }
    }

    private fun stopScreenTimer() {
        handler.removeCallbacks(screenTimeRunnable)
    }

    /**
     * Convenience method to extract the [ping interval][.pingIntervalMillis] and the [tracker url][.trackerUrl]
     * from a [VideoTrackerConfig].
     *
     * @param trackerConfig The tracker configuration.
     */
    private fun applyConfig(trackerConfig: VideoTrackerConfig) {
        this.trackerUrl = trackerConfig.url
        // Seconds to milliseconds: an interval of 30 becomes 30000.
        this.pingIntervalMillis = trackerConfig.interval * 1000L
        // Removes any scheduled ping and marks ping as inactive so the next updateStream starts the ping task again.
        handler.removeCallbacks(pingRunnable)
        this.pingActive = false
        Logger.debug(TAG, "Setup from trackerConfig: interval: ${trackerConfig.interval} | url: ${trackerConfig.url}")
    }

    /**
     * Clear current tracker info and create a new one with the given config.
     *
     * @param trackerConfig Tracker defining the config.
     */
    fun changeStream(trackerConfig: VideoTrackerConfig) {
        // Only the URL and interval change here; the screen timer, live flag and tracking flag
        // keep their values until updateStream.
        Logger.debug(TAG, "changeStream")
        this.applyConfig(trackerConfig)
    }

    private fun startPing() {
        if (pingActive) return

        stopPing()
        Logger.info(TAG, "Start ping task")
        pingActive = true
        // The first ping is sent one full interval after start, not immediately.
        handler.postDelayed(pingRunnable, pingIntervalMillis)
    }

    private fun stopPing() {
        if (!pingActive) return

        Logger.info(TAG, "Stop ping task")
        handler.removeCallbacks(pingRunnable)
        pingActive = false
    }

    /**
     * Call for each new stream after construction or changeStream; pinging only starts here.
     */
    fun updateStream(stream: PlayerStream) {
        this.isLive = stream.isLive
        isTrackingDisabled = stream.isTrackingDisabled
        if (isTrackingDisabled) {
            stopPing()
            return
        }

        startPing()
        startScreenTimer()
    }

    fun reportStop(reason: String) {
        if (isTrackingDisabled) return

        stopScreenTimer()
        stopPing()
        // Only the exact reason "exit_player" is forwarded; every other reason is sent as "stop".
        // Ping and screen timer are cancelled first, so no further pings follow the stop event.
        if ("exit_player" == reason) {
            sendEvent("exit_player")
        } else {
            sendEvent("stop")
        }
    }

    fun reportPlay(isBuffered: Boolean) {
        if (isTrackingDisabled) return

        sendEvent("play")
    }

    fun reportPlay() {
        if (isTrackingDisabled) return

        sendEvent("play")
    }

    fun reportPause() {
        if (isTrackingDisabled) return

        sendEvent("pause")
    }

    fun reportStopEvent() {
        if (isTrackingDisabled) return

        sendEvent("stop")
    }

    private fun sendPing() {
        val actionContext = playerCallback.actionContextHeader
        val request = buildRequest("ping", playerCallback, actionContext)

        // Skip pings without a valid position on live streams
        if (isLive && request.position <= 0) {
            return
        }

        Logger.debug(TAG, "Send ping request: ${JsonUtils.toJson(request)}")

        // With the mock API enabled the request is built and logged but never sent; sendEvent does
        // the same.
        if (!App.isMockApi)
            api.pingVideoSessionTracker(actionContext, trackerUrl, request).enqueue(sessionCallback)
    }

    private fun sendEvent(event: String) {
        val actionContext = playerCallback.actionContextHeader
        val request = buildRequest(event, playerCallback, actionContext)
        Logger.debug(TAG, "Send request: ${JsonUtils.toJson(request)}")

        if (!App.isMockApi)
            api.pingVideoSessionTracker(actionContext, trackerUrl, request).enqueue(sessionCallback)
    }

    /**
     * Implemented by the player: supplies the headers, state and position read on every request,
     * and receives the timer and 403 error notifications.
     */
    interface Callback {
        val actionContextHeader: Map<String, String>
        fun screenTimeExceeded()
        fun screenLimitReached()
        fun contentRatingError()
        fun parentalControlRequired()
        val playerPosition: Long
        val playerState: String
    }

    companion object {
        private val TAG = VideoSessionTracker::class.java.simpleName

        /**
         * Reads state and position from the callback at call time, so each request reflects the
         * player at the moment it is sent.
         */
        private fun buildRequest(
            event: String,
            callback: Callback,
            actionContext: Map<String, String>
        ): VideoSessionRequest {

            // Default used when reading callback.playerState throws; the exception is swallowed.
            // The position read is not guarded the same way.
            var playerState = "playing"
            try {
                playerState = callback.playerState
            } catch (ignored: Exception) {
            }

            val position = callback.playerPosition
            return VideoSessionRequest(event, playerState, position, actionContext)
        }

        /**
         * Maps a player playback state to the state name sent to the session tracker.
         */
        fun getStateName(playWhenReady: Boolean, state: Int): String {
            // Only state 4 maps to stopped, and state 3 maps to paused when playWhenReady is
            // false; any other state, including unknown values, reports playing. Example: (false,
            // 3) gives paused, (false, 2) gives playing.
            return when (state) {
                1, 2 -> "playing"
                3 -> if (playWhenReady) "playing" else "paused"
                4 -> "stopped"
                else -> "playing"
            }
        }
    }
}
