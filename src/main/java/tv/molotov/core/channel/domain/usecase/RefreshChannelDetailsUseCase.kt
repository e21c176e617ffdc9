/*
 * Use case contract to refresh one channel's details, yielding an error or Unit.
 */
package tv.molotov.core.channel.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as DataResult

interface RefreshChannelDetailsUseCase {
    suspend operator fun invoke(id: String): DataResult<out DefaultErrorEntity, Unit>
}
