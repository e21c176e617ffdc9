/*
 * Flow that emits nothing and completes as soon as it is collected.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private object UnitFlowCollector : Flow<Nothing> {
    override suspend fun collect(collector: FlowCollector<Nothing>) {}
}
