/*
 * Limits a TypedIterable to its first count elements without copying; skip and take build new
 * wrappers instead of iterating.
 */
package unnamed

internal class TakeSequence<T>(
    private val sequence: TypedIterable<T>,
    private val count: Int
) : TypedIterable<T>, FlowWindow<T> {
    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun skip(n: Int): TypedIterable<T> {
        return if (n >= count) empty() else SlicedSequence(sequence, n, count)
    }

    override fun take(n: Int): TypedIterable<T> {
        // A smaller take re-wraps the source; take(-1) fails the count check.
        return if (n >= count) this else TakeSequence(sequence, n)
    }

    override fun iterator(): Iterator<T> = TakeIterator(count, sequence.iterator())
}

private class TakeIterator<T>(
    private var remaining: Int,
    private val iterator: Iterator<T>
) : Iterator<T> {

    override fun hasNext(): Boolean = remaining > 0 && iterator.hasNext()

    /**
     * Throws after count elements even if the source has more.
     */
    override fun next(): T {
        if (remaining == 0) throw NoSuchElementException()
        remaining--
        return iterator.next()
    }
}
