package tv.molotov.core.config.api

import tv.molotov.core.config.data.datasource.ConfigDataSource
import tv.molotov.core.request.launchRequest
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.ConfigModel
import unnamed.Result
import unnamed.toConfigResult

/**
 * Data source to query the config
 *
 * @property configApi The API used to fetch the config
 */
internal class NetworkConfigDataSource(private val configApi: ConfigApi) : ConfigDataSource {

    /**
     * Get a config model
     *
     * @return The request error, or the config mapped from the network model
     */
    override suspend fun getConfig(): Result<DefaultErrorEntity, ConfigModel> =
        when (val result = launchRequest {
            // The Retrofit response goes through launchRequest; a failure is returned unchanged,
            // and a success is mapped by toConfigResult, which returns a Result and so may still
            // fail.
            configApi.getConfig()
        }) {
            is Result.Failure -> result
            is Result.Success -> result.value.toConfigResult()
        }
}
