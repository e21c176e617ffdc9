/*
 * Walks a FloatArray in order, with hasNext comparing the cursor to the size. Reading past the end
 * undoes the increment, so the cursor stays at the size, and then throws NoSuchElementException.
 */
package unnamed

import java.util.NoSuchElementException

internal class FloatArrayIterator(private val array: FloatArray) : FloatIterator() {
    private var index = 0
    override fun nextFloat(): Float {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }

    override fun hasNext(): Boolean {
        return index < array.size
    }
}
