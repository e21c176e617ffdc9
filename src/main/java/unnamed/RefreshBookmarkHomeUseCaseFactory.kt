/*
 * Builds the use case as an anonymous object whose invoke passes the force flag to
 * refreshHomeBookmark and returns the repository's result unchanged.
 */
package unnamed

import tv.molotov.android.myPrograms.recorded.domain.repository.BookmarkRepository
import tv.molotov.android.myPrograms.recorded.domain.usecase.RefreshBookmarkHomeUseCase
import tv.molotov.core.request.error.DefaultErrorEntity

fun createRefreshBookmarkHomeUseCase(repository: BookmarkRepository): RefreshBookmarkHomeUseCase {
    return object : RefreshBookmarkHomeUseCase {
        override suspend operator fun invoke(force: Boolean): Result<DefaultErrorEntity, Unit> {
            return repository.refreshHomeBookmark(force)
        }
    }
}
