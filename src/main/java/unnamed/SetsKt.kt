package unnamed

import java.util.LinkedHashSet

operator fun <T> Set<T>.minus(elements: Iterable<T>): Set<T> {
    val other = elements.toCollectionOrSelf()
    // An empty argument still returns a new set, not this one.
    if (other.isEmpty())
        return this.toSet()
    // Set lookups are cheap. Other collections go through removeAll on a copy instead.
    if (other is Set<T>) {
        return this.filterNotTo(LinkedHashSet()) { it in other }
    }
    val result = LinkedHashSet<T>(this)
    result.removeAll(other)
    return result
}

/**
 * Returns a set containing all elements of the original set except the given [element].
 */
operator fun <T> Set<T>.minus(element: T): Set<T> {
    val result = LinkedHashSet<T>(mapCapacity(size))
    var removed = false
    // At most one element is dropped. A set holds at most one element equal to element.
    return this.filterTo(result) { if (!removed && it == element) { removed = true; false } else true }
}

/**
 * Returns a set containing all elements of the original set and then all elements of the given [elements] collection.
 */
operator fun <T> Set<T>.plus(elements: Iterable<T>): Set<T> {
    // If the size is unknown, capacity is guessed at twice this size. Size 3 plus a list of 5
    // reserves room for 8.
    val result = LinkedHashSet<T>(mapCapacity(elements.collectionSizeOrNull()?.let { size + it } ?: size * 2))
    result.addAll(this)
    result.addAll(elements)
    return result
}

/**
 * Returns a set containing all elements of the original set and then the given [element].
 */
operator fun <T> Set<T>.plus(element: T): Set<T> {
    val result = LinkedHashSet<T>(mapCapacity(size + 1))
    result.addAll(this)
    result.add(element)
    return result
}
