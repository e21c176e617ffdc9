package tv.molotov.android.home.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.SectionsPage
import unnamed.Result as Either

interface HomeDataSource {
    /**
     * Suspends; the result is a Either over DefaultErrorEntity and SectionsPage.
     */
    suspend fun getHome(): Either<DefaultErrorEntity, SectionsPage>
}
