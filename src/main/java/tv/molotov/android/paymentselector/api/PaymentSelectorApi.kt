/*
 * Retrofit service that fetches the payment selector landing page.
 */
package tv.molotov.android.paymentselector.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url
import tv.molotov.android.paymentselector.api.model.PaymentSelectorLandingNetworkModel

interface PaymentSelectorApi {
    @GET
    suspend fun fetchLanding(@Url url: String): Response<PaymentSelectorLandingNetworkModel>
}
