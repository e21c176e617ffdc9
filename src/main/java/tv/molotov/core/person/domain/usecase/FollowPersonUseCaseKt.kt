/*
 * Builds a FollowPersonUseCase as an anonymous object that forwards each call to the captured
 * repository.
 */
package tv.molotov.core.person.domain.usecase

import tv.molotov.core.person.domain.repository.PersonRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as Either

/**
 * Create an instance of default FollowPersonUseCase
 */
fun createFollowPersonUseCase(personRepository: PersonRepository): FollowPersonUseCase = object : FollowPersonUseCase {
    // The id and result pass through unchanged, with no checks or mapping.
    override suspend fun invoke(id: String): Either<DefaultErrorEntity, Unit> =
        personRepository.follow(id)
}
