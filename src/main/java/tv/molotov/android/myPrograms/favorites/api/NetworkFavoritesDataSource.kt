/*
 * Fetches favorites over the network through executeRequest and returns either the request's error
 * unchanged or Favorites built from the response for the device type given at construction.
 */
package tv.molotov.android.myPrograms.favorites.api

import tv.molotov.android.myPrograms.favorites.data.datasource.FavoritesDataSource
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.executeRequest
import unnamed.Favorites
import unnamed.Result as Result2
import unnamed.toFavorites

class NetworkFavoritesDataSource(
    private val api: FavoritesApi,
    private val deviceType: DeviceType
) : FavoritesDataSource {
    /**
     * Suspends until the request completes. The success branch returns toFavorites directly, so
     * that conversion itself yields a Result rather than a bare Favorites.
     */
    override suspend fun fetchFavorites(): Result2<DefaultErrorEntity, Favorites> {
        // Failures pass through unchanged; a successful response is mapped to the domain model
        return when (val result = executeRequest { api.fetchFavorites() }) {
            is Result2.Failure -> result
            is Result2.Success -> result.value.toFavorites(deviceType)
        }
    }
}
