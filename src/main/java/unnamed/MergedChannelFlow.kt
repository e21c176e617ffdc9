/*
 * Merges several flows into one channel-backed flow. collectTo launches one coroutine per source
 * in the producer scope, and each sends its values through one shared collector. The values
 * therefore interleave in arrival order.
 */
package unnamed

class MergedChannelFlow<T>(
        private val flows: Iterable<Flow<T>>,
        context: CoroutineContext = NoContext,
        capacity: Int = -2,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    override suspend fun collectTo(scope: ProducerScope<T>) {
        val collector = ChannelSendCollector(scope)
        flows.forEach { flow ->
            scope.launch {
                flow.collect(collector)
            }
        }
    }


    /**
     * Builds a copy over the same source flows with new context, capacity and overflow settings.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow) = MergedChannelFlow(flows, context, capacity, onBufferOverflow)

    override fun produceImpl(scope: CoroutineScope) = scope.produceChannel(context, capacity, collectToFun)
}
