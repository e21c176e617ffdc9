/*
 * Builds a GetPersonProgramsUseCase that asks the captured repository for the person's program
 * list Flow on each call.
 */
package tv.molotov.core.person.domain.usecase

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.person.domain.repository.PersonRepository
import tv.molotov.core.shared.domain.model.items.ItemEntity

/**
 * Create an instance of default GetPersonProgramsUseCase
 */
fun createGetPersonProgramsUseCase(personRepository: PersonRepository): GetPersonProgramsUseCase = object : GetPersonProgramsUseCase {
    // The Flow is returned as is, and callers collect it.
    override suspend fun invoke(id: String): Flow<List<ItemEntity.Program>> =
        personRepository.getProgramsFlow(id)
}
