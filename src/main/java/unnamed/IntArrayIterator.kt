/*
 * Walks an IntArray once, from index 0 to its end.
 */
package unnamed

import java.util.NoSuchElementException

internal class IntArrayIterator(private val array: IntArray): IntIterator() {
    private var index = 0
    override fun hasNext(): Boolean = index < array.size
    override fun nextInt(): Int {
        try {
            // The post-increment reads the current slot and then advances; for a 3-element array,
            // the fourth call throws.
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Past the end: undo the increment
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
