/*
 * Builds a GetConfigUseCase as an anonymous object that only forwards to the repository.
 */
@file:JvmName("GetConfigUseCaseKt")

package tv.molotov.core.config.domain

import tv.molotov.core.config.domain.repo.ConfigRepository
import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result
import unnamed.ConfigModel

fun createGetConfigUseCase(configRepository: ConfigRepository): GetConfigUseCase {
    return object : GetConfigUseCase {
        /**
         * Each call reaches the repository again, and its result passes through unchanged.
         */
        override suspend fun invoke(): Result<DefaultErrorEntity, ConfigModel> = configRepository.getConfig()
    }
}
