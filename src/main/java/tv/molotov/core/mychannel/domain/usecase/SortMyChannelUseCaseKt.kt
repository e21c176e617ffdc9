/*
 * Builds a SortMyChannelUseCase that passes the chosen sort straight to the repository's
 * sortMyChannel; the call neither suspends nor returns anything.
 */
package tv.molotov.core.mychannel.domain.usecase

import tv.molotov.core.mychannel.domain.model.MyChannelSortEntity
import tv.molotov.core.mychannel.domain.repository.MyChannelRepository

internal fun createSortMyChannelUseCase(myChannelRepository: MyChannelRepository): SortMyChannelUseCase {
    return object : SortMyChannelUseCase {
        override operator fun invoke(sort: MyChannelSortEntity) = myChannelRepository.sortMyChannel(sort)
    }
}
