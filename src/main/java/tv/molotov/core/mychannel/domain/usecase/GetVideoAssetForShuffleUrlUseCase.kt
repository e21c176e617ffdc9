/*
 * Resolves a shuffle URL into a single VideoAsset, or an error.
 */
package tv.molotov.core.mychannel.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result as Outcome
import unnamed.VideoAsset

interface GetVideoAssetForShuffleUrlUseCase {
    suspend operator fun invoke(url: String): Outcome<DefaultErrorEntity, VideoAsset>
}
