package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.os.SystemClock
import androidx.annotation.IdRes

/**
 * The time of the user's last touch on a screen's root view (SystemClock.elapsedRealtime), kept
 * by the monitor that the home plants on its root.
 */
object UserActivityMonitor {
    @Volatile
    var lastActivityTime: Long = 0L
        private set

    fun onUserActivity() {
        lastActivityTime = SystemClock.elapsedRealtime()
    }
}

/**
 * Plants the monitor on the activity's root view: each touch is noted, then goes on to the views
 * as before.
 */
@SuppressLint("ClickableViewAccessibility")
fun plantUserActivityMonitor(activity: Activity, @IdRes rootId: Int) {
    activity.findViewById<android.view.View>(rootId)?.setOnTouchListener { _, _ ->
        UserActivityMonitor.onUserActivity()
        false
    }
}
