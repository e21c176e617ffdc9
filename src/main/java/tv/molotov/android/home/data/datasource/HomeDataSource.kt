package tv.molotov.android.home.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.SectionsPage
import arrow.core.Either

interface HomeDataSource {
    /**
     * Suspends; the result is a Either over DefaultErrorEntity and SectionsPage.
     */
    suspend fun getHome(): Either<DefaultErrorEntity, SectionsPage>
}
