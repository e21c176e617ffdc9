/*
 * Wraps the repository in an anonymous object whose invoke forwards to updateDownloadStatus and
 * returns its Result unchanged.
 */
package tv.molotov.core.download.domain.usecase

import tv.molotov.core.download.domain.repository.DownloadRepository
import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result

fun createUpdateDownloadItemStatusUseCase(repository: DownloadRepository): UpdateDownloadItemStatusUseCase {
    return object : UpdateDownloadItemStatusUseCase {
        override suspend fun invoke(
            id: String,
            state: Int,
            percentComplete: Float,
            bytesDownloaded: Long,
        ): Result<DefaultErrorEntity, Unit> {
            // The values reach the repository exactly as given and in the same order.
            return repository.updateDownloadStatus(id, state, percentComplete, bytesDownloaded)
        }
    }
}
