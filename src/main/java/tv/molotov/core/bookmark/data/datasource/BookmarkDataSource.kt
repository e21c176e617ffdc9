/*
 * Declares suspending fetches for the bookmark home payload and for one category's list, each
 * giving either a DefaultErrorEntity or data.
 */
package tv.molotov.core.bookmark.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.BookmarkHomeEntity as BookmarkHome
import unnamed.BookmarkEntity
import unnamed.Result as Outcome

interface BookmarkDataSource {

    suspend fun fetchHome(): Outcome<DefaultErrorEntity, BookmarkHome>

    suspend fun fetchCategory(category: String): Outcome<DefaultErrorEntity, List<BookmarkEntity>>
}
