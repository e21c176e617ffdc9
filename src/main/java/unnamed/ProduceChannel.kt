package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Suspends the producer coroutine until this channel becomes either closed or cancelled,
 * then invokes [lambda], also when the wait ends with an exception.
 *
 * Must be called from the producer coroutine itself, otherwise [IllegalStateException] is thrown.
 */
suspend fun ProducerScope<*>.awaitClose2(lambda: () -> Unit): Unit {
    // Calling from any other coroutine fails here, before any suspension.
    check(this === coroutineContext[Job]) { "awaitClose() can only be invoked from the producer context" }
    try {
        // Resumes when the channel closes; cancelling the producer also ends the wait, but with an
        // exception.
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose { cont.resume(Unit) }
        }
    } finally {
        // In finally, so lambda runs on both close and cancellation before any exception
        // propagates.
        lambda()
    }
}

/**
 * Creates a [ReceiveChannel] with the specified [buffer capacity][capacity] and [onBufferOverflow] policy,
 * and starts [block] as a producer coroutine with the given [start] option in [context]
 * combined with the context of this [CoroutineScope].
 *
 * [onCompletion], if given, is registered to be invoked when the producer coroutine completes.
 */
public fun <E> CoroutineScope.produceChannelFull(
    context: CoroutineContext = NoContext,
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    val channel = createChannel<E>(capacity, onBufferOverflow)
    // The given context is combined with this scope's context; the NoContext default adds nothing.
    val newContext: CoroutineContext = newCoroutineContext(context)
    val coroutine = ChannelCoroutineImpl(newContext, channel)
    // Registered before start, so the handler is in place even if the block finishes during start.
    if (onCompletion != null) coroutine.invokeOnCompletion(handler = onCompletion)
    coroutine.start(start, coroutine, block)
    return coroutine
}

/**
 * Same as [produceChannelFull] with [BufferOverflow.SUSPEND], [CoroutineStart.DEFAULT]
 * and no completion handler.
 */
public fun <E> CoroutineScope.produceChannel(
    context: CoroutineContext = NoContext,
    capacity: Int = 0,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    return produceChannelFull(context, capacity, BufferOverflow.SUSPEND, CoroutineStart.DEFAULT, onCompletion = null, block)
}
