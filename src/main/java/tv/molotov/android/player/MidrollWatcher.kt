package tv.molotov.android.player

import android.os.Handler
import android.os.Looper

import java.util.Timer

import kotlin.math.abs

import tv.molotov.android.ws.asset.LoadStreamAsyncTaskCache

import unnamed.PlaybackStream

/**
 * Examine the next midroll position of the current stream to call a midroll event.
 */
data class MidrollWatcher(private var stream: PlaybackStream?, private val callback: Callback) {

    /**
     * Checks run on the main thread; the timer thread only posts them.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var timer: Timer? = null

    /**
     * Set a new stream for the [MidrollWatcher]. Stop the current timer and start a new one.
     *
     * @param newStream [PlaybackStream] The new stream to set.
     */
    fun setStream(newStream: PlaybackStream) {
        stopTimer()
        stream = newStream
        startTimer()
    }

    /**
     * Start the timer executing the [PositionChecker] task every 500 milliseconds. If the
     * current stream has no midrolls, do nothing.
     */
    fun startTimer() {
        // Cancels any running timer so repeated starts never leave two timers.
        timer?.cancel()
        val midrolls = stream?.variantsByTimestamp
        // A null stream or one with no midrolls starts no timer.
        if (midrolls?.isEmpty() == false) {
            timer = kotlin.concurrent.timer(
                name = "midroll_timer",
                daemon = false,
                initialDelay = 0L,
                period = 500L
            ) {
                // First check runs at once, then every 500 ms.
                handler.post(PositionChecker(this@MidrollWatcher))
            }
        }
    }

    /**
     * Stop the current timer.
     */
    fun stopTimer() {
        timer?.cancel()
        // Also drops checks already posted but not yet run, so no callback follows a stop.
        handler.removeCallbacksAndMessages(null)
    }

    private class PositionChecker constructor(
            private val watcher: MidrollWatcher
    ) : Runnable {
        override fun run() {
            val currentPosition = watcher.callback.getPosition()
            watcher.stream?.variantsByTimestamp?.forEach { (position, streams) ->
                val timestamp = position * 1000
                if (abs(currentPosition - timestamp) < DELTA) {
                    val midrolls = streams.filter { stream ->
                        LoadStreamAsyncTaskCache.hasPendingAd(stream.contentId, LoadStreamAsyncTaskCache.AdType.MIDROLL)
                    }
                    // The callback fires only when at least one pending midroll ad is found at
                    // that mark.
                    if (midrolls.isNotEmpty()) {
                        midrolls.forEach { stream ->
                            val contentId = stream.contentId
                            LoadStreamAsyncTaskCache.consumeAd(contentId, LoadStreamAsyncTaskCache.AdType.MIDROLL)
                        }
                        watcher.callback.onMidrollStarted(midrolls, timestamp)
                    }
                }
            }
        }
    }

    interface Callback {
        fun onMidrollStarted(midrolls: List<PlaybackStream>, contentPosition: Long)

        fun getPosition(): Long
    }

    companion object {
        private const val DELTA = 500 // ms
    }
}
