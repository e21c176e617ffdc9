/*
 * Builds a FilterMyChannelUseCase that passes the chosen filter straight to the repository's
 * filterMyChannel; the call neither suspends nor returns a value, so callers cannot detect
 * failure.
 */
package tv.molotov.core.mychannel.domain.usecase

import tv.molotov.core.mychannel.domain.model.MyChannelFilterEntity
import tv.molotov.core.mychannel.domain.repository.MyChannelRepository

internal fun createFilterMyChannelUseCase(myChannelRepository: MyChannelRepository): FilterMyChannelUseCase {
    return object : FilterMyChannelUseCase {
        override operator fun invoke(filter: MyChannelFilterEntity) = myChannelRepository.filterMyChannel(filter)
    }
}
