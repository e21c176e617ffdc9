/*
 * Runs the side-effect action on each value before passing it downstream, suspending until both
 * finish.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class OnEachCollector<T>(
    private val collector: FlowCollector<T>,
    private val action: suspend (T) -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        action(value)
        collector.emit(value)
    }
}
