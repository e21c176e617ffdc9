/*
 * Retrofit declaration of the logout call, posting the access token as its body.
 */
package tv.molotov.core.authentication.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface LogoutApi {

    @POST("v3/auth/logout")
    suspend fun logout(@Body accessToken: String): Response<Unit>
}
