/*
 * Wraps the given repository in a RepositoryBookmarkFlow and returns it only as a BookmarkFlow.
 */
package unnamed

import tv.molotov.android.myPrograms.recorded.domain.repository.BookmarkRepository
import tv.molotov.android.myPrograms.recorded.domain.usecase.BookmarkFlow

fun createBookmarkFlow(repository: BookmarkRepository): BookmarkFlow {
    return RepositoryBookmarkFlow(repository)
}
