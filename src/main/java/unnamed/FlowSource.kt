package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * A stream of values that are delivered to a [kotlinx.coroutines.flow.FlowCollector] when
 * collected: another name for [Flow], so callers can map and combine it.
 */
typealias FlowSource<T> = Flow<T>
