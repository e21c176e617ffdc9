/*
 * Builds an AddToMyChannelUseCase that passes the payload unchanged to the repository's
 * addToMyChannel and returns its Outcome as is.
 */
package tv.molotov.core.mychannel.domain.usecase

import tv.molotov.core.mychannel.domain.repository.MyChannelRepository

internal fun createAddToMyChannelUseCase(myChannelRepository: MyChannelRepository): AddToMyChannelUseCase {
    return object : AddToMyChannelUseCase {
        override suspend operator fun invoke(requestPayload: String) = myChannelRepository.addToMyChannel(requestPayload)
    }
}
