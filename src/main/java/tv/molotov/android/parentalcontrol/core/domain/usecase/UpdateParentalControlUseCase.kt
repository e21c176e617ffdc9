/*
 * Declares a suspending invoke that takes a ParentalControlUpdate and returns a Result holding
 * UnitValue on success or DefaultErrorEntity on failure.
 */
package tv.molotov.android.parentalcontrol.core.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.ParentalControlUpdate
import unnamed.Result
import kotlin.Unit as UnitValue

interface UpdateParentalControlUseCase {

    suspend operator fun invoke(newParentalControl: ParentalControlUpdate): Result<DefaultErrorEntity, UnitValue>
}
