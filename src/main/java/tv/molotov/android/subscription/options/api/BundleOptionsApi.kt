/*
 * Retrofit service for bundle options; both suspend GET calls return the raw Response, so callers
 * check HTTP status and body themselves.
 */
package tv.molotov.android.subscription.options.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url
import tv.molotov.android.subscription.options.api.model.BundleOptionsNetworkModel

interface BundleOptionsApi {
    @GET("/v1/me/post-reg-options-subscription")
    suspend fun getBundleOptions(): Response<BundleOptionsNetworkModel>

    @GET
    suspend fun getBundleOptionDetails(@Url url: String): Response<BundleOptionsNetworkModel>
}
