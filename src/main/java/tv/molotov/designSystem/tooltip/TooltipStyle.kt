package tv.molotov.designSystem.tooltip

/** How a [Tooltip] looks: an arrow towards its anchor, a shadow, round corners. */
class TooltipStyle private constructor(val showArrow: Boolean, val showShadow: Boolean, val roundCorners: Boolean) {

    class Builder {
        private var showArrow = false
        private var showShadow = false
        private var roundCorners = false

        fun showArrow(show: Boolean) = apply { showArrow = show }

        fun showShadow(show: Boolean) = apply { showShadow = show }

        fun roundCorners(round: Boolean) = apply { roundCorners = round }

        fun build() = TooltipStyle(showArrow, showShadow, roundCorners)
    }
}
