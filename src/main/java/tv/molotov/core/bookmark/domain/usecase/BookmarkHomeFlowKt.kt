/*
 * Builds a BookmarkHomeFlow by Kotlin delegation. repository.homeBookmarkFlow is read once at
 * creation, and collecting the result collects that flow.
 */
@file:JvmName("BookmarkHomeFlowKt")

package tv.molotov.core.bookmark.domain.usecase

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.bookmark.domain.repository.BookmarkRepository
import unnamed.BookmarkHomeEntity as BookmarkHome

fun createHomeFlow(repository: BookmarkRepository): BookmarkHomeFlow {
    return object : BookmarkHomeFlow,
        Flow<BookmarkHome> by repository.homeBookmarkFlow {
    }
}
