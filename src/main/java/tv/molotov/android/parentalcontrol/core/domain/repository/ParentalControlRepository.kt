/*
 * Exposes parental control state as a FlowSource next to suspending operations whose success value
 * is always UnitValue. Reading shouldModifyPin is synchronous, while setting it suspends.
 */
package tv.molotov.android.parentalcontrol.core.domain.repository

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.FlowSource
import unnamed.ParentalControl
import unnamed.ParentalControlUpdate
import unnamed.Result
import kotlin.Unit as UnitValue

interface ParentalControlRepository {

    /**
     * The element type is nullable, so collectors must handle null emissions.
     */
    val parentalControlFlow: FlowSource<ParentalControl?>

    fun shouldModifyPin(): Boolean

    suspend fun updateParentalControl(newParentalControl: ParentalControlUpdate): Result<DefaultErrorEntity, UnitValue>

    /**
     * Takes only a password, while the remote counterpart also needs a URL.
     */
    suspend fun shouldCheckOrPassword(password: String): Result<DefaultErrorEntity, UnitValue>

    suspend fun editPinCode(pinCode: String): Result<DefaultErrorEntity, UnitValue>

    suspend fun setShouldModifyPin(shouldModifyPin: Boolean)

    /**
     * Takes no email argument, unlike the remote call of the same name.
     */
    suspend fun callForgottenPassword(): Result<DefaultErrorEntity, UnitValue>
}
