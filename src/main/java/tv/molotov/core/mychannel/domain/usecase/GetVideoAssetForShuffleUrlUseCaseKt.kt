/*
 * Builds a GetVideoAssetForShuffleUrlUseCase that passes the URL unchanged to the repository's
 * getVideoAssetForShuffleUrl and returns the resulting Outcome without inspecting it.
 */
package tv.molotov.core.mychannel.domain.usecase

import tv.molotov.core.mychannel.domain.repository.MyChannelRepository

internal fun createGetVideoAssetForShuffleUrlUseCase(myChannelRepository: MyChannelRepository): GetVideoAssetForShuffleUrlUseCase {
    return object : GetVideoAssetForShuffleUrlUseCase {
        override suspend operator fun invoke(url: String) = myChannelRepository.getVideoAssetForShuffleUrl(url)
    }
}
