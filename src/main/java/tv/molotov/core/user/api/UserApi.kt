/*
 * Retrofit interface whose suspend getUser issues a GET to v2/me.
 */
package tv.molotov.core.user.api

import retrofit2.Response
import retrofit2.http.GET

import tv.molotov.core.user.api.model.UserWrapperNetworkModel

interface UserApi {
    @GET("v2/me")
    suspend fun getUser(): Response<UserWrapperNetworkModel>
}
