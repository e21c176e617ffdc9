package unnamed

/**
 * Direction in which successive items are stacked.
 */
enum class StackDirection {
    /**
     * Items stack from top to bottom.
     */
    TOP_DOWN,
    BOTTOM_UP
}
