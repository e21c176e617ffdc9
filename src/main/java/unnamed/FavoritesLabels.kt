package unnamed

import tv.molotov.android.myPrograms.favorites.R

/**
 * The string resources of the favourites' filters.
 */
object FavoritesLabels {
    /** The label of the filter that keeps every category. */
    val defaultFilterLabel: Int get() = R.string.favorites_filter_default
}
