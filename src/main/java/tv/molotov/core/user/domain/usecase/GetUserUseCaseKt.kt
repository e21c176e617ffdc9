/*
 * Builds GetUserUseCase so that each call only reads the locally held user through getLocalUser.
 */
@file:JvmName("GetUserUseCaseKt")

package tv.molotov.core.user.domain.usecase

import tv.molotov.core.user.domain.repo.UserRepository

fun createGetUserUseCase(repository: UserRepository): GetUserUseCase =
    GetUserUseCase {
        repository.getLocalUser()
    }
