/*
 * Asks for the channel contents to be reloaded, reporting only success or error.
 */
package tv.molotov.core.mychannel.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result as Outcome

interface RefreshMyChannelUseCase {
    suspend operator fun invoke(): Outcome<DefaultErrorEntity, Unit>
}
