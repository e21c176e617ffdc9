package unnamed

/**
 * Every value other than INFLEXIBLE counts as flexible.
 */
fun Flexibility.isFlexible() = this !=  Flexibility.INFLEXIBLE
