/*
 * Declares the playback update use case, called like a function with an item id, positionMs and
 * currentTime.
 */
package tv.molotov.core.download.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result

interface UpdateDownloadItemPlaybackUseCase {
    suspend operator fun invoke(
        downloadItemId: String,
        positionMs: Long,
        currentTime: Long,
    ): Result<DefaultErrorEntity, Unit>
}
