/*
 * Exposes the person refresh as an invokable use case. The factory's object forwards each call to
 * personRepository.refreshDetails and returns its result unchanged, so caching and errors follow
 * the repository.
 */
package tv.molotov.core.person.domain.usecase

import tv.molotov.core.person.domain.repository.PersonRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

public interface RefreshPersonDetailsUseCase {
    public suspend operator fun invoke(): Result<DefaultErrorEntity, Unit>
}

public fun createRefreshPersonDetailsUseCase(
    personRepository: PersonRepository,
): RefreshPersonDetailsUseCase = object : RefreshPersonDetailsUseCase {
    override suspend fun invoke(): Result<DefaultErrorEntity, Unit> =
        personRepository.refreshDetails()
}
