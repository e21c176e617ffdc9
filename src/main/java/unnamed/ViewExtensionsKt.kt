/*
 * View helpers for a centered circular reveal, the status bar height and the view's position on
 * screen. animateCircularReveal hides the view and then posts the reveal, so width and height are
 * read on a later main-thread pass rather than at the time of the call.
 */
package unnamed

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewAnimationUtils
import androidx.annotation.MainThread

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@MainThread
fun View.animateCircularReveal(circularDuration: Long) {
    // Hides the view first so it does not flash fully drawn before the reveal starts.
    visibility = View.INVISIBLE
    post { startCircularReveal(circularDuration) }
}

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
private fun View.startCircularReveal(
    duration: Long
) {
    // createCircularReveal requires an attached view. A view that is detached stays INVISIBLE.
    if (!this.isAttachedToWindow) return
    this.visibility = View.VISIBLE
    // The reveal grows from the center to the larger side. For example, a 200x100 view grows from
    // (100,50) out to radius 200.
    val anim = ViewAnimationUtils.createCircularReveal(this, width / 2, height / 2, 0f, Math.max(width, height).toFloat())
    anim.duration = duration
    anim.start()
}

fun View.statusBarHeight(isStatusBarVisible: Boolean): Int {
    val rectangle = Rect()
    // Uses the top of the visible display frame as the height. A context that is not an Activity,
    // or a hidden status bar, gives 0.
    val statusBarHeight = if (context is Activity && isStatusBarVisible) {
        (context as Activity).window.decorView.getWindowVisibleDisplayFrame(rectangle)
        rectangle.top
    } else {
        0
    }
    return statusBarHeight
}

fun View.locationOnScreen(): Point {
    val locations = intArrayOf(0, 0)
    // Fills the array with the x and y screen coordinates of the view's top-left corner.
    getLocationOnScreen(locations)
    return Point(locations[0], locations[1])
}
