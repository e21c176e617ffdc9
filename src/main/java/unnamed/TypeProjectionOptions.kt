/*
 * Models projection options as immutable nodes linked through upperBound, inProjection and
 * outProjection. projectionFor follows one link chosen by variance and falls back to the node
 * itself. The companion supplies preset nodes built on DEFAULT and DEFAULT_NOT_NULL.
 */
package unnamed

/**
 * inProjection and outProjection default to upperBound, so a node given only upperBound returns
 * that bound for every variance unless the reified branch applies.
 */
class TypeProjectionOptions constructor(
  val isStar: Boolean = true,
  val isDefinitelyNotNull: Boolean = true,
  val isReified: Boolean = false,
  private val isCrossinline: Boolean = false,
  private val isNoinline: Boolean = false,
  private val upperBound: TypeProjectionOptions? = null,
  val isVarianceSet: Boolean = true,
  private val inProjection: TypeProjectionOptions? = upperBound,
  private val outProjection: TypeProjectionOptions? = upperBound,
  val isNotNullMarked: Boolean = false,
) {
  /**
   * Branch order matters: the reified check wins first, IN_VARIANCE uses inProjection, INVARIANT
   * uses outProjection and any other variance uses upperBound. A null link returns this, so
   * DEFAULT.projectionFor(any variance) is DEFAULT itself, and DEFAULT_WITH_BOUND with IN_VARIANCE
   * gives DEFAULT.
   */
  fun projectionFor(
    effectiveVariance: Variance,
    checkReified: Boolean,
  ): TypeProjectionOptions = when {
    checkReified && isReified -> this
    effectiveVariance === Variance.IN_VARIANCE -> inProjection
    effectiveVariance === Variance.INVARIANT -> outProjection
    else -> upperBound
  } ?: this

  /**
   * Copies every field but forces isDefinitelyNotNull to true; the links still point at the same
   * nodes.
   */
  fun asDefinitelyNotNull() = TypeProjectionOptions(
    isStar = isStar,
    isDefinitelyNotNull = true,
    isReified = isReified,
    isCrossinline = isCrossinline,
    isNoinline = isNoinline,
    upperBound = upperBound,
    isVarianceSet = isVarianceSet,
    inProjection = inProjection,
    outProjection = outProjection,
    isNotNullMarked = isNotNullMarked,
  )

  companion object {
      // DEFAULT and DEFAULT_NOT_NULL come first because later presets use them as upperBound, and
      // companion properties initialise top to bottom.
      @JvmField val DEFAULT = TypeProjectionOptions()
      @JvmField val DEFAULT_NOT_NULL = TypeProjectionOptions(isNotNullMarked = true)
      @JvmField val REIFIED = TypeProjectionOptions(isDefinitelyNotNull = true)
      @JvmField val DEFAULT_WITH_BOUND = TypeProjectionOptions(
        isStar = false,
        isDefinitelyNotNull = false,
        upperBound = DEFAULT,
      )
      @JvmField val DEFAULT_NOT_NULL_WITH_BOUND = TypeProjectionOptions(
        isStar = false,
        isDefinitelyNotNull = false,
        upperBound = DEFAULT_NOT_NULL,
        isNotNullMarked = true,
      )
      @JvmField val REIFIED_WITH_BOUND = TypeProjectionOptions(
        isStar = false,
        isDefinitelyNotNull = true,
        upperBound = DEFAULT,
      )
      @JvmField val CROSSINLINE = TypeProjectionOptions(isCrossinline = true, upperBound = DEFAULT)
      @JvmField val CROSSINLINE_WITH_BOUND =
        TypeProjectionOptions(isCrossinline = true, upperBound = DEFAULT, isVarianceSet =
          false)
      @JvmField val NOINLINE = TypeProjectionOptions(
        isStar = false,
        isDefinitelyNotNull = false,
        isReified = true,
        upperBound = DEFAULT,
      )
  }
}
