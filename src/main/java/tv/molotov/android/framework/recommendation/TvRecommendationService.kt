/*
 * Fetches recommendations from the backend and publishes them as TV channels, only on Android TV
 * devices. onStartJob hands the work to updateRecommendations, which runs
 * fetchAndPublishRecommendations through runAsync with a callback that ends the job. The fetch
 * method is synchronized on the companion, so overlapping updates run one after another. It picks
 * the channel publisher by API level, TvChannelPublisher from Android O onward. It calls the
 * callback on each path, including failures, so the job is released.
 */
package tv.molotov.android.framework.recommendation

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.os.Build
import tv.molotov.kernel.utils.runAsync
import tv.molotov.legacycore.HardwareUtils
import unnamed.BackendApi
import unnamed.ChannelPublisher
import unnamed.LegacyChannelPublisher
import unnamed.Logger
import unnamed.TvChannelPublisher

class TvRecommendationService : JobService() {

    companion object {

        fun updateRecommendations(context: Context, callback: JobCallback? = null) {
            // On a non-TV device this returns at once, so a given callback is never called.
            if (!HardwareUtils.isAndroidTv(context)) {
                return
            }
            runAsync {
                fetchAndPublishRecommendations(context, callback)
            }
        }

        fun clearChannels(context: Context) {
            // Clearing applies only from Android O, the same level at which TvChannelPublisher is
            // chosen for publishing.
            if (HardwareUtils.isAndroidTv(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                runAsync {
                    TvChannelPublisher(context).clear()
                }
            }
        }

        @Synchronized
        private fun fetchAndPublishRecommendations(
            context: Context, callback: JobCallback?
        ) {
            try {
                val publisher: ChannelPublisher =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        TvChannelPublisher(context)
                    } else {
                        LegacyChannelPublisher(context)
                    }
                val response = BackendApi.recommendations()?.execute()
                if (response == null || !response.isSuccessful) {
                    Logger.log("Failed to getInstance recommendations from API")
                    callback?.finished()
                    return
                }
                val recommendationsResponse = response.body()
                val recommendations = recommendationsResponse?.recommendations
                // A missing body or list skips publishing but still reports completion; a null
                // version is published as 0.
                if (recommendationsResponse != null && recommendations != null) {
                    publisher.publish(recommendations, recommendationsResponse.version ?: 0)
                }
                callback?.finished()
            } catch (throwable: Throwable) {
                Logger.error(throwable, "Error while updating recommendations")
                callback?.finished()
            }
        }
    }

    override fun onStartJob(params: JobParameters): Boolean {
        if (!HardwareUtils.isAndroidTv(this)) {
            return false
        }
        updateRecommendations(this, object : JobCallback {

            override fun finished() {
                // Passing false tells the system not to reschedule this run.
                jobFinished(params, false)
            }

        })
        // Returning true tells the system the work goes on in the background until jobFinished is
        // called.
        return true
    }

    override fun onStopJob(parameters: JobParameters): Boolean {
        // Returning true asks the system to reschedule the job when it is stopped early.
        return true
    }

}
