/*
 * Two-value enum with no fields or behavior.
 */
package unnamed

enum class VisibilityKind {
    SUPERTYPE,
    COMMON,
}
