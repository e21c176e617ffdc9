/*
 * Keeps the device list in a state flow. fetchDevices loads the list from the data source and
 * publishes it, while deleteDevices asks the data source to remove ids and then filters those
 * devices out of the cache. Collectors of getDeviceFlow get nothing until the first successful
 * fetch, because the initial null is filtered out.
 */
package tv.molotov.core.device.data.repository

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import tv.molotov.core.device.data.datasource.DeviceDataSource
import tv.molotov.core.device.domain.model.DeviceEntity
import tv.molotov.core.device.domain.repository.DeviceRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.mapDefaultError
import unnamed.Result

/**
 * In memory cache for the devices.
 */
class DefaultDeviceRepository(private val dataSource: DeviceDataSource) : DeviceRepository {
    /**
     * Null means no fetch has succeeded yet, which differs from an empty list: an empty list is
     * still delivered to collectors.
     */
    private val devices = MutableStateFlow<List<DeviceEntity>?>(null)
    override fun getDeviceFlow(): Flow<List<DeviceEntity>> = devices.asStateFlow().filterNotNull()

    override suspend fun deleteDevices(
        ids: List<String>
    ): Result<DefaultErrorEntity, Unit> =
        when (val result = dataSource.remove(ids)) {
            is Result.Error -> result
            is Result.Success -> {
                // Drop the removed devices from the cache in the background
                GlobalScope.launch {
                    // This filter runs after deleteDevices has already returned Success, so a
                    // collector reading right away may still see the removed devices; the update
                    // is limited to 3000 ms.
                    withTimeout(3000L) {
                        // Devices are matched by hash against the removed ids, and a cache that is
                        // still null stays null.
                        devices.update { current ->
                            current?.filter { !ids.contains(it.hash) }
                        }
                    }
                }
                Result.Success(Unit)
            }
        }

    override suspend fun fetchDevices(): Result<DefaultErrorEntity, Unit> {
        // Errors from the data source pass through mapDefaultError, while a successful list is
        // kept unchanged.
        val fetched: Result<DefaultErrorEntity, List<DeviceEntity>> = when (val result = dataSource.fetch()) {
            is Result.Success -> Result.Success(result.value)
            is Result.Error -> Result.Error(mapDefaultError(result.value))
        }
        val map: Result<DefaultErrorEntity, List<DeviceEntity>> = when (fetched) {
            is Result.Success -> Result.Success(fetched.value)
            is Result.Error -> Result.Error(fetched.value)
        }
        if (map is Result.Success) {
            val successMapTransformed = map.value
            // This replaces the whole cache, so any device missing from the new list disappears
            // for collectors.
            devices.emit(successMapTransformed)
        }

        return when (map) {
            is Result.Success -> Result.Success(Unit)
            is Result.Error -> Result.Error(map.value)
        }
    }
}
