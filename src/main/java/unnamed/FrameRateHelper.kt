package unnamed

import android.app.Activity

/** Asks the display for the refresh rate of the video playing in the activity's window. */
object FrameRateHelper {

    /** A format without a known frame rate (0 or less) leaves the window as it is. */
    @JvmStatic
    fun applyFrameRate(activity: Activity, frameRate: Float) {
        if (frameRate <= 0f) return
        val window = activity.window
        window.attributes = window.attributes.apply { preferredRefreshRate = frameRate }
    }
}
