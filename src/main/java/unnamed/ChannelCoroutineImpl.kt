/*
 * Coroutine that owns a channel and closes it when it ends: with the failure cause on
 * cancellation, or with no cause on normal completion.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlin.coroutines.CoroutineContext

private class ChannelCoroutineImpl<E>(
    parentContext: CoroutineContext,
    _channel: Channel<E>,
) : DelegatingChannelJob<E>(parentContext, _channel, active = true, onCancelMode = true), ProducingScope<E> {
    override val isActive: Boolean
        get() = super.isActive

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // The cause goes to the context's exception handler only when close returns false, such as
        // when the channel was already closed, and nothing else handled it.
        if (!_channel.close(cause) && !handled)
            handleCoroutineException(context, cause)
    }

    override fun onCompleted(value: Unit) {
        _channel.close() // Close without a cause.
    }
}
