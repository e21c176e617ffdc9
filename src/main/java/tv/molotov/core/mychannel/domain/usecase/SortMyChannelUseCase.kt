/*
 * Applies a sort choice synchronously, with no result to check.
 */
package tv.molotov.core.mychannel.domain.usecase

import tv.molotov.core.mychannel.domain.model.MyChannelSortEntity

interface SortMyChannelUseCase {
    operator fun invoke(sort: MyChannelSortEntity)
}
