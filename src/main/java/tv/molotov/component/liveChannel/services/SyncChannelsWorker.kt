/*
 * Runs a background sync of live channels and their programs on the IO dispatcher, letting only
 * one run proceed at a time in the process through a companion flag. A run first marks the sync
 * state Failed, then clears local data when more than 62 local channels exist. It then loads the
 * user's info and syncs remote channels with it. For each remote channel it publishes progress,
 * deletes that channel's programs and inserts the new ones in batches of 30. Last, it stores the
 * user status and marks the state Finished.
 */
package tv.molotov.component.liveChannel.services

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tv.molotov.component.liveChannel.domain.repository.LiveChannelRepository
import tv.molotov.component.liveChannel.domain.usecase.DeleteAllProgramsUseCase
import tv.molotov.component.liveChannel.domain.usecase.GetUserInfosUseCase
import tv.molotov.component.liveChannel.domain.usecase.InsertProgramsUseCase
import tv.molotov.component.liveChannel.domain.usecase.SyncChannelsUseCase
import unnamed.Logger
import unnamed.SyncState
import unnamed.UserCache
import unnamed.oc5
import kotlinx.coroutines.Dispatchers

open class SyncChannelsWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters), KoinComponent {

    companion object {
        /**
         * Shared by every worker instance in the process; read and set under the companion-object
         * lock, and cleared by the run that set it.
         */
        @Volatile
        private var isRunning = false
    }

    private val channelRepository: LiveChannelRepository by inject()
    private val syncChannelsUseCase: SyncChannelsUseCase by inject()
    private val deleteAllProgramsUseCase: DeleteAllProgramsUseCase by inject()
    private val insertProgramsUseCase: InsertProgramsUseCase by inject()
    private val getUserInfosUseCase: GetUserInfosUseCase by inject()

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        Logger.log("SyncChannelsWorker - isRunning $isRunning")
        synchronized(SyncChannelsWorker) {
            // A concurrent run reports success without doing anything, and it returns before the
            // try, so its finally cannot clear the flag held by the active run.
            if (isRunning) return@withContext Result.success()
            isRunning = true
        }
        try {

        // Failed stays the stored state if an exception is thrown before any later state update.
        channelRepository.updateState(SyncState.Failed)

        val localChannels = channelRepository.fetchLocaleChannels(applicationContext)

        if (localChannels.size > 62) {
            channelRepository.updateState(SyncState.Idle)
            syncChannelsUseCase.clearAll(applicationContext)
        }

        Logger.log("SyncChannelsWorker - SyncStarted")

        UserCache.getOrCreate(applicationContext)

        val userInfo = getUserInfosUseCase.invoke(UserCache.isLoggedInSafely())

        Logger.log("SyncChannelsWorker - user status ${userInfo.userStatus}")

        val remoteChannels = syncChannelsUseCase.invoke(applicationContext, userInfo)
        // Re-read after the sync so the inserts see channels the sync created.
        val localChannelsUpdated = channelRepository.fetchLocaleChannels(applicationContext)

        Logger.log("SyncChannelsWorker - remoteChannels ${remoteChannels.size}")

        remoteChannels.forEachIndexed { index, channelWithProgramModel ->

            val progress = index * 1.0f / remoteChannels.size * 100
            // Progress is index over count times 100, so with 4 channels it reports 0, 25, 50 and
            // 75, never 100.
            channelRepository.updateState(
                SyncState.SyncOnProgress(
                    channelWithProgramModel.channelName,
                    oc5.d(progress)
                )
            )

            Logger.log("SyncChannelsWorker - SyncOnProgress - $progress")

            // Deleting first makes the inserts replace the channel's programs instead of adding to
            // them.
            deleteAllProgramsUseCase.invoke(applicationContext, channelWithProgramModel.channelId)
            // For example, 65 programs are inserted in batches of 30, 30 and 5.
            channelWithProgramModel.programs.chunked(30).forEach {
                insertProgramsUseCase.invoke(
                    applicationContext,
                    localChannelsUpdated,
                    channelWithProgramModel.channelId,
                    it
                )
            }
        }

        channelRepository.setLocaleUserStatus(userInfo.userStatus)
        channelRepository.updateState(SyncState.Finished)
        Logger.log("SyncChannelsWorker - SyncFinished")

        Result.success()
        } finally {
            // Clearing the flag in finally keeps a failed run from blocking every later run.
            isRunning = false
        }
    }
}
