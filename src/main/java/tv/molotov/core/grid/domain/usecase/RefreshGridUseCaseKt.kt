/*
 * Builds a RefreshGridUseCase that forwards each invocation to GridRepository.refreshGrid and
 * returns its Either unchanged, so every error comes straight from the repository.
 */
@file:JvmName("RefreshGridUseCaseKt")

package tv.molotov.core.grid.domain.usecase

import tv.molotov.core.grid.domain.repository.GridRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import arrow.core.Either

fun createRefreshGridUseCase(
    repository: GridRepository
): RefreshGridUseCase = object : RefreshGridUseCase {

    override suspend fun invoke(): Either<DefaultErrorEntity, Unit> = repository.refreshGrid()
}
