/*
 * Declares the source that loads favorites, returning either a DefaultErrorEntity or a
 * FavoritesEntity.
 */
package tv.molotov.android.myPrograms.favorites.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.FavoritesEntity
import unnamed.Result

interface FavoritesDataSource {

    suspend fun fetchFavorites(): Result<DefaultErrorEntity, FavoritesEntity>
}
