package unnamed

import android.os.CountDownTimer
import android.os.SystemClock

/**
 * The platform's countdown, which also tells how long is left ([remainingMillis]), counted from
 * its creation (its callers start it as they create it).
 */
abstract class CountdownTimer(millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {

    private val endsAt = SystemClock.elapsedRealtime() + millisInFuture

    fun remainingMillis(): Long = maxOf(0L, endsAt - SystemClock.elapsedRealtime())
}
