/*
 * Network-backed grid source: it runs the Retrofit call through launchRequest and passes any
 * failure through unchanged. On success it converts the network model into a GridEntity for the
 * current device type, and that conversion can itself yield a failure.
 */
package tv.molotov.core.grid.api

import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.grid.data.datasource.GridDataSource
import unnamed.mapGridSection
import unnamed.Result
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.launchRequest
import tv.molotov.core.grid.domain.model.GridEntity

internal class NetworkGridDataSource(
    val api: GridApi,
    private val deviceType: DeviceType,
) : GridDataSource {
    override suspend fun fetchGrid(url: String): Result<DefaultErrorEntity, GridEntity> {
        val apiResponse = launchRequest { api.fetchGrid(url) }
        return when (apiResponse) {
            is Result.Failure -> apiResponse
            is Result.Success -> apiResponse.value.mapGridSection(deviceType)
        }
    }
}
