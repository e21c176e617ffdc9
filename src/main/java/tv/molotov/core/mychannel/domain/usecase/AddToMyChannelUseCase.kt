/*
 * Adds content to the channel from a request payload string, returning an error or an
 * ActionResult.
 */
package tv.molotov.core.mychannel.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.ActionResult
import unnamed.Result as Outcome

interface AddToMyChannelUseCase {
    suspend operator fun invoke(requestPayload: String): Outcome<DefaultErrorEntity, ActionResult>
}
