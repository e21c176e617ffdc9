package tv.molotov.core.config.api

import retrofit2.Response
import retrofit2.http.GET
import tv.molotov.core.config.api.model.ConfigNetworkModel

/**
 * The API to get the config
 */
internal interface ConfigApi {

    /**
     * Get the config
     *
     * @return The network response containing the config
     */
    @GET("v2/config")
    suspend fun getConfig(): Response<ConfigNetworkModel>
}
