/*
 * Builds the delete use case as an anonymous object that forwards each call to the repository.
 */
package tv.molotov.core.download.domain.usecase

import tv.molotov.core.download.domain.repository.DownloadRepository
import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result

fun createDeleteDownloadItemUseCase(repository: DownloadRepository): DeleteDownloadItemUseCase {
    return object : DeleteDownloadItemUseCase {
        override suspend fun invoke(id: String): Result<DefaultErrorEntity, Unit> {
            // Returns the repository's Result as is, adding no checks.
            return repository.deleteDownloadItem(id)
        }
    }
}
