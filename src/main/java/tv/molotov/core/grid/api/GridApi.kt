/*
 * Retrofit service that GETs a grid from whatever full URL the caller passes.
 */
package tv.molotov.core.grid.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

import tv.molotov.core.category.api.model.GridNetworkModel

interface GridApi {
    @GET
    suspend fun fetchGrid(@Url url: String): Response<GridNetworkModel>
}
