package unnamed

import java.util.concurrent.TimeUnit

/** A time in milliseconds is recent when it lies within the last day (a new account, say). */
val Long.isRecent: Boolean
    get() = System.currentTimeMillis() - this in 0..TimeUnit.DAYS.toMillis(1)
