/*
 * Use-case contract for reloading the parental-control level, reporting only success or a
 * DefaultErrorEntity.
 */
package tv.molotov.core.parentalcontrol.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

interface RefreshParentalControlLevelUseCase {
    suspend operator fun invoke(): Result<DefaultErrorEntity, Unit>
}
