/*
 * Coroutine scope backed by the channel passed in, which attaches to its parent job after
 * construction and forwards cancellation to that channel.
 */
package unnamed

import java.util.concurrent.CancellationException

/**
 * Coroutine that implements [ChannelScope] with direct delegation to a channel that is passed via constructor.
 */
internal open class ChannelCoroutine<E>(
    parentContext: CoroutineContext,
    channel: Channel<E>,
    active: Boolean
) : DelegatingChannelJob<E>(parentContext, channel,  initParentJob = false, active = active),  ChannelScope<E> {
    init {
        initParentJob(parentContext[Job2])
    }

    override fun handleUncaughtException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }

    override fun cancelChannel(cause: Throwable?) {
        // Causes that are not a CancellationException get wrapped with a message naming this
        // class, and a null cause stays null.
        channel.cancel(cause?.let { it as? CancellationException ?: CancellationExceptionFactory.createCancellation("${this.simpleClassName()} was cancelled", cause) })
    }
}
