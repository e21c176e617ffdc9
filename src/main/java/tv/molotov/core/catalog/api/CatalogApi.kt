package tv.molotov.core.catalog.api

import retrofit2.Response
import tv.molotov.core.catalog.api.model.CatalogNetworkModel
import unnamed.HttpRequest
import unnamed.RequestUrl

interface CatalogApi {
    /**
     * The URL is passed in on each call rather than fixed on the method.
     */
    @HttpRequest
    suspend fun fetchCatalog(@RequestUrl url: String): Response<CatalogNetworkModel>
}
