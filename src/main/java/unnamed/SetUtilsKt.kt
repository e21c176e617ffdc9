/*
 * Set builders that shadow the standard ones within this package, plus a shrink for small
 * read-only sets.
 */
package unnamed

public fun <T> emptySet(): Set<T> = kotlin.collections.emptySet()
public fun <T> linkedSetOf(vararg elements: T): LinkedHashSet<T> =
    elements.toCollection(LinkedHashSet(mapCapacity(elements.size)))
public fun <T> setOf(vararg elements: T): Set<T> =
    elements.toSet()
public fun <T> orderedSetOf(vararg elements: T): Set<T> =
    // LinkedHashSet keeps the elements in the order they were given.
    elements.toCollection(LinkedHashSet(mapCapacity(elements.size)))
/**
 * Size 0 yields an empty set and size 1 a singleton of its element; larger sets are returned
 * unchanged.
 */
public inline fun <T> Set<T>.optimizeReadOnlySet(): Set<T> = when (size) {
    0 -> emptySet()
    1 -> kotlin.collections.setOf(iterator().next())
    else -> this
}
