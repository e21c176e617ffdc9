package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.Display
import androidx.annotation.RequiresApi
import kotlin.math.round

/**
 * Returns the display width in pixels, or 0 when the display metrics are unavailable.
 */
fun Context.getScreenWidth(): Int {
    val displayMetrics = resources.displayMetrics
    return displayMetrics?.widthPixels ?: 0
}

/**
 * Set the display mode id, unless it is already the current one.
 *
 * @param newModeId mode id to set
 */
@RequiresApi(Build.VERSION_CODES.M)
fun setDisplayModeId(activity: Activity, newModeId: Int) {
    // Null when the activity has no display or mode; then the mode is always set.
    val currentModeId = displayOf(activity)?.mode?.modeId

    if (currentModeId == null || newModeId != currentModeId) {
        val window = activity.window
        // The attributes are assigned back to the window because that assignment is what makes the
        // window apply the changed values.
        window.attributes =
            window.attributes.apply {
                preferredDisplayModeId = newModeId
            }
    }
}

/**
 * Change the refresh rate to the best available for the given frame rate.
 * @param frameRate the desired frame rate (in Hz)
 */
fun setRefreshRate(activity: Activity, frameRate: Float) {
    // Below M the display modes are not available, so nothing changes.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        applyBestRefreshRate(activity, frameRate)
    }
}

/**
 * Picks the first supported mode, ordered by descending refresh rate, width and height,
 * whose rounded refresh rate equals the frame rate or is a multiple of it.
 */
@RequiresApi(Build.VERSION_CODES.M)
fun applyBestRefreshRate(activity: Activity, frameRate: Float) {
    val display = displayOf(activity) ?: return

    // Sorted so the highest refresh rate is tried first, then the largest resolution.
    display.supportedModes
        .apply {
            sortWith(
                compareByDescending<Display.Mode> { it.refreshRate }
                    .thenByDescending { it.physicalWidth }
                    .thenByDescending { it.physicalHeight },
            )
        }.forEach { mode ->
            val refreshRate = round(mode.refreshRate)
            // Example for 24 fps: 120 Hz matches (120 % 24 = 0) before 60 Hz, which is skipped (60
            // % 24 = 12). 59.94 Hz rounds to 60. A frame rate of 0 gives NaN remainders, so no
            // mode matches by remainder.
            if (refreshRate == frameRate || refreshRate % frameRate == 0f) {
                setDisplayModeId(activity, mode.modeId)
                // Only the first match is applied; if none match, the mode stays as it is.
                return
            }
        }
}

@Suppress("DEPRECATION")
private fun displayOf(activity: Activity): Display? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) activity.display else activity.windowManager.defaultDisplay
