/*
 * Use case contract that takes a bookmark filter and returns nothing.
 */
package tv.molotov.android.myPrograms.recorded.domain.usecase

import unnamed.BookmarkFilterEntity

interface FilterBookmarkUseCase {
    operator fun invoke(filter: BookmarkFilterEntity)
}
