package unnamed

import java.io.Serializable

/**
 * Xorshift random number generator whose output is offset by an additive counter.
 *
 * @throws IllegalArgumentException if [x], [y], [z], [w], [v] are all zeros
 */
internal class XorShiftPlusRandom(
  private var x: Int,
  private var y: Int,
  private var z: Int,
  private var w: Int,
  private var v: Int,
  private var addend: Int
) : RandomSource(), Serializable {

  /**
   * An all-zero state would stay zero forever, so it is rejected. The first 64 outputs are then
   * discarded to mix weak seeds.
   */
  init {
    require(x or y or z or w or v != 0) {
      "Initial state must have at least one non-zero element."
    }

    for (i in 0..63) {
      nextInt()
    }
  }

  /**
   * Since v is seed1's complement, x or v is always non-zero, so init never rejects these seeds.
   */
  constructor(seed1: Int, seed2: Int) : this(
    x = seed1,
    y = seed2,
    z = 0,
    w = 0,
    v = seed1.inv(),
    addend = (seed1 shl 10) xor (seed2 ushr 4)
  )

  /**
   * Generates an Int with at most [bitCount] bits in the binary representation that Int has.
   */
  override fun nextBits(bitCount: Int): Int = RandomChecks.takeUpperBits(nextInt(), bitCount)

  /**
   * Returns the next pseudorandom, uniformly distributed value
   * from the random number generator's sequence.
   */
  override fun nextInt(): Int {
    var t: Int = x
    val s: Int = v
    x = y
    y = z
    z = w
    w = s
    t = t xor (t ushr 2)
    t = t xor (t shl 1)
    t = t xor s xor (s shl 4)
    v = t
    // The counter grows by 362437 per call and wraps on Int overflow.
    val weyl = addend + 362437
    addend = weyl
    return t + weyl
  }

  private companion object
}
