/*
 * Builds a RefreshParentalControlLevelUseCase whose invoke calls
 * repository.refreshParentalControlLevel each time and returns that Result untouched.
 */
package tv.molotov.core.parentalcontrol.domain.usecase

import tv.molotov.core.parentalcontrol.domain.repository.ParentalControlRepository

fun createRefreshParentalControlLevelUseCase(repository: ParentalControlRepository): RefreshParentalControlLevelUseCase =
    object : RefreshParentalControlLevelUseCase {
        override suspend fun invoke() =
            repository.refreshParentalControlLevel()
    }
