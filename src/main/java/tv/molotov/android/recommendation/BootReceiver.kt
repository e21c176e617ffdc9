/*
 * When a broadcast arrives on a TV device, schedules TvRecommendationService as a periodic
 * JobScheduler job repeating every eight hours.
 */
package tv.molotov.android.recommendation

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import tv.molotov.legacycore.HardwareUtils

/**
 * Receiver in charge of scheduling the Tv Recommendation job on boot
 */
class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // On non-TV devices no job is scheduled.
        if (!HardwareUtils.isTv(context)) {
            return
        }

        val serviceName = ComponentName(context, TvRecommendationService::class.java)
        // The fixed job id 0 means rescheduling replaces the existing job rather than adding
        // another.
        val info = JobInfo.Builder(0, serviceName).setPeriodic(CHANNEL_REFRESH_INTERVAL).build()
        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        scheduler.schedule(info)
    }

    private companion object {
        /**
         * 60*60*8*1000 gives 28,800,000 ms, and the 1000L makes the result a Long for setPeriodic.
         */
        const val CHANNEL_REFRESH_INTERVAL = 60 * 60 * 8 * 1000L // 8 hours in ms
    }
}
