/*
 * Builds the insert-or-update use case as an anonymous object that captures the repository, so
 * each call goes straight to insertOrUpdateDownloadItem.
 */
package tv.molotov.core.download.domain.usecase

import tv.molotov.core.download.domain.model.DownloadItemEntity
import tv.molotov.core.download.domain.repository.DownloadRepository
import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result

fun createInsertOrUpdateDownloadItemUseCase(repository: DownloadRepository): InsertOrUpdateDownloadItemUseCase {
    return object : InsertOrUpdateDownloadItemUseCase {
        override suspend fun invoke(downloadItemEntity: DownloadItemEntity): Result<DefaultErrorEntity, Unit> {
            // The entity and the Result pass through unchanged.
            return repository.insertOrUpdateDownloadItem(downloadItemEntity)
        }
    }
}
