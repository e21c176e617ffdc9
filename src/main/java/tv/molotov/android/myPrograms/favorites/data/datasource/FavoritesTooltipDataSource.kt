/*
 * Declares storage for a one-time flag recording whether the tooltip was seen.
 */
package tv.molotov.android.myPrograms.favorites.data.datasource

interface FavoritesTooltipDataSource {

    fun hasSeenTooltipOnce(): Boolean
    fun setHasSeenTooltipOnce()

}
