package tv.molotov.android.home.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.SectionsPage
import unnamed.bx2

interface HomeDataSource {
    /**
     * Suspends; the result is a bx2 over DefaultErrorEntity and SectionsPage.
     */
    suspend fun getHome(): bx2<DefaultErrorEntity, SectionsPage>
}
