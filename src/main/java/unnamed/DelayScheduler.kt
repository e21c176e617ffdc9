/*
 * Schedules coroutine resumption after a delay. Implementers supply scheduleResumeAfterDelay, and
 * invokeOnTimeout by default delegates to MainDispatcherHolder.defaultDelay().
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation

public interface DelayScheduler {
    public fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>)
    public fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): TimeoutHandle {
        return MainDispatcherHolder.defaultDelay().invokeOnTimeout(timeMillis, block, context)
    }
}
