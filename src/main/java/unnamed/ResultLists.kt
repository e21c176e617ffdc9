package unnamed

/*
 * How the mappers turn a list of per-item results into one outcome.
 */

/** The values of the successes; failed items are dropped. */
fun <E, T> List<Result<E, T>>.unwrapAll(): List<T> = filter { it is Result.Success }.map { (it as Result.Success).value }

/** The values of all the items, or null when any of them failed. */
fun <E, T> List<Result<E, T>>.unwrapAllOrNull(): List<T>? = unwrapAll().takeIf { it.size == size }

/** A success holding every item's value, or the first item's failure. */
fun <E, T> List<Result<E, T>>.combineResults(): Result<E, List<T>> =
    filterIsInstance<Result.Failure<E>>().firstOrNull() ?: Result.Success(unwrapAll())
