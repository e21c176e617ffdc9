/*
 * Declares two Retrofit GET endpoints on fixed versioned paths, each wrapped in a Retrofit
 * Response.
 */
package tv.molotov.core.appstart.api

import retrofit2.Response
import retrofit2.http.GET
import tv.molotov.core.appstart.api.model.AppLaunchNetworkModel
import tv.molotov.core.shared.api.model.ExecuteActionsNetworkModel

internal interface AppStartApi {
    /**
     * app-start sits under v2.1, while app-state sits under v2.
     */
    @GET("/v2.1/me/app-start")
    suspend fun fetchAppStart(): Response<ExecuteActionsNetworkModel>

    @GET("/v2/me/app-state")
    suspend fun fetchAppState(): Response<AppLaunchNetworkModel>
}
