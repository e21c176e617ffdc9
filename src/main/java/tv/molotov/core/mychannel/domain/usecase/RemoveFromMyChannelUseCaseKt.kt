/*
 * Builds a RemoveFromMyChannelUseCase that forwards the payload unchanged to the repository's
 * removeFromMyChannel, the counterpart of the add call, and returns its Outcome.
 */
package tv.molotov.core.mychannel.domain.usecase

import tv.molotov.core.mychannel.domain.repository.MyChannelRepository

internal fun createRemoveFromMyChannelUseCase(myChannelRepository: MyChannelRepository): RemoveFromMyChannelUseCase {
    return object : RemoveFromMyChannelUseCase {
        override suspend operator fun invoke(requestPayload: String) = myChannelRepository.removeFromMyChannel(requestPayload)
    }
}
