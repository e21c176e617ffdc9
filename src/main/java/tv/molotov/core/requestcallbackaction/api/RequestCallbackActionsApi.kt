/*
 * Declares the Retrofit endpoints used to run backend callback requests. Each one takes the full
 * address through @Url, and all three decode the reply as a CallbackActionNetworkModel.
 */
package tv.molotov.core.requestcallbackaction.api

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Url

import tv.molotov.core.requestcallbackaction.api.model.CallbackActionNetworkModel

interface RequestCallbackActionsApi {

    @GET
    suspend fun executeGet(@Url url: String): Response<CallbackActionNetworkModel>

    @POST
    suspend fun executePost(@Url url: String, @Body body: RequestBody): Response<CallbackActionNetworkModel>

    // Retrofit's @DELETE does not allow a body
    @HTTP(method = "DELETE", hasBody = true)
    suspend fun executeDelete(@Url url: String, @Body body: RequestBody): Response<CallbackActionNetworkModel>
}
