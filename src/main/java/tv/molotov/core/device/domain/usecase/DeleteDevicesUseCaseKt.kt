/*
 * Factory, named like the interface, building an anonymous DeleteDevicesUseCase over the given
 * repository.
 */
package tv.molotov.core.device.domain.usecase

import tv.molotov.core.device.domain.repository.DeviceRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

fun DeleteDevicesUseCase(repository: DeviceRepository): DeleteDevicesUseCase =
    object : DeleteDevicesUseCase {
        // Ids are forwarded unchanged and the repository's Result, error included, is returned as
        // is.
        override suspend fun invoke(ids: List<String>): Result<DefaultErrorEntity, Unit> =
            repository.deleteDevices(ids)
    }
