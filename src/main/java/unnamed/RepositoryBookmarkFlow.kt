/*
 * Implements BookmarkFlow by delegating FlowSource to the flow that repository.getBookmarkFlow()
 * returns, which is fetched once at construction.
 */
package unnamed

import tv.molotov.android.myPrograms.recorded.domain.repository.BookmarkRepository
import tv.molotov.android.myPrograms.recorded.domain.usecase.BookmarkFlow

class RepositoryBookmarkFlow internal constructor(
    repository: BookmarkRepository,
) : BookmarkFlow, FlowSource<BookmarkHomeEntity> by repository.getBookmarkFlow()
