/*
 * Exposes the home page and sticky ad as flows, with a sticky ad that may be null, and a
 * suspending refresh returning either a DefaultErrorEntity or Unit.
 */
package tv.molotov.android.home.domain.repo

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.StickyAdModel
import unnamed.SectionsPage
import unnamed.Result as Either

interface HomeRepository {
    fun getHomeFlow(): Flow<SectionsPage>

    fun getStickyAdFlow(): Flow<StickyAdModel?>

    suspend fun refreshHome(force: Boolean): Either<DefaultErrorEntity, Unit>
}
