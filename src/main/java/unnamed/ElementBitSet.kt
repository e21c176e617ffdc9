/*
 * Tracks which element indices of a serial descriptor are marked, and hands out each unmarked
 * index in ascending order. Indices below 64 live in the single word bits, and higher ones in
 * bitArray. A set bit means the index was marked or already offered. nextSetBit offers every clear
 * index to readIfAbsent once and returns the first index it accepts. Call mark for the indices
 * seen before calling nextSetBit.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class ElementBitSet(
    private val descriptor: SerialDescriptor,
    private val readIfAbsent: (SerialDescriptor, Int) -> Boolean
) {
    /**
     * Bit i stands for element i, for i below 64.
     */
    private var bits: Long

    /**
     * Word w covers indices (w + 1) * 64 to (w + 1) * 64 + 63, so the first 64 indices are not
     * stored twice.
     */
    private val bitArray: LongArray

    init {
        val elementsCount = descriptor.elementsCount
        // Kotlin shifts a Long by the count mod 64, so -1L shl 64 would be -1 and mark every
        // element. Exactly 64 elements therefore start at 0. With 3 elements, bits becomes
        // ...11111000, which leaves indices 0 to 2 open.
        if (elementsCount <= Long.SIZE_BITS) {
            // Bits past elementsCount are marked up front so they are never reported as absent
            bits = if (elementsCount != Long.SIZE_BITS) -1L shl elementsCount else 0L
            bitArray = EMPTY_ARRAY
        } else {
            bits = 0L
            bitArray = createBitArray(elementsCount)
        }
    }

    fun mark(index: Int) {
        if (index < Long.SIZE_BITS) {
            bits = bits or (1L shl index)
        } else {
            markArrayBit(index)
        }
    }

    private fun markArrayBit(index: Int) {
        // For index 70 this sets bit 70 and 63 = 6 in word (70 ushr 6) - 1 = 0.
        bitArray[(index ushr 6) - 1] = bitArray[(index ushr 6) - 1] or (1L shl (index and (Long.SIZE_BITS - 1)))
    }

    private fun nextSetBitInArray(): Int {
        bitArray.forEachIndexed { arrayIndex, mask ->
            var semiMask = mask
            var index = (arrayIndex + 1) shl 6
            // Each pass finds the lowest clear bit and sets it, so an index is offered only once,
            // even when readIfAbsent rejects it.
            while (semiMask != -1L) {
                val bitIndex = semiMask.inv().countTrailingZeroBits()
                semiMask = semiMask or (1L shl bitIndex)
                val sum = index + bitIndex
                if (readIfAbsent(descriptor, sum)) {
                    // Progress is stored before returning, so the next call resumes after sum
                    // instead of offering it again.
                    bitArray[arrayIndex] = semiMask
                    return sum
                }
            }
            bitArray[arrayIndex] = semiMask
        }

        return -1
    }

    fun nextSetBit(): Int {
        val elementsCount = descriptor.elementsCount

        // Every clear low bit is set whatever readIfAbsent returns. Once the word is all ones, the
        // loop skips it and the search moves on to bitArray or returns -1.
        while (bits != -1L) {
            val semiIndex = bits.inv().countTrailingZeroBits()
            bits = bits or (1L shl semiIndex)
            if (readIfAbsent(descriptor, semiIndex)) {
                return semiIndex
            }
        }

        if (elementsCount > Long.SIZE_BITS) {
            return nextSetBitInArray()
        }

        return -1
    }

    private companion object {
        val EMPTY_ARRAY = LongArray(0)
        fun createBitArray(elementsCount: Int): LongArray {
            // For 130 elements this makes (129 ushr 6) = 2 words, covering indices 64 to 191.
            // valuableBits is 2, so the last word becomes -1 shl 2, which closes indices 130 to
            // 191 and leaves 128 and 129 open.
            val bitArray = LongArray((elementsCount - 1) ushr 6)
            val valuableBits = elementsCount and (Long.SIZE_BITS - 1)
            if (valuableBits != 0) {
                // Mark the bits past elementsCount in the last word, so they are never reported as absent
                bitArray[bitArray.lastIndex] = -1L shl valuableBits
            }

            return bitArray
        }
    }
}
