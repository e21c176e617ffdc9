/*
 * Adds several items in one call, each given as a JSON element, returning an error or an
 * ActionResult.
 */
package tv.molotov.core.mychannel.domain.usecase

import kotlinx.serialization.json.JsonElement

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.ActionResult
import unnamed.Result as Outcome

interface BulkAddToMyChannelUseCase {
    suspend operator fun invoke(items: List<JsonElement>): Outcome<DefaultErrorEntity, ActionResult>
}
