/*
 * Repository contract: a suspend refresh that yields either no value or a DefaultErrorEntity, a
 * non-suspending Flow of BookmarkHomeEntity, and a filter call with no result.
 */
package tv.molotov.android.myPrograms.recorded.domain.repository

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.BookmarkFilterEntity
import unnamed.BookmarkHomeEntity
import unnamed.Result

interface BookmarkRepository {

    suspend fun refreshHomeBookmark(force: Boolean): Result<DefaultErrorEntity, Unit>

    fun getBookmarkFlow(): Flow<BookmarkHomeEntity>

    fun filterBookmarks(filter: BookmarkFilterEntity)
}
