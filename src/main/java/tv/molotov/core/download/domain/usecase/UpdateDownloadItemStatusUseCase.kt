/*
 * Declares the status update use case, called like a function with an id, state, percentComplete
 * and bytesDownloaded.
 */
package tv.molotov.core.download.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result

interface UpdateDownloadItemStatusUseCase {
    suspend operator fun invoke(
        id: String,
        state: Int,
        percentComplete: Float,
        bytesDownloaded: Long
    ): Result<DefaultErrorEntity, Unit>
}
