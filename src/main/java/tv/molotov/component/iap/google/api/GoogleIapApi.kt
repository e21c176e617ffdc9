/*
 * Retrofit interface with one suspending POST that sends a purchase's SKU and token for
 * verification and returns the raw response.
 */
package tv.molotov.component.iap.google.api

import retrofit2.Response
import retrofit2.http.Body
import tv.molotov.component.iap.google.api.model.VerifyGooglePurchaseInformationRequestModel
import okhttp3.ResponseBody
import retrofit2.http.POST

internal interface GoogleIapApi {

    /**
     * Returns the whole Response, so callers must check the HTTP status themselves.
     */
    @POST("/v1/me/google/verify")
    suspend fun sendVerifyPurchaseInformation(
        @Body purchaseInformation: VerifyGooglePurchaseInformationRequestModel
    ): Response<ResponseBody>
}
