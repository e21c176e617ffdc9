/*
 * A job that is also a channel: channel operations go to the wrapped channel, and cancelling the
 * job cancels that channel with the same exception before cancellation completes.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.JobCancellationException

open class DelegatingChannelJob<E>(
    parentContext: CoroutineContext,
    private val channel: Channel<E>,
    initParentJob: Boolean,
    active: Boolean
) : ChannelJobBase<Unit>(parentContext, initParentJob, active), Channel<E> by channel {
    protected fun getChannel(): Channel<E> = channel
    fun asChannel(): Channel<E> = this

    final override fun cancel(cause: CancellationException?) {
        // A second cancel does nothing, and a null cause is replaced by a JobCancellationException
        // naming this job.
        if (isCancelled) return
        onCancelling(cause ?: JobCancellationException(cancellationMessage(), null, this))
    }

    override fun onCancelling(cause: Throwable?) {
        val exception = cancellationException(cause)
        channel.cancel(exception)
        onCancelFinished(exception)
    }
}
