/*
 * Use case that returns the flow of bookmarks for a given category string.
 */
package tv.molotov.core.bookmark.domain.usecase

import kotlinx.coroutines.flow.Flow
import unnamed.BookmarkEntity

interface BookmarkCategoryFlow {

    suspend operator fun invoke(category: String): Flow<List<BookmarkEntity>>
}
