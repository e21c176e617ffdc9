/*
 * Static helper that wraps an iterator so each element comes paired as an IndexedValue.
 */
package unnamed

internal object IndexedIterators : IteratorsBase() {
    @JvmStatic
    public fun <T> withIndex(iterator: Iterator<T>) : Iterator<IndexedValue<T>> {
        return IndexingIterator(iterator)
    }
}
