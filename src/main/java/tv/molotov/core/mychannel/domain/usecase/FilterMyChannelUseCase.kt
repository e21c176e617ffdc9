/*
 * Applies a filter choice synchronously, with no result to check.
 */
package tv.molotov.core.mychannel.domain.usecase

import tv.molotov.core.mychannel.domain.model.MyChannelFilterEntity

interface FilterMyChannelUseCase {
    operator fun invoke(filter: MyChannelFilterEntity)
}
