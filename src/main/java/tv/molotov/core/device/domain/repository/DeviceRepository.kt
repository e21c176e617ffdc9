/*
 * Device data contract where fetching and deleting report only a Result with DefaultErrorEntity or
 * Unit, so the device list itself reaches callers only through getDeviceFlow.
 */
package tv.molotov.core.device.domain.repository

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.device.domain.model.DeviceEntity
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

interface DeviceRepository {

    /**
     * Emits flow of DeviceEntity
     */
    fun getDeviceFlow(): Flow<List<DeviceEntity>>

    /**
     * Fetch devices list
     */
    suspend fun fetchDevices(): Result<DefaultErrorEntity, Unit>

    /**
     * Delete Devices
     */
    suspend fun deleteDevices(ids: List<String>): Result<DefaultErrorEntity, Unit>
}
