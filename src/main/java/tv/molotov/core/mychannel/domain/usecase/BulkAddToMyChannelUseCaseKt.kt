/*
 * Builds a BulkAddToMyChannelUseCase that hands the whole item list, unchanged and in one call, to
 * the repository's bulkAddToMyChannel and returns its Outcome.
 */
package tv.molotov.core.mychannel.domain.usecase

import kotlinx.serialization.json.JsonElement

import tv.molotov.core.mychannel.domain.repository.MyChannelRepository

internal fun createBulkAddToMyChannelUseCase(myChannelRepository: MyChannelRepository): BulkAddToMyChannelUseCase {
    return object : BulkAddToMyChannelUseCase {
        override suspend operator fun invoke(items: List<JsonElement>) =
            myChannelRepository.bulkAddToMyChannel(items)
    }
}
