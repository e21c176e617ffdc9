/*
 * Wraps link code refreshing in a use case. Its invoke calls the repository once and hands back
 * the Response unchanged, so handling any failure is left to the caller.
 */
package tv.molotov.core.link.domain.usecase

import tv.molotov.core.link.domain.repository.AuthenticationLinkRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Response

interface RefreshAuthenticationLinkCodeUseCase {
    /**
     * Refresh Auth code from datasource
     *
     */
    suspend operator fun invoke(): Response<DefaultErrorEntity, Unit>
}

fun refreshAuthenticationLinkCodeUseCase(
    repository: AuthenticationLinkRepository,
): RefreshAuthenticationLinkCodeUseCase =
    object : RefreshAuthenticationLinkCodeUseCase {
        override suspend operator fun invoke(): Response<DefaultErrorEntity, Unit> =
            repository.refreshAuthenticationLinkCode()
    }
