/*
 * Declares the Retrofit call that loads the current user's home sections.
 */
package tv.molotov.android.home.api

import retrofit2.Response
import retrofit2.http.GET
import tv.molotov.core.shared.api.model.SectionsNetworkModel

interface HomeApi {
    @GET("/v3/me/home/sections")
    suspend fun getHome(): Response<SectionsNetworkModel>
}
