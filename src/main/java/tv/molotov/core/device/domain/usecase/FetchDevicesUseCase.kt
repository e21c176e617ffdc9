package tv.molotov.core.device.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

/**
 * UseCase fetching the devices list
 */
interface FetchDevicesUseCase {
    /**
     * Success carries Unit, so the device list itself is not returned here.
     */
    suspend operator fun invoke(): Result<DefaultErrorEntity, Unit>
}
