/*
 * Declares the favorites repository, which refreshes data, exposes it as a stream, applies filter
 * and sort choices and keeps the tooltip flag.
 */
package tv.molotov.android.myPrograms.favorites.domain.repository

import tv.molotov.android.myPrograms.favorites.domain.model.FavoritesSortEntity
import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.FavoritesEntity
import unnamed.FavoritesFilterEntity
import unnamed.FlowSource
import unnamed.Result
import kotlin.Unit as UnitValue

interface FavoritesRepository {

    /**
     * Success carries only Unit, so no favorites come back from this call.
     */
    suspend fun refreshFavorites(force: Boolean): Result<DefaultErrorEntity, UnitValue>

    /**
     * The stream's element type is nullable, so it may emit null.
     */
    fun getFavoritesFlow(): FlowSource<FavoritesEntity?>

    /**
     * Returns nothing, so no sorted list comes back from this call.
     */
    fun filterAndSortFavorites(
        filterEntity: FavoritesFilterEntity,
        sortEntity: FavoritesSortEntity,
        showUnavailableItems: Boolean
    )

    fun setHasSeenTooltipOnce()
    fun hasSeenTooltipOnce(): Boolean
}
