/*
 * Declares a suspending invoke taking a password string and returning UnitValue on success or
 * DefaultErrorEntity.
 */
package tv.molotov.android.parentalcontrol.core.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result
import kotlin.Unit as UnitValue

interface ShouldCheckOrPasswordUseCase {

    suspend operator fun invoke(password: String): Result<DefaultErrorEntity, UnitValue>
}
