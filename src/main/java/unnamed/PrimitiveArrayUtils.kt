/*
 * Null-tolerant content equality for primitive arrays: two nulls are equal, a single null is not,
 * and otherwise the lengths and every element must match.
 */
package unnamed

import java.util.Arrays

fun ShortArray?.shortArrayEquals(other: ShortArray?): Boolean {
    return Arrays.equals(this, other)
}

fun IntArray?.intArrayEquals(other: IntArray?): Boolean {
    return Arrays.equals(this, other)
}

fun ByteArray?.byteArrayEquals(other: ByteArray?): Boolean {
    return Arrays.equals(this, other)
}

fun LongArray?.longArrayEquals(other: LongArray?): Boolean {
    return Arrays.equals(this, other)
}
