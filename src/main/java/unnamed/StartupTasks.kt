package unnamed

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import tv.molotov.android.framework.recommendation.SyncRecommendationsWorker
import java.util.concurrent.TimeUnit

/**
 * Schedules the recommendation work on WorkManager: a periodic sync, and one sync now. The worker
 * itself does nothing off TV.
 */
class StartupTasks(private val workManager: WorkManager) {

    /** Keeps an already scheduled periodic sync. */
    fun initialize() {
        val request = PeriodicWorkRequest.Builder(SyncRecommendationsWorker::class.java, 1, TimeUnit.HOURS).build()
        workManager.enqueueUniquePeriodicWork(PERIODIC_SYNC, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    /** Replaces a pending one-off sync. */
    fun sync() {
        workManager.enqueueUniqueWork(SYNC, ExistingWorkPolicy.REPLACE, OneTimeWorkRequest.from(SyncRecommendationsWorker::class.java))
    }

    /** Run once the session is checked at start-up. */
    fun run() {
        initialize()
        sync()
    }

    private companion object {
        const val PERIODIC_SYNC = "recommendations_periodic_sync"
        const val SYNC = "recommendations_sync"
    }
}
