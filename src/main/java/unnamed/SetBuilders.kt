/*
 * Helpers that create and finish PersistentHashSet builders and make singleton and sorted sets.
 */
package unnamed

import java.util.Collections
import java.util.TreeSet

/**
 * The cast throws ClassCastException unless builder came from createSetBuilder or
 * createSetBuilderWithCapacity.
 */
fun <E> build(builder: MutableSet<E>): Set<E> {
    return (builder as PersistentHashSet<E>).build()
}

internal fun <E> createSetBuilder(): MutableSet<E> = PersistentHashSet()

internal fun <E> createSetBuilderWithCapacity(capacity: Int): MutableSet<E> = PersistentHashSet(capacity)

public fun <T> singletonSet(element: T): Set<T> = Collections.singleton(element)

/**
 * The TreeSet uses natural ordering, so elements must be mutually comparable, and equal elements
 * are kept only once.
 */
public fun <T> sortedSetOf(vararg elements: T): TreeSet<T> = elements.addAllTo(TreeSet())
