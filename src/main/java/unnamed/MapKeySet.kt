/*
 * A live view of a MapBuilder's keys: size, lookup, removal, clearing and iteration go straight to
 * the backing map, so changes made through either side show in the other. Adding is refused with
 * UnsupportedOperationException, because a key cannot enter the map without a value.
 */
package unnamed

internal class MapKeySet<E>(private val backing: MapBuilder<E, *>) : AbstractMutableSet<E>(), MutableSet<E> {
    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override fun add(element: E): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<E>): Boolean = throw UnsupportedOperationException()

    override fun remove(element: E): Boolean = backing.removeKey(element)

    override fun removeAll(elements: Collection<E>): Boolean {
        // The mutability check runs before the inherited bulk operation, so it applies even when
        // no element would be removed; retainAll below does the same.
        backing.checkIsMutable()
        return super<AbstractMutableSet>.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super<AbstractMutableSet>.retainAll(elements)
    }

    override fun clear() = backing.clear()

    override fun iterator(): MutableIterator<E> = backing.keysIterator()
}
