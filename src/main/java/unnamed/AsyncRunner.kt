package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/** Runs blocks off the main thread, one at a time; execute then hands a follow-up to the main thread. */
object AsyncRunner {
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun execute(background: () -> Unit) = execute(background) {}

    @JvmStatic
    fun execute(background: () -> Unit, onDone: () -> Unit) {
        executor.execute {
            background()
            mainHandler.post(onDone)
        }
    }

    @JvmStatic
    fun launch(block: () -> Unit) {
        executor.execute(block)
    }
}
