/*
 * Backs RandomSource's int and long draws with the java.util.Random that each subclass supplies
 * through defaultRandom.
 */
package unnamed

import java.util.Random

internal abstract class BaseRandom() : RandomSource() {
    abstract val defaultRandom: Random

    /**
     * Takes a full 32-bit draw and hands it, with bitCount, to RandomChecks.takeUpperBits.
     */
    override fun nextBits(bitCount: Int): Int = RandomChecks.takeUpperBits(defaultRandom.nextInt(), bitCount)

    override fun nextInt(): Int = defaultRandom.nextInt()

    override fun nextInt(until: Int): Int = defaultRandom.nextInt(until)

    override fun nextLong(): Long = defaultRandom.nextLong()
}
