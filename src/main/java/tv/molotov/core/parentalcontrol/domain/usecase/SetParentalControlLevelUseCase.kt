/*
 * Use-case contract for changing the level together with the two display flags, reporting Unit on
 * success or a DefaultErrorEntity.
 */
package tv.molotov.core.parentalcontrol.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

interface SetParentalControlLevelUseCase {
    suspend operator fun invoke(
        level: Int,
        displayCatVBookmarks: Boolean,
        blurAdultCovers: Boolean
    ): Result<DefaultErrorEntity, Unit>
}
