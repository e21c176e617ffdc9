/*
 * Retrofit endpoint that fetches the catalog from a URL given per call; non-2xx replies come back
 * inside Response rather than being thrown.
 */
package tv.molotov.android.catalog.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

import tv.molotov.android.catalog.api.model.CatalogNetworkModel

interface CatalogApi {

    @GET
    suspend fun fetchCatalog(@Url url:String): Response<CatalogNetworkModel>

}
