/*
 * Declares three constants, FLEXIBLE_LOWER, FLEXIBLE_UPPER and INFLEXIBLE, in that ordinal order.
 */
package unnamed

internal enum class Flexibility {
    FLEXIBLE_LOWER,

    FLEXIBLE_UPPER,

    INFLEXIBLE
}
