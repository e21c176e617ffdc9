/*
 * Non-suspending invoke returns the Boolean flag inside a Result, which may instead hold
 * DefaultErrorEntity.
 */
package tv.molotov.android.parentalcontrol.core.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

interface ShouldModifyPinUseCase {

    operator fun invoke(): Result<DefaultErrorEntity, Boolean>
}
