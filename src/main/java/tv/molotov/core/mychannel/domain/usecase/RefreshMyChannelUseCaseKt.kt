/*
 * Builds a RefreshMyChannelUseCase that calls the repository's refreshMyChannel and returns its
 * Outcome unchanged; the success value is Unit and carries no channel data.
 */
package tv.molotov.core.mychannel.domain.usecase

import tv.molotov.core.mychannel.domain.repository.MyChannelRepository
import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result as Outcome

internal fun createRefreshMyChannelUseCase(myChannelRepository: MyChannelRepository): RefreshMyChannelUseCase {
    return object : RefreshMyChannelUseCase {
        override suspend operator fun invoke(): Outcome<DefaultErrorEntity, Unit> = myChannelRepository.refreshMyChannel()
    }
}
