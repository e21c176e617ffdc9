/*
 * Suspending invoke sets the Boolean flag, and success uses plain Unit, not UnitValue.
 */
package tv.molotov.android.parentalcontrol.core.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

interface SetShouldModifyPinUseCase {

    suspend operator fun invoke(shouldModifyPin: Boolean): Result<DefaultErrorEntity, Unit>
}
