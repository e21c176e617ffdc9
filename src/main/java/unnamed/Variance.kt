package unnamed

/**
 * Variance of a generic parameter.
 */
enum class Variance {
    /**
     * The generic parameter is invariant.
     */
    INVARIANT,

    /**
     * The generic parameter is contravariant.
     */
    IN,

    /**
     * The generic parameter is covariant.
     */
    OUT
}
