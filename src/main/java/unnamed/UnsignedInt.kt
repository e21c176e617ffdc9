/*
 * Wraps an Int and reads its bits as an unsigned 32-bit value when printing.
 */
package unnamed

/**
 * Represents a 32-bit unsigned integer.
 */
@TypeOnlyAnnotation
public inline class UnsignedInt private constructor(private val data: Int): Comparable<UnsignedInt> {
    public companion object

    override fun compareTo(other: UnsignedInt): Int = UIntCompare.compare(data, other.data)

    /**
     * Masking the widened Long keeps only the low 32 bits, so a stored -1 prints as 4294967295.
     */
    override fun toString(): String = (data.toLong() and 0xFFFFFFFFL).toString()
}
