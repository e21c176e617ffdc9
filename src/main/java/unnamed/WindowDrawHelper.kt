package unnamed

import android.os.Handler
import android.os.Looper
import android.view.Window

/** Runs a block once a window has its decor view, the view that draws the window's frames. */
object WindowDrawHelper {
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Runs now when the decor view exists; otherwise on the main looper's next turn, when the
     * activity has set its content.
     */
    fun runWhenWindowReady(window: Window, block: () -> Unit) {
        if (window.peekDecorView() != null) {
            block()
        } else {
            handler.post(block)
        }
    }
}
