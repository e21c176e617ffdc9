package unnamed

import android.os.SystemClock
import tv.molotov.common.TimeElapsed

/**
 * The device's clock for time-to-live checks: milliseconds since boot, sleep included, so it does
 * not jump when the wall clock is changed.
 */
class TimeElapsedImpl : TimeElapsed {
    override fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
}
