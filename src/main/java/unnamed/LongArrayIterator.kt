/*
 * Iterates a LongArray in order, and throws NoSuchElementException once it is exhausted.
 */
package unnamed

internal class LongArrayIterator(private val array: LongArray): LongIterator() {
    override fun hasNext(): Boolean {
        return index < array.size
    }

    private var index: Int = 0

    override fun nextLong(): Long {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment, so a failed call leaves the position at the array size.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
