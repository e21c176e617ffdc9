/*
 * Implements DeviceDataSource over DeviceApi: fetch runs the list request through launchRequest
 * and turns a successful body into domain DeviceEntity values, while remove wraps the deletion in
 * launchNoBodyRequest. Errors keep their DefaultErrorEntity and reach the caller untouched.
 */
package tv.molotov.core.device.api

import tv.molotov.core.device.api.model.request.DeleteDeviceRequest
import tv.molotov.core.device.data.datasource.DeviceDataSource
import tv.molotov.core.device.domain.model.DeviceEntity
import tv.molotov.core.request.launchNoBodyRequest
import tv.molotov.core.request.launchRequest
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

public class NetworkDeviceDataSource(
    private val deviceApi: DeviceApi,
) : DeviceDataSource {
    override suspend fun fetch(): Result<DefaultErrorEntity, List<DeviceEntity>> {
        // The failure branch builds a new Failure because the success type changes from network
        // models to entities, while the error value itself is reused.
        return when (val result = launchRequest { deviceApi.getDevices() }) {
            is Result.Success -> Result.Success(result.value.toDeviceEntities())
            is Result.Failure -> Result.Failure(result.error)
        }
    }

    override suspend fun remove(ids: List<String>): Result<DefaultErrorEntity, Unit> {
        return launchNoBodyRequest {
            // All ids travel in a single request body, so one call removes every listed device at
            // once.
            deviceApi.deleteDevices(DeleteDeviceRequest(ids = ids))
        }
    }
}
