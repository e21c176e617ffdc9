/*
 * Runs a coroutine to completion while blocking the calling thread. joinBlocking drains an
 * optional event loop and parks between events. afterCompletion unparks the blocked thread when
 * the coroutine finishes on a different thread. Once the coroutine completes, its final state is
 * unwrapped and either returned or its exception rethrown.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

internal class BlockingCoroutine<T>(
    parentContext: CoroutineContext,
    private val blockedThread: Thread,
    private val eventLoop: EventLoop?
) : AbstractCoroutine<T>(parentContext, true, true) {
    override val isScopedCoroutine: Boolean
        get() = true

    override fun afterCompletion(state: Any?) {
        // wake up the blocked thread when completed from another thread
        if (Thread.currentThread() != blockedThread) {
            timeSource
            LockSupport.unpark(blockedThread)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun joinBlocking(): T {
        timeSource
        try {
            eventLoop?.incrementUseCount()
            try {
                while (true) {
                    // An interrupt cancels the coroutine and surfaces as InterruptedException.
                    if (Thread.interrupted()) throw InterruptedException().also { cancelCoroutine(it) }
                    // With no event loop the thread parks indefinitely until it is unparked.
                    val parkNanos = eventLoop?.processNextEvent() ?: Long.MAX_VALUE
                    // check if completed before parking
                    if (isCompleted) break
                    timeSource
                    LockSupport.parkNanos(this, parkNanos)
                }
            } finally {
                eventLoop?.decrementUseCount()
            }
        } finally {
            timeSource
        }
        // now return result
        val state = this.state.unboxState()
        if (state is CompletedExceptionally) throw state.cause
        return state as T
    }
}
