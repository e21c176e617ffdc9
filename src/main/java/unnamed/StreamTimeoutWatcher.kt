package unnamed

import android.os.Handler
import android.os.Looper
import tv.molotov.android.player.StreamTimeoutRunnableCallback

/**
 * Tells [callback] that [stream] timed out when it has not become ready within its config's
 * `timeoutMs` after [start]; [stop] (the stream is ready) cancels it.
 */
class StreamTimeoutWatcher(
    private val stream: PlaybackStream,
    private val callback: StreamTimeoutRunnableCallback
) {
    private val handler = Handler(Looper.getMainLooper())
    private val timeout = Runnable { callback.onTimeout(stream) }

    fun start() {
        handler.removeCallbacks(timeout)
        if (stream.config.timeoutMs > 0) {
            handler.postDelayed(timeout, stream.config.timeoutMs)
        }
    }

    fun stop() {
        handler.removeCallbacks(timeout)
    }
}
