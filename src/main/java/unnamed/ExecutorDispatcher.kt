/*
 * Adapts a plain java.util.concurrent Executor into a coroutine dispatcher with delay support.
 * dispatch runs blocks on the executor, and resumeAfter and invokeOnTimeout schedule on it when it
 * is a ScheduledExecutorService. Whenever the executor rejects work or cannot schedule, the
 * rejection is reported as a cancellation on the coroutine context and the work moves to the
 * default dispatcher or DefaultScheduler.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ExecutorDispatcher(val executor: Executor) :
    BaseDispatcher(), Delay {

    init {
        (executor as? ScheduledThreadPoolExecutor)?.removeOnCancelPolicy = true
    }

    private fun CoroutineContext.reportRejection(e: RejectedExecutionException) {
        ExceptionReporter.reportException(this, CancellationExceptionFactory.createCancellation("The task was rejected", e))
    }

    private fun ScheduledExecutorService.scheduleCancellable(
        block: Runnable,
        context: CoroutineContext,
        timeMillis: Long
    ): ScheduledFuture<*>? =
        try {
            schedule(block, timeMillis, TimeUnit.MILLISECONDS)
        } catch (e: RejectedExecutionException) {
            context.reportRejection(e)
            // Null tells callers to fall back to DefaultScheduler.
            null
        }

    override fun resumeAfter(timeMillis: Long, continuation: CancellableContinuation<UnitValue>) {
        val scheduledFuture = (executor as? ScheduledExecutorService)?.scheduleCancellable(ResumeRunnable(this, continuation), continuation.context, timeMillis)

        if (scheduledFuture != null) {
            // Cancelling the continuation cancels the scheduled future.
            continuation.disposeOnCancellation(CancelFutureOnCancel(scheduledFuture))
        } else {
            DefaultScheduler.resumeAfter(timeMillis, continuation)
        }
    }

    override fun close() {
        (executor as? ExecutorService)?.shutdown()
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            NullValueProvider.provide()
            executor.execute(block)
        } catch (e: RejectedExecutionException) {
            NullValueProvider.provide()
            context.reportRejection(e)
            // After reporting, the block still runs on the default dispatcher, so rejected work is
            // not dropped.
            DefaultContextHolder.defaultDispatcher.dispatch(context, block)
        }
    }

    override fun equals(other: Any?): Boolean = other is ExecutorDispatcher && other.executor === executor

    /**
     * Identity hash matches equals, which compares executors by reference.
     */
    override fun hashCode(): Int = System.identityHashCode(executor)

    override fun toString(): String = executor.toString()

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        val scheduledFuture = (executor as? ScheduledExecutorService)?.scheduleCancellable(block, context, timeMillis)
        return if (scheduledFuture != null) {
            FutureDisposableHandle(scheduledFuture)
        } else {
            DefaultScheduler.invokeOnTimeout(timeMillis, block, context)
        }
    }
}
