/*
 * Fetches the home screen over the network and maps the raw sections response into a HomeEntity,
 * passing the device type given at construction to the mapper.
 */
package tv.molotov.android.home.api

import tv.molotov.android.home.data.datasource.HomeDataSource
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.safeRequest
import tv.molotov.core.shared.api.model.SectionsNetworkModel
import unnamed.HomeEntity
import unnamed.Result
import unnamed.Result.Error
import unnamed.Result.Success
import unnamed.mapToHomeEntity

internal class NetworkHomeDataSource(
    private val homeApi: HomeApi,
    private val deviceType: DeviceType
) : HomeDataSource {

    /**
     * An Error from safeRequest is returned unchanged. A Success value goes to mapToHomeEntity,
     * and that function's own Result becomes the return value.
     */
    override suspend fun getHome(): Result<DefaultErrorEntity, HomeEntity> =
        safeRequest { homeApi.getHome() }.let { result: Result<DefaultErrorEntity, SectionsNetworkModel> ->
            when (result) {
                is Error -> result
                is Success -> mapToHomeEntity(result.value, deviceType)
            }
        }
}
