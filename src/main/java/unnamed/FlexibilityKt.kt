/*
 * Treats every Flexibility value except INFLEXIBLE as flexible.
 */
package unnamed

internal fun Flexibility.isFlexible() = this !=  Flexibility.INFLEXIBLE
