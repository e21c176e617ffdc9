/*
 * Declares a flow of bookmark home entities, used under the BookmarkHome alias, for its
 * collectors.
 */
package tv.molotov.android.myPrograms.recorded.domain.usecase

import unnamed.BookmarkHomeEntity as BookmarkHome
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

interface BookmarkHomeFlow : Flow<BookmarkHome> {
    override suspend fun collect(collector: FlowCollector<BookmarkHome>)
}
