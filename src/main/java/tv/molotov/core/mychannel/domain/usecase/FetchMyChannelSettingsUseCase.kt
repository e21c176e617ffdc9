/*
 * Starts a settings fetch whose result reports only success or error.
 */
package tv.molotov.core.mychannel.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result as Outcome

interface FetchMyChannelSettingsUseCase {
    suspend operator fun invoke(): Outcome<DefaultErrorEntity, Unit>
}
