/*
 * Invokable use case that suspends and returns a Result over DefaultErrorEntity and Unit.
 */
package tv.molotov.android.channel.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

interface GetChannelDetailsUseCase {

    suspend operator fun invoke(): Result<DefaultErrorEntity, Unit>
}
