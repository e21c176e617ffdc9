/*
 * Reruns the parent channel sync only when the user's status differs from the one stored locally.
 * It derives user infos from the cached login state and compares their status with the
 * repository's stored status.
 */
package tv.molotov.component.liveChannel.services

import android.content.Context
import androidx.work.WorkerParameters
import org.koin.core.component.inject
import tv.molotov.component.liveChannel.domain.repository.LiveChannelRepository
import tv.molotov.component.liveChannel.domain.usecase.GetUserInfosUseCase
import unnamed.UserCache

class SyncChannelsOnUserStatusChangeWorker(
    context: Context,
    workerParameters: WorkerParameters
) :
    SyncChannelsWorker(context, workerParameters) {

    private val getChannelRepository: LiveChannelRepository by inject()
    private val getUserInfosUseCase: GetUserInfosUseCase by inject()

    override suspend fun doWork(): Result {
        val userInfos = getUserInfosUseCase.invoke(UserCache.isLoggedInSafely())
        val localUserState = getChannelRepository.getLocaleUserStatus()
        // Equal statuses, e.g. FREE stored and FREE now, leave nothing to resync, so the job
        // succeeds without syncing.
        if (userInfos.getUserStatus() == localUserState) {
            return Result.success()
        } else {
            // Returns SyncChannelsWorker's own doWork result unchanged.
            return super.doWork()
        }
    }
}
