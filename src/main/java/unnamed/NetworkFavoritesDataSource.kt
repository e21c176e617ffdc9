/*
 * Fetches favorites from the network API through launchRequest and converts a successful response
 * into an entity for the current device type.
 */
package unnamed

import tv.molotov.android.myPrograms.favorites.api.FavoritesApi
import tv.molotov.android.myPrograms.favorites.data.datasource.FavoritesDataSource
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.launchRequest

class NetworkFavoritesDataSource(
    private val api: FavoritesApi,
    private val deviceType: DeviceType
) : FavoritesDataSource {
    /**
     * Failures pass through unchanged; on success the result of toEntity(deviceType) is returned
     * as is.
     */
    override suspend fun fetchFavorites(): Result<DefaultErrorEntity, FavoritesEntity> =
        when (val result = launchRequest { api.fetchFavorites() }) {
            is Result.Failure -> result
            is Result.Success -> result.value.toEntity(deviceType)
        }
}
