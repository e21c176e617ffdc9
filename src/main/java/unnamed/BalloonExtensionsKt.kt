package unnamed

import android.view.View

/**
 * Posts showing [balloon] on this view to the view's message queue.
 */
fun View.showPosted(balloon: Balloon, x: Int = 0, y: Int = 0) {
	// Runs later from the view's message queue; x and y pass through unchanged.
	post { balloon.A0(this, x, y) }
}
