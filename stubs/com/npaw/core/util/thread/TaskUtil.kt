// Stand-in for the analytics SDK's thread helper, which no registry serves.
package com.npaw.core.util.thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.FutureTask

object TaskUtil {

    /**
     * Runs [block] on the thread of [looper] and returns its result, waiting for it when called
     * from another thread. Gives null when there is no looper or the looper has quit.
     */
    @JvmStatic
    fun <T> runSyncIn(looper: Looper?, block: () -> T): T? {
        if (looper == null) return null
        if (looper.thread === Thread.currentThread()) return block()
        val task = FutureTask(block)
        if (!Handler(looper).post(task)) return null
        return task.get()
    }
}
