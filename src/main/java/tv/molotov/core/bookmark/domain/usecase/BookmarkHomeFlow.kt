/*
 * Use case type that is itself a Flow of the bookmark home payload.
 */
package tv.molotov.core.bookmark.domain.usecase

import kotlinx.coroutines.flow.Flow
import unnamed.BookmarkHomeEntity as BookmarkHome

interface BookmarkHomeFlow : Flow<BookmarkHome> {

}
