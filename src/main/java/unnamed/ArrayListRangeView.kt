/*
 * Shows a window of a backing list as a random-access list, with offset and size set by setRange
 * after a bounds check.
 */
package unnamed

import java.util.RandomAccess

/**
 * A class providing a view of a subrange of a list.
 */
internal class ArrayListRangeView<E> constructor(private val list: List<E>) : AbstractListBase<E>(), RandomAccess {
    /**
     * The range is empty until setRange is called.
     */
    private var offset = 0
    private var rangeSize = 0

    fun setRange(fromIndex: Int, toIndex: Int) {
        checkRangeBounds(fromIndex, toIndex, list.size)
        offset = fromIndex
        rangeSize = toIndex - fromIndex
    }

    operator override fun get(index: Int): E {
        checkElementIndex(index, rangeSize)
        // For example, with offset 5, index 2 reads list[7].
        return list[offset + index]
    }

    override val size: Int get() = rangeSize
}
