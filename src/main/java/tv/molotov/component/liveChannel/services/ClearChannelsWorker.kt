/*
 * Runs a WorkManager job that calls clearAll on the Koin-injected sync use case with the
 * application context, then reports success.
 */
package tv.molotov.component.liveChannel.services

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tv.molotov.component.liveChannel.domain.usecase.SyncChannelsUseCase

class ClearChannelsWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters), KoinComponent {

    /**
     * Resolved lazily from Koin on first access, so the binding must exist by the time doWork
     * runs.
     */
    private val scuc: SyncChannelsUseCase by inject()

    override suspend fun doWork(): Result {
        scuc.clearAll(applicationContext)
        return Result.success()
    }
}
