/*
 * Builds an UnFollowPersonUseCase that passes the id straight to the repository's unfollowPerson.
 * It returns that call's Result unchanged.
 */
@file:JvmName("UnFollowPersonUseCaseKt")

package tv.molotov.core.action.domain.usecase

import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

fun createUnFollowPersonUseCase(repository: ActionsRepository): UnFollowPersonUseCase =
    object : UnFollowPersonUseCase {
        override suspend fun invoke(id: String): Result<DefaultErrorEntity, Unit> =
            repository.unfollowPerson(id)
    }
