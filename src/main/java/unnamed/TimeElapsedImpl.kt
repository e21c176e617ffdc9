package unnamed

import android.os.SystemClock
import tv.molotov.common.TimeElapsed

/** The device's clock since boot, which the refreshers measure their time to live against. */
class TimeElapsedImpl : TimeElapsed {
    override fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
}
