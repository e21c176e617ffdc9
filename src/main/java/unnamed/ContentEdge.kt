/*
 * Defines six layout edges; resolveForLayout flips start, end, left and right into their opposite
 * relative edge only for right-to-left layouts.
 */
package unnamed

public enum class ContentEdge {
    BOTTOM,
    TOP,
    START,
    END,
    LEFT,
    RIGHT,

    ;

    public companion object {
        /**
         * In RTL, LEFT maps to END and RIGHT to START, the same results as START and END.
         */
        public fun ContentEdge.resolveForLayout(isRtlLayout: Boolean): ContentEdge =
            if (isRtlLayout.not()) this
            else when (this) {
                START, LEFT -> END
                RIGHT, END -> START
                BOTTOM -> BOTTOM
                TOP -> TOP
            }
    }
}
