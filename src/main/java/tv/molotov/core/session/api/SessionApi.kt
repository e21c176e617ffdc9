/*
 * Retrofit call that sends the current token as a URL path segment for an access token; Response
 * exposes the HTTP status.
 */
package tv.molotov.core.session.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import tv.molotov.core.shared.api.model.AccessTokenNetworkModel

interface SessionApi {
    @GET("v3/auth/refresh/{refreshToken}")
    suspend fun refresh(@Path("refreshToken") currentToken: String): Response<AccessTokenNetworkModel>

}
