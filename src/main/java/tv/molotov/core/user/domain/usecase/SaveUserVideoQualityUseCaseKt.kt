/*
 * Builds SaveUserVideoQualityUseCase by forwarding the preferences, null included, to
 * setUserVideoQuality.
 */
@file:JvmName("SaveUserVideoQualityUseCaseKt")

package tv.molotov.core.user.domain.usecase

import tv.molotov.core.user.domain.repo.UserSettingsRepository

fun createSaveUserVideoQualityUseCase(repository: UserSettingsRepository): SaveUserVideoQualityUseCase =
    SaveUserVideoQualityUseCase {
        // The result of setUserVideoQuality is returned unchanged.
        repository.setUserVideoQuality(it)
    }
