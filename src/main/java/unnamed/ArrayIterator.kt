/*
 * Walks an array from front to back; a next call past the end throws NoSuchElementException and
 * leaves the position where it was.
 */
package unnamed

import java.util.NoSuchElementException

internal class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {
    private var position = 0

    override fun hasNext(): Boolean {
        return position < array.size
    }

    override fun next(): T {
        return try {
            array[position++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the post-increment so that a failed call does not move the position.
            position--
            throw NoSuchElementException(e.message)
        }
    }
}
