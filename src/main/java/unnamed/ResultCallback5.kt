package unnamed

/**
 * A function that takes a [P] and returns a [R].
 */
interface ResultCallback5<in P, out R> : (P) -> R
