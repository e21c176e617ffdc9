/*
 * Retrofit service that loads the mobile bundle offer page in a single suspending call.
 */
package tv.molotov.android.subscription.offers.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url
import tv.molotov.android.subscription.offers.api.model.mobile.BundleOfferPageMobileNetworkModel

interface BundleOfferMobileApi {
    @GET
    suspend fun fetchOfferPage(@Url url: String): Response<BundleOfferPageMobileNetworkModel>
}
