package unnamed

/**
 * A read-only list of enum constants.
 */
interface LazyList<E : Enum<E>> : List<E>
