/*
 * Builds a SessionTokenUseCase that reads the repository's token anew on each call, so later token
 * changes are seen.
 */
package unnamed

import tv.molotov.network.phoenix.token.domain.SessionTokenUseCase
import tv.molotov.network.phoenix.token.domain.model.SessionTokenEntity
import tv.molotov.network.phoenix.token.domain.repo.SessionRepository

private fun fetchToken(repository: SessionRepository): SessionTokenEntity? = repository.token

internal fun sessionTokenUseCaseOf(repository: SessionRepository): SessionTokenUseCase {
    return SessionTokenUseCase { fetchToken(repository) }
}
