/*
 * Data-layer contract that fetches the bookmark home or one category's bookmarks, reporting
 * failures as a DefaultErrorEntity inside Result.
 */
package tv.molotov.android.myPrograms.recorded.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.BookmarkEntity
import unnamed.BookmarkHomeEntity
import unnamed.Result

interface BookmarkDataSource {
    suspend fun fetchHome(): Result<DefaultErrorEntity, BookmarkHomeEntity>

    suspend fun fetchCategory(category: String): Result<DefaultErrorEntity, List<BookmarkEntity>>
}
