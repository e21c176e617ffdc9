/*
 * Function-style contract for deleting devices by id, returning Result with DefaultErrorEntity or
 * Unit.
 */
package tv.molotov.core.device.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

interface DeleteDevicesUseCase {
    /**
     * Delete devices
     */
    suspend operator fun invoke(ids: List<String>): Result<DefaultErrorEntity, Unit>

}
