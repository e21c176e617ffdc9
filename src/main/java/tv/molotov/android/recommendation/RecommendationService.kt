/*
 * Scheduled job that, on TV devices only, fetches recommendations from the API and publishes them
 * through a publisher chosen by OS version. onStartJob hands the work to fetchRecommendations. Its
 * Boolean tells the scheduler whether a request is still running, and the callback ends the job
 * once the publisher has the response.
 */
package tv.molotov.android.recommendation

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.os.Build

import tv.molotov.android.App
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.container.SectionMapResponse

import unnamed.ApiCallback
import unnamed.UserCache

class RecommendationService : JobService() {

    override fun onStartJob(parameters: JobParameters?): Boolean {
        val context: Context = this
        if (!HardwareUtils.isTv(context)) {
            return false
        }
        return fetchRecommendations(context, object : RecommendationJobCallback {
            override fun finished() {
                jobFinished(parameters, false)
            }
        })
    }

    /**
     * Returning true asks the scheduler to reschedule the job if it is stopped before finishing.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        return true
    }

    companion object {
        private val TAG = RecommendationService::class.java.simpleName

        fun fetchRecommendations(context: Context, callback: RecommendationJobCallback?): Boolean {
            val recommendations: RecommendationPublisher = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                JobSchedulerRecommendations(context)
            } else {
                LegacyRecommendations(context)
            }
            // prepare runs before the login check, so it runs even for logged-out users. In that
            // case the method returns false and the job is treated as done.
            recommendations.prepare()

            if (!UserCache.isLoggedInSafely()) {
                return false
            }

            val wsApi = App.getApi()
            wsApi.recommendations.enqueue(object : ApiCallback<SectionMapResponse>(context, TAG) {
                override fun onSuccessful(sectionMapResponse: SectionMapResponse?) {
                    super.onSuccessful(sectionMapResponse)
                    // A null body returns without calling finished, so jobFinished is not called
                    // for that run.
                    if (sectionMapResponse == null) {
                        return
                    }
                    recommendations.publish(sectionMapResponse)
                    callback?.finished()
                }
            })
            return true
        }
    }
}
