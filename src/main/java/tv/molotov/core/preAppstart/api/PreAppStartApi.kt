/*
 * Retrofit GET call for pre-app-start actions; the leading slash resolves from the host root.
 */
package tv.molotov.core.preAppstart.api

import retrofit2.Response
import retrofit2.http.GET
import tv.molotov.core.shared.api.model.ExecuteActionsNetworkModel

interface PreAppStartApi {

    @GET("/v2/me/pre-app-start")
    suspend fun getPreAppStart(): Response<ExecuteActionsNetworkModel>
}
