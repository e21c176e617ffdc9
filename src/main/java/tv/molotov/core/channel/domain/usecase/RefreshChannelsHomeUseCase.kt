/*
 * Use case contract to refresh the channels home, yielding an error or Unit.
 */
package tv.molotov.core.channel.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as DataResult

interface RefreshChannelsHomeUseCase {
    suspend operator fun invoke(): DataResult<out DefaultErrorEntity, Unit>
}
