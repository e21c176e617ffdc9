/*
 * Exposes a backing map's entries as a set view that supports removal and clearing but rejects
 * additions. Size, emptiness, iteration and membership checks all read the backing map directly.
 * Every removal operation writes through to that map.
 */
package unnamed

import kotlin.collections.MutableMap.MutableEntry

internal class ReadOnlyEntrySet<K, V>(
    private val backing: BackingMap<K, V>,
) : AbstractEntrySet<MutableEntry<K, V>, K, V>() {

    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<MutableEntry<K, V>> = backing.entryIterator()

    override fun remove(element: MutableEntry<K, V>): Boolean = backing.removeEntry(element)

    override fun removeAll(elements: Collection<MutableEntry<K, V>>): Boolean {
        // The backing map is marked modified before the inherited bulk removal runs, even when
        // that removal ends up removing nothing.
        backing.markModified()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<MutableEntry<K, V>>): Boolean {
        backing.markModified()
        return super.retainAll(elements)
    }

    override fun containsAll(elements: Collection<MutableEntry<K, V>>): Boolean =
        backing.containsAllElements(elements)

    override fun containsEntry(element: Map.Entry<K, V>): Boolean = backing.containsEntry(element)

    /**
     * Entries cannot be added through this view: both add methods throw, whatever the input.
     */
    override fun addAll(elements: Collection<MutableEntry<K, V>>): Boolean = throw UnsupportedOperationException()

    override fun add(element: MutableEntry<K, V>): Boolean = throw UnsupportedOperationException()

    /**
     * Clearing the view clears the entire backing map.
     */
    override fun clear() {
        backing.clear()
    }
}
