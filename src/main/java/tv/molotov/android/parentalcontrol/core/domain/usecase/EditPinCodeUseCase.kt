/*
 * Declares a suspending invoke taking a PIN code string and returning a Result with UnitValue.
 */
package tv.molotov.android.parentalcontrol.core.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result
import kotlin.Unit as UnitValue

interface EditPinCodeUseCase {

    suspend operator fun invoke(pinCode: String): Result<DefaultErrorEntity, UnitValue>
}
