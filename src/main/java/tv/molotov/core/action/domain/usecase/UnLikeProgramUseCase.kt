/*
 * Contract for unliking a program by its id and channel id.
 */
package tv.molotov.core.action.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result
import unnamed.ProgramActionEntity

interface UnLikeProgramUseCase {
    suspend operator fun invoke(id: String, channelId: String): Result<DefaultErrorEntity, ProgramActionEntity>
}
