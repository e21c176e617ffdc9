package unnamed

/**
 * A function that takes a [P] and returns a [R].
 */
interface ParamFunction<in P, out R> : (P) -> R
