/*
 * Retrofit suspend endpoint for GET /v1/me/my-favorites that returns the raw Response, so callers
 * check the status themselves.
 */
package tv.molotov.android.myPrograms.favorites.api

import retrofit2.Response
import retrofit2.http.GET
import tv.molotov.android.myPrograms.favorites.api.model.FavoritesNetworkModel

interface FavoritesApi {
    @GET("/v1/me/my-favorites")
    suspend fun fetchFavorites(): Response<FavoritesNetworkModel>
}
