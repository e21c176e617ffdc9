package unnamed

import kotlin.coroutines.coroutineContext

/**
 * Base [Flow] that collects through a [SafeCollector] wrapped around the downstream collector,
 * releasing it once collection ends.
 */
public abstract class AbstractFlow<T> : Flow<T> {
    /**
     * Final, so subclasses cannot skip the SafeCollector wrapping.
     */
    public final override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            collectSafely(safeCollector)
        } finally {
            // Runs on normal completion, on exceptions and on cancellation alike.
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * Override this function instead of [collect]; it receives the [SafeCollector].
     */
    public abstract suspend fun collectSafely(collector: FlowCollector<T>)
}
