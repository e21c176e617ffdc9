/*
 * Sends a link code through the repository as a use case. Invoke forwards the code as a named
 * argument and returns the repository's Response with no mapping or retry.
 */
package tv.molotov.core.link.domain.usecase

import tv.molotov.core.link.domain.repository.AuthenticationLinkRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Response

interface SendAuthenticationLinkCodeUseCase {
    /**
     * Send auth code to the datasource
     *
     * @param code auth code
     */
    suspend operator fun invoke(code: String): Response<DefaultErrorEntity, Unit>
}

/**
 * The factory captures only the repository, so objects built from the same repository behave the
 * same.
 */
fun sendAuthenticationLinkCodeUseCase(
    repository: AuthenticationLinkRepository,
): SendAuthenticationLinkCodeUseCase =
    object : SendAuthenticationLinkCodeUseCase {
        override suspend operator fun invoke(code: String): Response<DefaultErrorEntity, Unit> =
            repository.sendAuthenticationLinkCode(code = code)
    }
