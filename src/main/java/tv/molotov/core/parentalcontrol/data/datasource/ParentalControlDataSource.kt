/*
 * Contract for parental control operations, where every call suspends and returns either a
 * DefaultErrorEntity failure or a value, and the fetched level may be null.
 */
package tv.molotov.core.parentalcontrol.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.ParentalControlLevel
import unnamed.Result

interface ParentalControlDataSource {
    suspend fun isPinCodeSet(password: String): Result<DefaultErrorEntity, Boolean>
    suspend fun fetchParentalControlLevel(): Result<DefaultErrorEntity, ParentalControlLevel?>
    suspend fun setParentalControlLevel(level: Int, displayCatVBookmarks: Boolean, blurAdultCovers: Boolean): Result<DefaultErrorEntity, Unit>
    suspend fun setPinCode(pinCode: String): Result<DefaultErrorEntity, Unit>
}
