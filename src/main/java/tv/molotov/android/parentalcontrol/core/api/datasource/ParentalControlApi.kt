/*
 * Declares the Retrofit suspend POST calls for parental control. Each call returns a Response, so
 * a non-2xx reply reaches the caller as a status code to check rather than as a thrown exception.
 */
package tv.molotov.android.parentalcontrol.core.api.datasource

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import tv.molotov.android.parentalcontrol.core.api.model.CheckOrCreatePasswordRequestModel
import tv.molotov.android.parentalcontrol.core.api.model.EditPinCodeRequestModel
import tv.molotov.android.parentalcontrol.core.api.model.ForgottenPasswordRequestModel
import tv.molotov.android.parentalcontrol.core.api.model.ParentalControlRequestModel
import tv.molotov.android.parentalcontrol.core.api.model.ParentalControlResponseModel

internal interface ParentalControlApi {

    /**
     * This is the only call with a fixed path, which is resolved against the Retrofit base URL.
     */
    @POST("v2/auth/reset-password")
    suspend fun forgottenPassword(@Body request: ForgottenPasswordRequestModel): Response<Unit>

    @POST
    suspend fun checkOrPassword(
        @Url url: String,
        @Body body: CheckOrCreatePasswordRequestModel
    ): Response<ParentalControlResponseModel>

    @POST
    suspend fun editPinCode(
        @Url url: String,
        @Body request: EditPinCodeRequestModel
    ): Response<ParentalControlResponseModel>

    @POST
    suspend fun updateParentalControl(
        @Url url: String,
        @Body request: ParentalControlRequestModel
    ): Response<ParentalControlResponseModel>
}
