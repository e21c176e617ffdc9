/*
 * Binary-searches an IntArray range and turns a miss into an insertion index for SortedIntArray.
 */
package unnamed

internal inline fun IntArray.binarySearch(value: Int, fromIndex: Int, toIndex: Int): Int {
    var low = fromIndex
    var high = toIndex - 1

    while (low <= high) {
        val mid = (low + high).ushr(1)
        val midVal = this[mid]

        if (midVal < value) {
            low = mid + 1
        } else if (midVal > value) high = mid - 1
        else return mid
    }
    // A miss encodes the insertion point as -(low + 1), so 2 becomes -3, which inv() maps back to
    // 2.
    return -(low + 1)
}

internal inline fun SortedIntArray.insertionIndex(pos: Int): Int {
    val v = sortedValues.binarySearch(pos + 1, 0, storage.size)
    return if (v < 0) v.inv() else v
}
