/*
 * Forwards player lifecycle events to a Nielsen AppSdk session. onStreamStart, onStreamUpdate and
 * onContentChanged build the SDK from the stream's primary headers and send channel and metadata.
 * startTracking then reports the playhead every second, and pauseTracking and endSession stop it.
 * Every report passes through dispatchAction, which drops events while blocked or without an SDK,
 * and drops a repeat of the same non-Playing event type. lastAction, contentType and channelName
 * persist across calls; a consent change discards the SDK until a later stream call rebuilds it.
 */
package tv.molotov.android.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.nielsen.app.sdk.AppSdk
import com.nielsen.app.sdk.IAppNotifier
import java.util.Timer
import java.util.TimerTask
import org.json.JSONException
import org.json.JSONObject
import tv.molotov.component.consent.ConsentManager
import unnamed.Logger
import unnamed.PlaybackStream

internal data class NielsenTracker(
    private val applicationContext: Context,
    private val consentManager: ConsentManager
) : IAppNotifier {

    private var appSdk: AppSdk? = null
    private var timer: Timer? = null
    /**
     * Set from stream.isSeekable in onStreamStart; while true, dispatchAction and startTracking
     * return without doing anything.
     */
    private var isBlocked: Boolean = false
    /**
     * Last event actually dispatched, used for duplicate suppression and by pauseTracking to
     * decide whether a Pause is due.
     */
    private var lastAction: PlayerEvent? = null
    private var contentType: ContentType? = null
    private var channelName: String? = null
    /**
     * Set only by disable() and cleared only by startTracking; while set, channel and metadata
     * sends and most of endSession are skipped.
     */
    private var isDisabled: Boolean = false
    /**
     * Timer ticks run on the Timer's own thread, so each tick is posted here to read the position
     * and call the SDK on the main thread.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    init {
        // Until createSdk runs again, dispatchAction and startTracking see a null SDK and return
        // early.
        consentManager.setOnConsentChanged { resetSdk() }
    }

    private fun resetSdk() {
        appSdk = null
    }

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    override fun onAppSdkEvent(timestamp: Long, code: Int, description: String) {
        Logger.debug("NielsenTracker : onAppSdkEvent code=$code description=$description")
    }

    private fun createSdk(stream: PlaybackStream) {
        try {
            val params = stream.primaryHeaders
            // An existing SDK is kept even if the headers changed; only a null SDK with non-null
            // headers leads to creation.
            if (appSdk == null && params != null) {
                val jsonConfig = JSONObject()
                // Every header entry becomes a config entry, with each key cast to String.
                for ((key, value) in params) jsonConfig.put(key as String, value)

                appSdk = AppSdk(applicationContext, jsonConfig, this)
                Logger.debug("NielsenTracker : create with $jsonConfig")
            }
        } catch (e: JSONException) {
            Logger.error(e)
        }
    }

    // Reports the playhead position once per second on the main thread
    private fun startTimer(isLive: Boolean, getPositionMs: () -> Long): Timer {
        val timer = Timer("nielsen_timer", false)

        // The first tick fires at once and then every 1000 ms; the timer thread is non-daemon, so
        // cancelTimer has to be called to end it.
        timer.schedule(object : TimerTask() {

            // -1 marks that no position has been reported yet by this timer.
            var lastPositionSeconds = -1L

            override fun run() {
                mainHandler.post {
                    val nowSeconds = getPositionMs() / 1000
                    // On live streams a position of 0 s is treated as not yet available, and the
                    // tick is skipped.
                    if (isLive && nowSeconds == 0L) {
                        return@post
                    }

                    if (nowSeconds < 0) return@post

                    // Only the first reported tick reads the player; later ones add one second
                    // each. Example: the first read gives 120, so the reports are 120, 121, 122,
                    // and skipped ticks do not advance the count.
                    lastPositionSeconds = if (lastPositionSeconds < 0) {
                        nowSeconds
                    } else {
                        lastPositionSeconds + 1
                    }

                    dispatchAction(PlayerEvent.Playing(lastPositionSeconds))
                }
            }
        }, 0L, 1000L)

        return timer
    }

    private fun dispatchAction(nextAction: PlayerEvent) {
        if (isBlocked) return
        if (appSdk == null) return
        // Playing always passes. Any other type is dropped when it matches the last type sent,
        // e.g. a Stop right after a Stop.
        if (nextAction !is PlayerEvent.Playing && lastAction?.javaClass == nextAction.javaClass) return

        when (nextAction) {
            is PlayerEvent.Play -> {
                appSdk?.let {
                    it.play(nextAction.channelInfo)
                    Logger.debug("NielsenTracker : play with ${nextAction.channelInfo}")
                }
            }
            is PlayerEvent.LoadMetadata -> {
                appSdk?.let {
                    it.loadMetadata(nextAction.metadata)
                    Logger.debug("NielsenTracker : loadMetadata with $nextAction")
                }
            }
            is PlayerEvent.Playing -> {
                appSdk?.let {
                    it.setPlayheadPosition(nextAction.position)
                    Logger.debug("NielsenTracker : setPlayheadPosition position (${nextAction.position})")
                }
            }
            // Pause maps to the SDK's stop() and Stop maps to end().
            PlayerEvent.Pause -> {
                appSdk?.let {
                    it.stop()
                    Logger.debug("NielsenTracker : trackPlayerPaused")
                }
            }
            PlayerEvent.Stop -> {
                appSdk?.let {
                    it.end()
                    Logger.debug("NielsenTracker : trackPlayerEnd")
                }
            }
        } as Any

        // Dropped events return earlier and leave lastAction unchanged.
        lastAction = nextAction
    }

    private fun sendChannelFromMetadata(stream: PlaybackStream) {
        // The !! throws a NullPointerException if extraParams is null. The channel name falls back
        // to sourceUrl when there is no channel_name key.
        val params = stream.extraParams!!
        if (params.isNotEmpty())
            sendChannelName(stream.extraParams["channel_name"] ?: stream.sourceUrl)
    }

    private fun sendChannelName(channelName: String?) {
        if (isDisabled) return

        try {
            val metadata = JSONObject().put("channelName", channelName)
            dispatchAction(PlayerEvent.Play(metadata))
            // Stored even if dispatchAction dropped the Play, so onMetadataChanged can resend it.
            this.channelName = channelName
        } catch (e: JSONException) {
            Logger.error(e)
        }
    }

    private fun sendStreamMetadata(stream: PlaybackStream, newContentType: String? = null) =
        sendMetadataWithType(metadata = stream.secondaryHeaders, newContentType = newContentType)

    private fun sendMetadataWithType(metadata: Map<String, String>?, newContentType: String?) {
        if (isDisabled) return
        try {
            val json = JSONObject()
            metadata?.forEach { json.put(it.key, it.value) }

            if (newContentType != null) {
                // JSONObject.put replaces any cli_md already copied from the headers with the
                // tracked content type.
                json.put("cli_md", newContentType)
            }

            dispatchAction(PlayerEvent.LoadMetadata(json))
        } catch (e: JSONException) {
            Logger.error(e)
        }
    }

    fun disable() {
        isDisabled = true
    }

    fun onStreamStart(stream: PlaybackStream) {
        // A seekable stream blocks all tracking until a later onStreamStart gets a non-seekable
        // one.
        isBlocked = stream.isSeekable
        if (isBlocked) return
        if (stream.primaryHeaders == null) return
        if (stream.secondaryHeaders == null) return

        createSdk(stream)

        val streamMetadata = stream.secondaryHeaders
        if (streamMetadata.isNotEmpty()) {
            sendChannelFromMetadata(stream)
            sendStreamMetadata(stream)
        }
    }

    fun onStreamUpdate(stream: PlaybackStream) {
        createSdk(stream)
        sendChannelFromMetadata(stream)
        sendStreamMetadata(stream, contentType?.value)
    }

    fun resetState() {
        // endSession clears contentType, so it is saved here and restored afterwards.
        val currentContentType = contentType
        pauseTracking()
        endSession()
        contentType = currentContentType
    }

    fun onContentChanged(stream: PlaybackStream, isLiveTimeShifting: Boolean) {
        if (contentType == null) {
            // Read from the cli_md header only while no type is known, then kept until endSession
            // or the reassignment below.
            contentType = ContentType.fromValue(stream.secondaryHeaders?.get("cli_md"))
        }

        val currentContentType = contentType ?: return
        // Returns when the mode is unchanged. Example: contentType is TimeShifting and
        // isLiveTimeShifting is true, so the session continues.
        if (isLiveTimeShifting && currentContentType == ContentType.TimeShifting) {
            return
        }

        if (!isLiveTimeShifting && currentContentType == ContentType.Live) {
            return
        }

        pauseTracking()
        endSession()
        contentType =
            if (stream.isLive) if (isLiveTimeShifting) ContentType.TimeShifting else ContentType.Live else null

        createSdk(stream)
        sendChannelFromMetadata(stream)
        sendStreamMetadata(stream, contentType?.value)
    }

    fun onMetadataChanged(newMetadata: Map<String, String>, getPositionMs: () -> Long) {
        pauseTracking()
        // Stop is sent directly, because pauseTracking only sends Pause when the last event was
        // Playing.
        dispatchAction(PlayerEvent.Stop)
        if (newMetadata.isNotEmpty()) {
            sendChannelName(channelName)
            sendMetadataWithType(newMetadata, contentType?.value)
            // The restarted timer always treats the stream as live.
            startTracking(true, getPositionMs)
        }
    }

    fun endSession() {
        // The timer is cancelled even when tracking is disabled.
        cancelTimer()
        if (isDisabled) return
        pauseTracking()
        dispatchAction(PlayerEvent.Stop)
        contentType = null
    }

    fun pauseTracking() {
        cancelTimer()
        if (lastAction is PlayerEvent.Stop) return
        if (lastAction !is PlayerEvent.Playing) return
        dispatchAction(PlayerEvent.Pause)
    }

    fun startTracking(isLive: Boolean, getPositionMs: () -> Long) {
        if (isBlocked) return
        if (appSdk == null) return
        // Prevents two timers from reporting at the same time.
        if (timer != null) cancelTimer()

        // Starting tracking lifts an earlier disable().
        isDisabled = false
        timer = startTimer(isLive, getPositionMs)

        Logger.debug("NielsenTracker : trackPlayerPlaying")
    }

    companion object
}
