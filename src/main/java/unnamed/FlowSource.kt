package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * A stream of values that are delivered to a [FlowCollector] when collected.
 */
interface FlowSource<out T> {
    suspend fun collect(collector: FlowCollector<T>)
}
