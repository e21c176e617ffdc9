package unnamed

import java.util.NoSuchElementException

/**
 * A read-only store holding a single [value] at a fixed [index].
 */
class SingleItemList<T : Any>(val value: T, val index: Int) :
    IndexedValueStore<T>() {

    /**
     * Every write throws, which keeps the store read-only.
     */
    override fun set(index: Int, value: T) {
        throw IllegalStateException()
    }

    /**
     * Returns the element value if the index matches the given [index]. Otherwise returns `null`.
     */
    override fun get(index: Int): T? = if (index == this.index) value else null

    /**
     * Always 1, whatever index the value sits at.
     */
    override val size: Int get() = 1

    /**
     * Yields the value exactly once; a second next() throws NoSuchElementException.
     */
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private var notVisited = true

        override fun hasNext(): Boolean = notVisited

        override fun next(): T {
            if (!notVisited) {
                throw NoSuchElementException()
            }
            notVisited = false
            return value
        }
    }

}
