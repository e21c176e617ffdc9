package tv.molotov.android.home.domain.repo

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.StickyAdModel
import unnamed.SectionsPage
import unnamed.bx2

interface HomeRepository {
    fun getHomeFlow(): Flow<SectionsPage>

    fun getStickyAdFlow(): Flow<StickyAdModel>

    /**
     * Returns no page data; SectionsPage is exposed here only through getHomeFlow.
     */
    suspend fun refreshHome(force: Boolean): bx2<DefaultErrorEntity, Unit>
}
