/*
 * Two alignment choices, anchor-based or fixed, for callers to pick between.
 */
package unnamed

enum class AlignMode {
    ALIGN_ANCHOR,
    ALIGN_FIXED
}
