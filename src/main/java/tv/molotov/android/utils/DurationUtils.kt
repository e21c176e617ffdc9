package tv.molotov.android.utils

import android.content.res.Resources
import java.util.concurrent.TimeUnit

/** Recorded and recordable durations, as the user's storage shows them ("1h23", "10 h"). */
object DurationUtils {

    @JvmStatic
    fun formatDuration(res: Resources, durationMs: Long): CharSequence = DateFormatter.formatDuration(durationMs)

    /** Whole hours, rounded down: 36000000 ms gives "10 h". */
    @JvmStatic
    fun formatHours(res: Resources, durationMs: Long): String = "${TimeUnit.MILLISECONDS.toHours(durationMs)} h"
}
