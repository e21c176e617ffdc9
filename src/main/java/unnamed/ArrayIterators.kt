/*
 * Provides a top-level function that returns an ArrayIterator over the given array.
 */
@file:JvmName("ArrayIterators")

package unnamed

fun <T> iteratorOf(array: Array<T>): Iterator<T> = ArrayIterator(array)
