/*
 * Hands the upstream flow, context, capacity and overflow policy to ChannelFlowTransformer, and
 * collects the upstream into the given collector unchanged.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BufferedFlow<T>(
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -3,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
) : ChannelFlowTransformer<T, T>(flow, context, capacity, onBufferOverflow) {

    /**
     * Returns a new instance over the same upstream flow with the given settings.
     */
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow,
    ) = BufferedFlow(flow, context, capacity, onBufferOverflow)

    override fun upstreamFlow(): Flow<T> = flow

    override suspend fun collectTo(collector: FlowCollector<T>) {
        flow.collect(collector)
    }
}
