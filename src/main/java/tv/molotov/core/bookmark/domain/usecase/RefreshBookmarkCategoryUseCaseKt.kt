/*
 * Builds a RefreshBookmarkCategoryUseCase that passes the category straight to
 * repository.refreshCategoryBookmark and returns its outcome unchanged. The returned object keeps
 * no state beyond the repository reference.
 */
@file:JvmName("RefreshBookmarkCategoryUseCaseKt")

package tv.molotov.core.bookmark.domain.usecase

import tv.molotov.core.bookmark.domain.repository.BookmarkRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as Outcome

fun createRefreshCategoryUseCase(
    repository: BookmarkRepository
): RefreshBookmarkCategoryUseCase {
    return object : RefreshBookmarkCategoryUseCase {
        override suspend fun invoke(category: String): Outcome<DefaultErrorEntity, Unit> {
            return repository.refreshCategoryBookmark(category)
        }
    }
}
