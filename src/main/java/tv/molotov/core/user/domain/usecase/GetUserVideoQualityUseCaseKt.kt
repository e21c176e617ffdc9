/*
 * Adapts getUserVideoQuality into the use case and passes its result through unchanged; the
 * settings themselves come from getUserVideoQualityFlow.
 */
@file:JvmName("GetUserVideoQualityUseCaseKt")

package tv.molotov.core.user.domain.usecase

import tv.molotov.core.user.domain.repo.UserSettingsRepository

fun createGetUserVideoQualityUseCase(repository: UserSettingsRepository): GetUserVideoQualityUseCase =
    GetUserVideoQualityUseCase {
        repository.getUserVideoQuality()
    }
