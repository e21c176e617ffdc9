/*
 * Builds a GetPersonDetailsUseCase whose calls each hand the id to the captured repository and
 * return its Flow.
 */
package tv.molotov.core.person.domain.usecase

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.person.domain.repository.PersonRepository
import unnamed.PersonDetails

/**
 * Create an instance of default GetPersonDetailsUseCase
 */
fun createGetPersonDetailsUseCase(personRepository: PersonRepository): GetPersonDetailsUseCase = object : GetPersonDetailsUseCase {
    // The Flow is returned without collecting or mapping it.
    override suspend fun invoke(id: String): Flow<PersonDetails> =
        personRepository.getDetailsFlow(id)
}
