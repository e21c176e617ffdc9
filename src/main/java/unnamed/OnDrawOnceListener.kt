/*
 * Runs a callback once, on the first draw of a view that is attached to a window. observeOnDraw
 * registers the one-shot draw listener right away when the view is attached. Otherwise it waits
 * for attachment through a listener that unregisters itself once it has fired.
 */
package unnamed

import kotlin.Function0 as ActionCallback
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver

class OnDrawOnceListener(
    private val targetView: View,
    private val onDrawCallback: () -> Unit
) : ViewTreeObserver.OnDrawListener {

    private val handler = Handler(Looper.getMainLooper())
    private var drawn = false

    override fun onDraw() {
        // The flag stops later draws from firing the callback again before the posted removal has
        // run.
        if (drawn) return

        drawn = true
        onDrawCallback()
        // Removal is posted because a draw listener cannot be removed while onDraw is being
        // dispatched, and isAlive is checked because a dead observer throws.
        handler.post {
            if (targetView.viewTreeObserver.isAlive)
                targetView.viewTreeObserver.removeOnDrawListener(this)
        }
    }

    companion object {

        private fun View.addDrawListener(onDrawCallback: () -> Unit) {
            viewTreeObserver
                .addOnDrawListener(OnDrawOnceListener(this, onDrawCallback))
        }

        fun View.observeOnDraw(onDrawCallback: () -> Unit) {
            val isViewAttached = viewTreeObserver.isAlive && isAttachedToWindow
            if (isViewAttached) {
                addDrawListener(onDrawCallback)
            } else {
                /**
                 * Attach a listener that will be called once the view is attached to the window then
                 * remove itself.
                 * */
                addOnAttachStateChangeListener(
                    AttachStateListener(this, onDrawCallback)
                )
            }
        }

        private class AttachStateListener(
            private val view: View,
            private val callback: () -> Unit
        ) : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                view.addDrawListener(callback)
                view.removeOnAttachStateChangeListener(this)
            }

            override fun onViewDetachedFromWindow(v: View) {}
        }
    }
}
