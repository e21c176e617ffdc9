/*
 * Enumerates the three origins a constraint can have.
 */
package unnamed

enum class ConstraintOrigin {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION
}
