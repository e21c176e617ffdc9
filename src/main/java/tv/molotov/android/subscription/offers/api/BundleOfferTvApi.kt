/*
 * Retrofit service that loads the TV bundle offer page and parses it into the TV model.
 */
package tv.molotov.android.subscription.offers.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url
import tv.molotov.android.subscription.offers.api.model.tv.BundleOfferPageTvNetworkModel

interface BundleOfferTvApi {

    /**
     * The caller passes the whole URL.
     */
    @GET
    suspend fun fetchOfferPage(@Url url: String): Response<BundleOfferPageTvNetworkModel>
}
