/*
 * Steps from first toward last by step and ends when a value equals last. Last must be first plus
 * a whole multiple of step. For first 1, last 5 and step 2, it yields 1, 3, 5.
 */
package unnamed

import java.util.NoSuchElementException

internal class IntProgressionIterator(first: Int, private val last: Int, private val step: Int) : IntIterator() {

    /**
     * The progression is empty when step points away from last. For example, first 5, last 1 and
     * step 1 yields nothing.
     */
    private var hasNextValue = if (step > 0) first <= last else first >= last
    private var nextValue = if (hasNextValue) first else last

    override fun hasNext(): Boolean = hasNextValue

    override fun nextInt(): Int {
        val value = nextValue
        if (value == last) {
            if (!hasNextValue) throw NoSuchElementException()
            hasNextValue = false
        } else {
            nextValue += step
        }
        return value
    }
}
