package unnamed

import java.io.Serializable

public abstract class RandomSource {

    /*
     * ## Implementation overview ##
     * The Random API can be abstracted by nextBits(bitCount) and nextInt() to generate Int values.
     * The additional functions are implemented on top of them.
     */

    /** Returns an Int with [bitCount] random bits in the lower bits of the number and the other bits zeros */
    public abstract fun nextBits(bitCount: Int): Int

    /** Returns an Int number uniformly distributed between Int.MIN_VALUE (inclusive) and Int.MAX_VALUE (inclusive) */
    public abstract fun nextInt(): Int

    /** Returns an Int number uniformly distributed between `[0, until)` */
    public open fun nextInt(until: Int): Int = nextInt(0, until)

    /** Returns an Int number uniformly distributed between `[from, until)` */
    public open fun nextInt(from: Int, until: Int): Int {
        checkRangeBounds(from, until)
        // Example: from = -10, until = Int.MAX_VALUE has a true width above Int.MAX_VALUE, so
        // range wraps negative. Int.MIN_VALUE stands for a width of exactly 2^31 and stays on the
        // power-of-two path.
        val range = until - from
        if (range <= 0 && range != Int.MIN_VALUE) {
            // The width overflowed Int, so draw until a value lands inside the bounds
            var value: Int
            do {
                value = nextInt()
            } while (from > value || value >= until)
            return value
        }
        var offset: Int
        // -range and range keeps only the lowest set bit, which equals range only for powers of
        // two: 8 and -8 is 8, but 6 and -6 is 2.
        if ((-range and range) == range) {
            // Power of two: the low bits are already uniform
            offset = nextBits(fastLog2(range))
        } else {
            // Discard draws from the incomplete last block to keep the result uniform
            var bits: Int
            do {
                // ushr 1 gives a non-negative 31-bit value. The loop test overflows below zero
                // exactly when bits falls in the last, incomplete block of range values, which
                // would favor small offsets.
                bits = nextInt() ushr 1
                offset = bits % range
            } while (bits - offset + (range - 1) < 0)
        }
        return from + offset
    }

    /** Returns a Long number uniformly distributed between Long.MIN_VALUE (inclusive) and Long.MAX_VALUE (inclusive) */
    public open fun nextLong(): Long = (nextInt().toLong() shl 32) + nextInt()

    /** Returns a Long number uniformly distributed between `[from, until)` */
    public open fun nextLong(from: Long, until: Long): Long {
        checkRangeBounds(from, until)
        val range = until - from
        if (range > 0L) {
            var offset: Long
            if ((-range and range) == range) {
                // Power of two: take the needed low bits from the lower or upper half
                val low = range.toInt()
                val high = (range ushr 32).toInt()
                // A power of two has one bit set: low != 0 means the range fits in the low word;
                // otherwise the bit is in high, and high == 1 means a range of exactly 2^32,
                // covered by one unsigned Int.
                offset = if (low != 0) {
                    nextBits(fastLog2(low)).toLong() and 0xffffffffL
                } else if (high != 1) {
                    (nextBits(fastLog2(high)).toLong() shl 32) + (nextInt().toLong() and 0xffffffffL)
                } else {
                    nextInt().toLong() and 0xffffffffL
                }
            } else {
                // Discard draws from the incomplete last block to keep the result uniform
                var bits: Long
                do {
                    bits = nextLong() ushr 1
                    offset = bits % range
                } while (bits - offset + (range - 1L) < 0L)
            }
            return from + offset
        }
        // The width overflowed Long, so draw until a value lands inside the bounds
        var value: Long
        do {
            value = nextLong()
        } while (from > value || value >= until)
        return value
    }

    /**
     * Default forwards every call, including the range overloads, to defaultSource, so its own
     * range logic is never used.
     */
    companion object Default : RandomSource(), Serializable {
        override fun nextBits(bitCount: Int): Int = defaultSource.nextBits(bitCount)

        override fun nextInt(): Int = defaultSource.nextInt()

        override fun nextInt(until: Int): Int = defaultSource.nextInt(until)
        override fun nextInt(from: Int, until: Int): Int = defaultSource.nextInt(from, until)

        override fun nextLong(): Long = defaultSource.nextLong()

        override fun nextLong(from: Long, until: Long): Long = defaultSource.nextLong(from, until)

        private val defaultSource = DefaultAdapters.defaultConverter.createRandom()
    }
}
