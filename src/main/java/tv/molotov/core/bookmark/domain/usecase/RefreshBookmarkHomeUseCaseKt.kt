/*
 * Builds a RefreshBookmarkHomeUseCase whose invoke calls repository.refreshHomeBookmark and
 * returns that outcome unchanged, so success and DefaultErrorEntity failures come straight from
 * the repository.
 */
@file:JvmName("RefreshBookmarkHomeUseCaseKt")

package tv.molotov.core.bookmark.domain.usecase

import tv.molotov.core.bookmark.domain.repository.BookmarkRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as Outcome

fun createRefreshHomeUseCase(
    repository: BookmarkRepository
): RefreshBookmarkHomeUseCase {
    return object : RefreshBookmarkHomeUseCase {
        override suspend fun invoke(): Outcome<DefaultErrorEntity, Unit> {
            return repository.refreshHomeBookmark()
        }
    }
}
