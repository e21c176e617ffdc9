package com.branoren.android.toolbox

import android.app.Application
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The watch-next countdown reads the time left from the timer while it runs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CountDownTimerTest {
    @Test
    fun tellsTheTimeLeftAndFinishesOnce() {
        var finished = 0
        val timer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() { finished++ }
        }.start()
        assertEquals(3000, timer.millisLeft)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertTrue(timer.millisLeft in 1..2000)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertEquals(0, timer.millisLeft)
        assertEquals(1, finished)
    }
}
