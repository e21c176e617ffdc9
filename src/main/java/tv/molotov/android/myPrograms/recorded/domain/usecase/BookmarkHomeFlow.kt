package tv.molotov.android.myPrograms.recorded.domain.usecase

import unnamed.BookmarkHome
import unnamed.uh0
import unnamed.vh0

interface BookmarkHomeFlow : uh0<BookmarkHome> {
    override suspend fun collect(collector: vh0<BookmarkHome>)
}
