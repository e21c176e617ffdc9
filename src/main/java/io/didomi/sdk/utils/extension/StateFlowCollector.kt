package io.didomi.sdk.utils.extension

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards every value emitted by a flow to [collector]
 */
internal class StateFlowCollector<T>(private val collector: (T) -> Unit) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Called once per collected value, in order; StateFlow may skip intermediate values.
        collector(value)
    }
}
