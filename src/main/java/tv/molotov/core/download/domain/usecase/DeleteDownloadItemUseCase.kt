/*
 * Declares the delete use case, called like a function with an item id.
 */
package tv.molotov.core.download.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result

interface DeleteDownloadItemUseCase {
    suspend operator fun invoke(id: String): Result<DefaultErrorEntity, Unit>
}
