package tv.molotov.android.parentalcontrol.core.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.ParentalControl
import unnamed.ParentalControlUpdate
import unnamed.Result
import unnamed.UnitValue

interface ParentalControlRemoteDataSource {

    /**
     * The remote success value is nullable, while the repository version returns only UnitValue.
     */
    suspend fun updateParentalControl(newParentalControl: ParentalControlUpdate): Result<DefaultErrorEntity, ParentalControl?>

    /**
     * Needs a url as well as the password; the repository version takes the password alone.
     */
    suspend fun shouldCheckOrPassword(url: String, password: String): Result<DefaultErrorEntity, ParentalControl>

    suspend fun editPinCode(pinCode: String): Result<DefaultErrorEntity, ParentalControl>

    suspend fun callForgottenPassword(email: String): Result<DefaultErrorEntity, UnitValue>
}
