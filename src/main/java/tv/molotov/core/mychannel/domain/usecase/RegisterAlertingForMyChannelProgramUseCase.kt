/*
 * Turns on alerts for a program described by a request payload string, returning an error or an
 * ActionResult.
 */
package tv.molotov.core.mychannel.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.ActionResult
import unnamed.Result as Outcome

interface RegisterAlertingForMyChannelProgramUseCase {
    suspend operator fun invoke(requestPayload: String): Outcome<DefaultErrorEntity, ActionResult>
}
