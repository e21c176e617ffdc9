/*
 * Declares the Retrofit endpoints for device linking: posting a code, fetching a new link code,
 * and checking the status of a given code.
 */
package tv.molotov.core.link.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import tv.molotov.core.link.api.model.request.LinkRequest
import tv.molotov.core.link.api.model.response.LinkLoginNetworkModel
import tv.molotov.core.link.api.model.response.LinkNetworkModel

interface AuthenticationLinkApi {

    @POST("v2/link")
    fun sendLinkCode(
        @Body request: LinkRequest
    ): Response<Unit>

    @GET("v2/link/codes")
    suspend fun fetchLinkCode(): Response<LinkNetworkModel>

    /**
     * The code argument fills the {code} segment of the request path.
     */
    @GET("v2/link/codes/{code}")
    suspend fun checkLinkCode(
        @Path("code") code: String
    ): Response<LinkLoginNetworkModel>
}
