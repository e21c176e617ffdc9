/*
 * Declares the Retrofit endpoints for parental control. Each call suspends and returns a Retrofit
 * Response, which NetworkParentalControlDataSource wraps in its request helpers.
 */
package tv.molotov.core.parentalcontrol.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

import tv.molotov.core.parentalcontrol.api.model.ParentalControlPasswordNetworkModel
import tv.molotov.core.parentalcontrol.api.model.request.ParentalControlLevelRequest
import tv.molotov.core.parentalcontrol.api.model.request.ParentalControlPasswordActionRequest
import tv.molotov.core.parentalcontrol.api.model.request.ParentalControlPinCodeRequest
import tv.molotov.core.parentalcontrol.api.model.response.ParentalControlLevelNetworkModel

internal interface ParentalControlApi {

    @GET("v2/me/parental-control/manage/level")
    suspend fun fetchParentalControlLevel(): Response<ParentalControlLevelNetworkModel>

    /**
     * Uses the same path as the GET above. The body carries the new level and display flags, and
     * the response is typed Unit.
     */
    @POST("v2/me/parental-control/manage/level")
    suspend fun setParentalControlLevel(
        @Body body: ParentalControlLevelRequest
    ): Response<Unit>

    /**
     * This is a POST despite its fetch name, because the password travels in the body. The reply
     * lists actions whose templates reveal the PIN state.
     */
    @POST("v2/me/parental-control/password")
    suspend fun fetchPasswordAction(
        @Body body: ParentalControlPasswordActionRequest
    ): Response<ParentalControlPasswordNetworkModel>

    @PUT("v2/me/parental-control/manage/pin")
    suspend fun setPinCode(
        @Body body: ParentalControlPinCodeRequest
    ): Response<Unit>
}
