package tv.molotov.core.link.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Response

/**
 * Sends a code to the data source. Only success or error comes back.
 */
interface SendAuthenticationLinkCodeUseCase {
    /**
     * Send auth code to the datasource
     *
     * @param code auth code
     */
    suspend operator fun invoke(code: String): Response<DefaultErrorEntity, Unit>
}
