package tv.molotov.kernel.utils

import java.util.concurrent.Executors

import unnamed.AsyncActionTask
import unnamed.Logger

private val processorCount: Int by lazy {
    Runtime.getRuntime().availableProcessors()
}

/**
 * Allows to execute a code block asynchronously.
 *
 * @param T the result type of the action
 * @param action the action a thread should perform
 */
fun <T> runAsync(action: () -> T) {
    // A null callback runs the action with nothing called afterwards.
    runAsyncWithCallback(action, null)
}

/**
 * Allows to execute a code block asynchronously.
 *
 * @param T the result type of the action and the callback
 * @param action the action a thread should perform
 * @param callback the code callback
 */
fun <T> runAsyncWithCallback(action: () -> T, callback: (() -> T)?) {
    Logger.debug("async()")
    // A new pool sized to the processor count is built on every call; shutdown() still lets the
    // already submitted task run to completion.
    val threadPool = Executors.newFixedThreadPool(processorCount)

    try {
        AsyncActionTask(action, callback).executeOnExecutor(threadPool)
    } catch (t: Throwable) {
        Logger.error("async error - ${t.message}")
    } finally {
        threadPool.shutdown()
    }
}
