/*
 * Wraps a ProducerScope block as a channel-backed flow and checks, after the block returns, that
 * the send side is closed. create rebuilds the builder with the same block but a new context,
 * capacity or overflow setting.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

private class CallbackFlowBuilder<T>(
	private val block: suspend ProducerScope<T>.() -> Unit,
	context: CoroutineContext = EmptyCoroutineContext,
	capacity: Int = Channel.BUFFERED,
	onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowBuilder<T>(block, context, capacity, onBufferOverflow) {

	override suspend fun collectTo(scope: ProducerScope<T>) {
		super.collectTo(scope)
		// This runs only after the block has finished. If the block returned without closing the
		// channel, check throws IllegalStateException with the message below.
		check(scope.isClosedForSend) {
			"'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
				"Otherwise, a callback/listener may leak in case of external cancellation.\n" +
				"See callbackFlow API documentation for the details."
		}
	}

	override fun create(
		context: CoroutineContext,
		capacity: Int,
		onBufferOverflow: BufferOverflow
	): ChannelFlow<T> {
		return CallbackFlowBuilder(block, context, capacity, onBufferOverflow)
	}
}
