/*
 * Builds a SaveRemoteAccessTokenUseCase that stores the given token by assigning the session
 * repository's remoteCastConnectAccessToken property, synchronously and with no result.
 */
package tv.molotov.core.authentication.domain.usecase

import tv.molotov.network.phoenix.token.domain.repo.SessionRepository

fun createSaveRemoteAccessTokenUseCase(repository: SessionRepository): SaveRemoteAccessTokenUseCase {
    return object : SaveRemoteAccessTokenUseCase {
        override fun invoke(remoteAccessToken: String) {
            repository.remoteCastConnectAccessToken = remoteAccessToken
        }
    }
}
