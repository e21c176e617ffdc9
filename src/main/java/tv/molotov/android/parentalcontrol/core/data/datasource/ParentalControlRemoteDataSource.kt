/*
 * Declares four suspending calls that send settings, a password with a URL, a PIN code or an
 * email. Each returns a Result carrying either a DefaultErrorEntity or a success value.
 */
package tv.molotov.android.parentalcontrol.core.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.ParentalControlEntity
import unnamed.ParentalControlSettings
import unnamed.Result
import kotlin.Unit as UnitValue

interface ParentalControlRemoteDataSource {

    /**
     * The remote success value is the saved settings, while the repository version returns only UnitValue.
     */
    suspend fun updateParentalControl(newParentalControl: ParentalControlSettings): Result<DefaultErrorEntity, ParentalControlEntity>

    suspend fun shouldCheckOrPassword(url: String, password: String): Result<DefaultErrorEntity, ParentalControlEntity>

    suspend fun editPinCode(pinCode: String): Result<DefaultErrorEntity, ParentalControlEntity>

    /**
     * Unlike the other three calls, success here carries only UnitValue, the import alias of
     * kotlin.Unit, rather than a ParentalControlEntity.
     */
    suspend fun callForgottenPassword(email: String): Result<DefaultErrorEntity, UnitValue>
}
