package tv.molotov.android.home.data.datasource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.LiveEvent
import unnamed.Result as Either

interface LiveHomeDataSource {
    /**
     * Each emission is a Either over DefaultErrorEntity and LiveEvent; the scope comes from the
     * caller.
     */
    suspend fun getFlow(
        url: String,
        token: String,
        coroutineScope: CoroutineScope
    ): Flow<Either<DefaultErrorEntity, LiveEvent>>
}
