/*
 * Builds a RefreshPersonProgramsUseCase that, on each call, forwards the id to the captured
 * repository's refreshPrograms.
 */
package tv.molotov.core.person.domain.usecase

import tv.molotov.core.person.domain.repository.PersonRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as Either

/**
 * Create an instance of default RefreshPersonProgramsUseCase
 */
fun createRefreshPersonProgramsUseCase(personRepository: PersonRepository): RefreshPersonProgramsUseCase = object : RefreshPersonProgramsUseCase {
    // The repository's result, with Unit carrying no data, is returned unchanged.
    override suspend fun invoke(id: String): Either<DefaultErrorEntity, Unit> =
        personRepository.refreshPrograms(id)
}
