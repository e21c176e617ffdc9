/*
 * Retrofit interface declaring three suspend GET calls: the user's options, one stored offer and
 * one offer's sections. Each returns a Response, so callers must check the HTTP status themselves.
 */
package tv.molotov.core.offer.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import tv.molotov.core.offer.api.model.OptionsNetworkModel
import tv.molotov.core.offer.api.model.StoredOfferNetworkModel
import tv.molotov.core.shared.api.model.OfferNetworkModel

internal interface OptionApi {
    /**
     * With a leading slash, Retrofit resolves the path against the base URL's host and drops any
     * path the base URL has.
     */
    @GET("/v2/me/options")
    suspend fun fetchOfferSummaries(): Response<OptionsNetworkModel>

    @GET("/v3/me/store/{equivalenceCode}")
    suspend fun fetchOfferSummary(
        @Path("equivalenceCode") equivalenceCode: String
    ): Response<StoredOfferNetworkModel>

    @GET("/v2/offers/{equivalenceCode}/sections")
    suspend fun fetchOfferDetails(
        @Path("equivalenceCode") equivalenceCode: String
    ): Response<OfferNetworkModel>
}
