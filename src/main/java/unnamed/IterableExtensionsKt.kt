package unnamed

/**
 * Only a Collection gives its size without iterating; any other iterable yields defaultValue.
 */
public inline fun <T> Iterable<T>.sizeOrDefault(defaultValue: Int): Int = if (this is Collection<*>) size else defaultValue

public inline fun <T> Iterable<T>.sizeOrNull(): Int? = if (this is Collection<*>) size else null

/**
 * Flattens given iterable sequences into one list.
 *
 * @return A flattened list of [T] elements.
 */
fun <T> Iterable<Iterable<T>>.flattenIterables(): List<T> = flatMap { it }
