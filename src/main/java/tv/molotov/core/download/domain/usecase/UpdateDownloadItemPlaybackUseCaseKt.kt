/*
 * Wraps the repository in an anonymous object whose invoke forwards to updatePlaybackState.
 */
package tv.molotov.core.download.domain.usecase

import tv.molotov.core.download.domain.repository.DownloadRepository
import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result

fun createUpdateDownloadItemPlaybackUseCase(repository: DownloadRepository): UpdateDownloadItemPlaybackUseCase {
    return object : UpdateDownloadItemPlaybackUseCase {
        override suspend fun invoke(
            downloadItemId: String,
            positionMs: Long,
            currentTime: Long,
        ): Result<DefaultErrorEntity, Unit> {
            // positionMs and currentTime are both Long and are passed in the same order, so a
            // caller that swaps them still compiles.
            return repository.updatePlaybackState(downloadItemId, positionMs, currentTime)
        }
    }
}
