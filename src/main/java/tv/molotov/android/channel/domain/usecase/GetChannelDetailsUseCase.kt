package tv.molotov.android.channel.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as Pair2

interface GetChannelDetailsUseCase {

    /**
     * Operator invoke lets callers write useCase(); the data side is only Unit.
     */
    suspend operator fun invoke(): Pair2<DefaultErrorEntity, Unit>
}
