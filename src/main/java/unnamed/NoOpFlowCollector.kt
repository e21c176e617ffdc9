/*
 * A jg3 whose emit discards every value and returns without suspending.
 */
package unnamed

object NoOpFlowCollector : jg3<Any?> {

    override suspend fun emit(value: Any?) { /* no-op */ }
}
