package unnamed

/**
 * Returns zero if this number is zero, `1` if it is positive,
 * or `-1` if it is negative.
 */
public fun Int.sign(): Int = Integer.signum(this)

/**
 * Returns zero if this number is zero, `1` if it is positive,
 * or `-1` if it is negative.
 */
public fun Long.sign(): Int = java.lang.Long.signum(this)

/**
 * Rounds this [Float] value to the nearest [Int] number.
 *
 * Throws an exception if this value is `NaN`.
 * Returns the maximum or minimum [Int] value if this value is larger or smaller than it, respectively.
 */
public fun Float.roundToInt(): Int {
    if (isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    // Math.round(Float) returns Int and rounds halves up: 2.5f gives 3 and -2.5f gives -2.
    return Math.round(this)
}

/**
 * Rounds this [Double] value to the nearest [Int] number.
 *
 * Throws an exception if this value is `NaN`.
 * Returns the maximum or minimum [Int] value if this value is larger or smaller than it, respectively.
 */
public fun Double.roundToInt(): Int {
    if (isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    // Math.round(Double) returns Long, so out-of-range values are clamped first. For example, 3e9
    // gives Int.MAX_VALUE instead of a truncated toInt result.
    return if (this > Int.MAX_VALUE) Int.MAX_VALUE
    else if (this < Int.MIN_VALUE) Int.MIN_VALUE
    else Math.round(this).toInt()
}

public fun Float.roundToLong(): Long = roundFloatToLong(this)

/**
 * Rounds this [Double] value to the nearest [Long] number.
 *
 * Throws an exception if this value is `NaN`.
 * Returns the maximum or minimum [Long] value if this value is larger or smaller than it, respectively.
 */
public fun Double.roundToLong(): Long {
    if (isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    // Math.round already saturates at the Long limits, so no range check is needed.
    return Math.round(this)
}
