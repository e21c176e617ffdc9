package tv.molotov.core.person.domain.usecase

import kotlinx.coroutines.flow.Flow
import unnamed.PersonDetails

/**
 * UseCase
 * [id]: persons id
 * returns flow of [PersonDetails]
 */
interface GetPersonDetailsUseCase {
    /**
     * Suspending even to obtain the Flow, so callers need a coroutine before collecting.
     */
    suspend operator fun invoke(id: String): Flow<PersonDetails>
}
