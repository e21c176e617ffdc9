package unnamed

/**
 * If [this] is [Int.MIN_VALUE], then the result is `null`.
 */
public inline fun Int.toNullableInt(): Int? = if (this == Int.MIN_VALUE) null else this

/**
 * Negates [this] when [predicate] is true.
 */
internal inline fun Int.negateIf(predicate: Boolean): Int = if (predicate) -this else this
