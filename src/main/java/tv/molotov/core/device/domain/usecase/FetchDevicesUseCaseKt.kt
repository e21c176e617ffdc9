/*
 * Wraps the repository in an anonymous FetchDevicesUseCase so callers invoke it like a function.
 */
package tv.molotov.core.device.domain.usecase

import tv.molotov.core.device.domain.repository.DeviceRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

/**
 * FetchDevicesUseCase delegating to the repository
 */
fun FetchDevicesUseCase(repository: DeviceRepository): FetchDevicesUseCase =
    object : FetchDevicesUseCase {
        // No extra handling: success and DefaultErrorEntity failures pass through exactly as the
        // repository returns them.
        override suspend fun invoke(): Result<DefaultErrorEntity, Unit> =
            repository.fetchDevices()
    }
