package unnamed

import androidx.compose.foundation.lazy.layout.IntervalList

/**
 * Calls [IntervalList.forEach] for the intervals between [startIndex] and [endIndex] (both inclusive),
 * which by default cover the whole list.
 * @see forEach
 */
fun <T> IntervalList<T>.forEachWithDefaults(
    startIndex: Int = 0,
    endIndex: Int = size - 1,
    block: (IntervalList.Interval<T>) -> Unit
): Unit = forEach(startIndex, endIndex, block)
