/*
 * Stores a remote access token; it does not suspend and returns nothing.
 */
package tv.molotov.core.authentication.domain.usecase

interface SaveRemoteAccessTokenUseCase {
    operator fun invoke(remoteAccessToken: String)
}
