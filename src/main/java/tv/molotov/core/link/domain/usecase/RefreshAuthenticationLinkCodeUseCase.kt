package tv.molotov.core.link.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Response

/**
 * Requests a new link code. The Unit result only reports success or error.
 */
interface RefreshAuthenticationLinkCodeUseCase {
    /**
     * Refresh Auth code from datasource
     *
     */
    suspend operator fun invoke(): Response<DefaultErrorEntity, Unit>
}
