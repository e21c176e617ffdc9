/*
 * Declares the single network call that downloads a catalog from an address the caller supplies.
 */
package tv.molotov.core.catalog.api

import retrofit2.Response
import tv.molotov.core.catalog.api.model.CatalogNetworkModel
import retrofit2.http.GET
import unnamed.RequestUrl

interface CatalogApi {
    @GET
    suspend fun fetchCatalog(@RequestUrl url: String): Response<CatalogNetworkModel>
}
