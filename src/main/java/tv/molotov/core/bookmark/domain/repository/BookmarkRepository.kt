/*
 * Domain contract for bookmarks: a home flow property, a suspending lookup of one category's flow,
 * and a refresh call for each that reports a Unit outcome or a DefaultErrorEntity.
 */
package tv.molotov.core.bookmark.domain.repository

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.BookmarkHomeEntity as BookmarkHome
import unnamed.BookmarkEntity
import unnamed.Result as Outcome

interface BookmarkRepository {

    val homeBookmarkFlow: Flow<BookmarkHome>

    suspend fun getCategoryBookmarkFlow(category: String): Flow<List<BookmarkEntity>>

    suspend fun refreshHomeBookmark(): Outcome<DefaultErrorEntity, Unit>

    suspend fun refreshCategoryBookmark(category: String): Outcome<DefaultErrorEntity, Unit>
}
