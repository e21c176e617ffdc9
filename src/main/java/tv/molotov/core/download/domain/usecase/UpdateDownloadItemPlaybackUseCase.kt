package tv.molotov.core.download.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.ee1

interface UpdateDownloadItemPlaybackUseCase {
    /**
     * Both timing arguments are Long, so callers must keep positionMs before currentTime.
     */
    suspend operator fun invoke(
        downloadItemId: String,
        positionMs: Long,
        currentTime: Long,
    ): ee1<DefaultErrorEntity, Unit>
}
