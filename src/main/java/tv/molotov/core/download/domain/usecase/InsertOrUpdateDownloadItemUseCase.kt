/*
 * Declares the insert-or-update use case, callable like a function through its operator invoke.
 */
package tv.molotov.core.download.domain.usecase

import tv.molotov.core.download.domain.model.DownloadItemEntity
import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result

interface InsertOrUpdateDownloadItemUseCase {
    suspend operator fun invoke(downloadItemEntity: DownloadItemEntity): Result<DefaultErrorEntity, Unit>
}
