/*
 * Holds whether a period is an ad, plus an optional click-through URL; getDefault returns one
 * shared non-ad value.
 */
package unnamed

data class PeriodInfo(
    val isAd: Boolean,
    val clickThroughUrl: String?,
) {
    companion object {
        private val EMPTY = PeriodInfo(isAd = false, clickThroughUrl = null)

        fun getDefault(): PeriodInfo = EMPTY
    }
}
