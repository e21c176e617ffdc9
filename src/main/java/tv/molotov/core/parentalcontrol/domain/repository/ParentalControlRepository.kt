/*
 * Parental-control data contract: suspend calls refresh or change the level and set or check a
 * PIN, each reporting failure as DefaultErrorEntity in a Result.
 */
package tv.molotov.core.parentalcontrol.domain.repository

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.ParentalControlLevel
import unnamed.Result

interface ParentalControlRepository {

    suspend fun refreshParentalControlLevel(): Result<DefaultErrorEntity, Unit>

    suspend fun setParentalControlLevel(
        level: Int,
        displayCatVBookmarks: Boolean,
        blurAdultCovers: Boolean
    ): Result<DefaultErrorEntity, Unit>

    suspend fun setPinCode(pinCode: String): Result<DefaultErrorEntity, Unit>

    suspend fun isPinCodeSet(password: String): Result<DefaultErrorEntity, Boolean>

    /**
     * Emits nullable levels, so collectors must handle null.
     */
    fun getParentalControlLevelFlow(): Flow<ParentalControlLevel?>
}
