/*
 * Provides a Job that always reports itself active: it is never completed or cancelled, start
 * returns false and cancel does nothing. attachChild and both invokeOnCompletion overloads return
 * NonDisposableHandle without storing anything, and children come from JobRegistry.empty().
 */
package unnamed

import java.util.concurrent.CancellationException

/**
 * A non-cancelable job that is always active.
 */
internal object NonCancellableJob : AbstractCoroutineContextElement(Job), Job {
    override val isActive: Boolean get() = true
    override val isCompleted: Boolean get() = false
    override val isCancelled: Boolean get() = false

    override fun start(): Boolean = false

    override val cancellationException: CancellationException
        get() =
            error("This job is always active")

    override fun getChildren(): TypedIterable<Job> = JobRegistry.empty()

    override fun attachChild(child: ChildJob): ChildHandle = NonDisposableHandle

    override fun cancel(cause: CancellationException?) {}

    /**
     * join throws rather than suspending, so any caller that waits on this job fails at once.
     */
    override suspend fun join() {
        throw UnsupportedOperationException("This job is always active")
    }

    override fun invokeOnCompletion(handler: (Throwable?) -> Unit): DisposableHandle =
        NonDisposableHandle

    override fun invokeOnCompletion(
        onCancelling: Boolean,
        invokeImmediately: Boolean,
        handler: (Throwable?) -> Unit
    ): DisposableHandle = NonDisposableHandle

    override fun toString(): String = "NonCancellable"
}
