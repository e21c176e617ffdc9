/*
 * Builds a BookmarkCategoryFlow that forwards each invocation to the repository's
 * getCategoryBookmarkFlow. It looks up the category on every call and keeps no flow of its own.
 */
@file:JvmName("BookmarkCategoryFlowKt")

package tv.molotov.core.bookmark.domain.usecase

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.bookmark.domain.repository.BookmarkRepository
import unnamed.BookmarkEntity

fun createCategoryFlow(repository: BookmarkRepository): BookmarkCategoryFlow {
    return object : BookmarkCategoryFlow {
        override suspend fun invoke(category: String): Flow<List<BookmarkEntity>> {
            return repository.getCategoryBookmarkFlow(category)
        }
    }
}
