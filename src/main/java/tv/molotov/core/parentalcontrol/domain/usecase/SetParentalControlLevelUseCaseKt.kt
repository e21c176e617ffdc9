/*
 * Builds a SetParentalControlLevelUseCase that forwards level, displayCatVBookmarks and
 * blurAdultCovers to repository.setParentalControlLevel in the same order and returns its Result,
 * with no range check on level here.
 */
package tv.molotov.core.parentalcontrol.domain.usecase

import tv.molotov.core.parentalcontrol.domain.repository.ParentalControlRepository

fun createSetParentalControlLevelUseCase(repository: ParentalControlRepository): SetParentalControlLevelUseCase =
    object : SetParentalControlLevelUseCase {
        override suspend fun invoke(
            level: Int,
            displayCatVBookmarks: Boolean,
            blurAdultCovers: Boolean
        ) =
            repository.setParentalControlLevel(level, displayCatVBookmarks, blurAdultCovers)
    }
