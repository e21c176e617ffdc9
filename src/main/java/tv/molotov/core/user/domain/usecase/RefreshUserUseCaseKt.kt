/*
 * Wraps UserRepository.getUser, so refreshing returns the repository's success or error result as
 * is.
 */
@file:JvmName("RefreshUserUseCaseKt")

package tv.molotov.core.user.domain.usecase

import tv.molotov.core.user.domain.repo.UserRepository

fun createRefreshUserUseCase(repository: UserRepository): RefreshUserUseCase =
    RefreshUserUseCase {
        repository.getUser()
    }
