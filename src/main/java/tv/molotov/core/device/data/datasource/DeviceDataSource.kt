/*
 * Abstracts loading the device list and removing devices by id, each call returning either a
 * DefaultErrorEntity or a value.
 */
package tv.molotov.core.device.data.datasource

import tv.molotov.core.device.domain.model.DeviceEntity
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

interface DeviceDataSource {
    suspend fun fetch(): Result<DefaultErrorEntity, List<DeviceEntity>>
    suspend fun remove(ids: List<String>): Result<DefaultErrorEntity, Unit>
}
