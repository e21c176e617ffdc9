/*
 * At construction the block is turned into an unstarted continuation, with this object as both its
 * receiver and its completion. onStart then resumes that continuation cancellably, and start is
 * called before each send, offer or close goes through.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult

/**
 * Lazily started coroutine: sending to or closing the channel starts it first.
 */
private class ProducerScopeCoroutine<E>(
    parentContext: CoroutineContext,
    channel: Channel<E>,
    block: suspend SendingScope<E>.() -> Unit
) : SendingCoroutine<E>(parentContext, channel, initParentJob = false) {
    /**
     * Created without interception, so the body does not run until onStart starts it.
     */
    private var continuation: Continuation<Unit> = block.createCoroutineUnintercepted(this, this)

    override fun onStart() {
        continuation.startCoroutineCancellable(this)
    }

    override fun close(cause: Throwable?): Boolean {
        // The close happens before start, so a producer first started by close begins with the
        // channel already closed.
        val result = super.close(cause)
        start()
        return result
    }

    override fun offer(element: E): ChannelResult<Unit> {
        start()
        return super.offer(element)
    }

    override suspend fun send(element: E) {
        start()
        super.send(element)
    }
}
