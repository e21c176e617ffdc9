/*
 * Gives a BookmarkHomeEntity stream its own named type that callers can collect.
 */
package tv.molotov.android.myPrograms.recorded.domain.usecase

import kotlinx.coroutines.flow.Flow
import unnamed.BookmarkHomeEntity

interface BookmarkFlow : Flow<BookmarkHomeEntity>
