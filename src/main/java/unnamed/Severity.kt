/*
 * Ordinals follow declaration order: WARNING 0, ERROR 1, HIDDEN 2.
 */
package unnamed

enum class Severity {
    WARNING,
    ERROR,
    HIDDEN
}
