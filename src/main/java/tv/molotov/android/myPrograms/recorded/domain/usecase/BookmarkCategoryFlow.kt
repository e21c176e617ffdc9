/*
 * Gives, per category string, a flow of bookmark entity lists.
 */
package tv.molotov.android.myPrograms.recorded.domain.usecase

import kotlinx.coroutines.flow.Flow

import unnamed.BookmarkEntity

internal interface BookmarkCategoryFlow {
    suspend operator fun invoke(category: String): Flow<List<BookmarkEntity>>
}
