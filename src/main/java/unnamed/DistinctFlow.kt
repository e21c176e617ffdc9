package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DistinctFlow<T>(
    private val upstream: Flow<T>,
    @JvmField val keySelector: (T) -> Any?,
    @JvmField val areEquivalent: (Any?, Any?) -> Boolean
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        var previousKey: Any? = NullValue
        upstream.collect { value ->
            val key = keySelector(value)
            // The first value always passes; after that, a value is emitted only when its key is
            // not equivalent to the last emitted key.
            if (previousKey === NullValue || !areEquivalent(previousKey, key)) {
                previousKey = key
                collector.emit(value)
            }
        }
    }

    // Marks that no key has been seen yet, so that a null key is still compared.
    private object NullValue
}
