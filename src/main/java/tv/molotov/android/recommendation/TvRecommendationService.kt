/*
 * Refreshes the app's TV recommendation channels from the backend, either as a scheduled job or on
 * demand. onStartJob and scheduleUpdate both bail out on non-TV hardware and otherwise run
 * fetchAndApplyRecommendations on a background task. That method picks an updater by SDK level,
 * fetches recommendations synchronously and hands them to the updater, calling the optional
 * JobCallback exactly once on every exit path. refreshChannels separately asks the Android O
 * updater to refresh its channels.
 */
package tv.molotov.android.recommendation

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.os.Build
import com.branoren.logger.Logger
import tv.molotov.android.App
import tv.molotov.kernel.utils.runAsync
import tv.molotov.legacycore.HardwareUtils

class TvRecommendationService : JobService() {

    override fun onStartJob(jobParameters: JobParameters?): Boolean {
        // Returning false tells the system no work is pending, so the job ends at once on non-TV
        // devices.
        if (!HardwareUtils.isTv(this)) return false

        scheduleUpdate(this, JobFinishCallback(this, jobParameters))
        // True tells the system work continues in the background; the service and its
        // jobParameters are handed to JobFinishCallback.
        return true
    }

    override fun onStopJob(jobParameters: JobParameters?): Boolean {
        // Returning true asks the scheduler to retry the job if it is stopped early.
        return true
    }

    companion object {

        private val TAG: String = TvRecommendationService::class.java.simpleName

        /**
         * callback defaults to null for callers outside a job; on non-TV hardware it is never
         * invoked.
         */
        fun scheduleUpdate(context: Context, callback: JobCallback? = null) {
            if (!HardwareUtils.isTv(context)) return

            runAsync { fetchAndApplyRecommendations(context, callback) }
        }

        fun refreshChannels(context: Context) {
            runAsync {
                if (HardwareUtils.isTv(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Api26RecommendationUpdater(context).refreshChannels()
                }
            }
        }

        /**
         * Synchronized on the companion object, so overlapping jobs or scheduleUpdate calls run
         * one at a time instead of interleaving channel updates.
         */
        @Synchronized
        private fun fetchAndApplyRecommendations(context: Context, callback: JobCallback?) {

            try {
                val updater: RecommendationUpdater = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Api26RecommendationUpdater(context)
                } else {
                    LegacyRecommendationUpdater(context)
                }

                val recommendations = App.getApi().getRecommendations().execute()
                if (!recommendations.isSuccessful) {
                    Logger.error(TAG, "Failed to get recommendations from API")
                    callback?.finished()
                    return
                }

                val wsRecommendations = recommendations.body()
                val channelsToUpdate = wsRecommendations?.recommendations

                // A successful response with no body or no recommendations list still counts as
                // finished and leaves the channels unchanged.
                if (wsRecommendations == null || channelsToUpdate == null) {
                    callback?.finished()
                    return
                }

                // A missing version is passed to the updater as 0.
                val version = wsRecommendations.version?.toInt() ?: 0
                updater.updateChannels(channelsToUpdate, version)
                callback?.finished()
            } catch (err: Throwable) {
                //in case of critical failure, we catch the exception to make sure the app never crash during this async process
                Logger.error(TAG, "Error while updating recommendations", err)
                callback?.finished()
            }
        }
    }
}
