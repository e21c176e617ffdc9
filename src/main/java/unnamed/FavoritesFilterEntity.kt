/*
 * Describes a favorites filter by optional category and label; DEFAULT has neither and uses the
 * default label resource.
 */
package unnamed

import tv.molotov.android.myPrograms.favorites.domain.model.FavoritesSortFilterEntity

data class FavoritesFilterEntity(
    val categoryId: String?,
    val label: String?,
    val labelResId: Int = -1
) : FavoritesSortFilterEntity {

    companion object {
        val DEFAULT = FavoritesFilterEntity(null, null, FavoritesLabels.defaultFilterLabel)
    }
}
