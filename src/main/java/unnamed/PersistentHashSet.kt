/*
 * Set view over a PersistentHashMap's keys: add, remove, contains, size, emptiness and iteration
 * each forward straight to the map. Bulk changes call the map's checkIsMutable first and then fall
 * back to SizedSet's per-element loops. Calling build finishes the map and returns either this set
 * or a shared empty instance.
 */
package unnamed

import java.io.Serializable

/**
 * A mutable set that keeps its elements as the keys of a backing map.
 */
internal class PersistentHashSet<E> internal constructor(
    private val map: PersistentHashMap<E, *>
) : SizedSet<E>(), Serializable {

    internal constructor() : this(PersistentHashMap())

    internal constructor(initialCapacity: Int) : this(PersistentHashMap(initialCapacity))

    override val size: Int
        get() = map.size

    // region Collections

    override fun add(element: E): Boolean = map.addKey(element).let { prevIndex ->
        prevIndex >= 0
    }

    override fun addAll(elements: Collection<E>): Boolean {
        // The mutability check runs once here, before the inherited loop calls add for each
        // element.
        map.checkIsMutable()
        return super.addAll(elements)
    }

    override fun clear() {
        map.clear()
    }

    override fun contains(element: E): Boolean {
        return map.containsKey(element)
    }

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    override fun iterator(): MutableIterator<E> {
        return map.keysIterator()
    }

    override fun remove(element: E): Boolean {
        return map.removeKey(element)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        map.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        map.checkIsMutable()
        return super.retainAll(elements)
    }

    // endregion

    /**
     * Finishes building; an empty result is replaced by the shared empty set.
     */
    @Suppress("UNCHECKED_CAST")
    public fun build(): Set<E> {
        map.build()
        // Any empty result returns the shared EMPTY, so every empty build gives the same instance.
        // A non-empty result returns this set itself.
        return if (size > 0) this else EMPTY as Set<E>
    }

    private companion object {
        /**
         * Backed by PersistentHashMap.empty(). The unchecked suppression on build covers its cast
         * to Set<E>.
         */
        private val EMPTY = PersistentHashSet<Any>(PersistentHashMap.empty())
    }
}
