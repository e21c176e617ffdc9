/*
 * A flow collector whose every emit throws the stored throwable e.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class ThrowingCollector(@JvmField val e: Throwable): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw e
    }
}
