/*
 * Walks a DoubleArray in order as a primitive DoubleIterator, so values are not boxed.
 */
package unnamed

import java.util.NoSuchElementException

private class DoubleArrayIterator(private val array: DoubleArray) : DoubleIterator() {

    private var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun nextDouble(): Double {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // The failed read already advanced index, so stepping back keeps hasNext false and the
            // position unchanged.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
