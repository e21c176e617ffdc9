/*
 * Declares a suspending, argument-free invoke whose Result success value is UnitValue,
 * kotlin.Unit's alias.
 */
package tv.molotov.android.parentalcontrol.core.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result
import kotlin.Unit as UnitValue

interface CallForgottenPasswordUseCase {

    suspend operator fun invoke(): Result<DefaultErrorEntity, UnitValue>
}
