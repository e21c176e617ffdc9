/*
 * Retrofit endpoint declarations for the authentication flow: resuming a login, logging in,
 * registering an account and resetting a password. Each call is a suspend function returning the
 * raw Retrofit Response, so status checks and body mapping fall to the caller. The paths mix the
 * v2, v3 and v3.1 prefixes.
 */
package tv.molotov.core.authentication.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import tv.molotov.core.authentication.api.model.request.LoginRequest
import tv.molotov.core.authentication.api.model.request.RegistrationRequest
import tv.molotov.core.authentication.api.model.request.ResetPasswordRequest
import tv.molotov.core.authentication.api.model.response.AuthenticationNetworkModel

interface AuthenticationApi {

    @POST("v3/auth/login/continue")
    suspend fun continueLogin(): Response<AuthenticationNetworkModel>

    @POST("v3.1/auth/login")
    suspend fun login(@Body loginRequest: LoginRequest): Response<AuthenticationNetworkModel>

    @POST("v2/account")
    suspend fun register(@Body registrationRequest: RegistrationRequest): Response<AuthenticationNetworkModel>

    @POST("v2/auth/reset-password")
    suspend fun resetPassword(@Body resetPasswordRequest: ResetPasswordRequest): Response<Unit>
}
