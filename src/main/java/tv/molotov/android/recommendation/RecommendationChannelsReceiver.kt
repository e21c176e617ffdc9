/*
 * Handles Android TV home-screen broadcasts about the app's preview and watch-next programs,
 * keeping the local recommendation table and the backend in step. onReceive routes each of three
 * actions to a private handler, which reads the program id from the intent extras, logs it, then
 * does its database lookups on a background task via runAsync. Found rows trigger tracking events,
 * and removals also tell the backend through deleteRecommendation, which blocks on the network
 * call and logs rather than rethrows its failures.
 */
package tv.molotov.android.recommendation

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.branoren.logger.Logger
import tv.molotov.android.App
import tv.molotov.android.tracking.TrackingEvents
import tv.molotov.db.MolotovDb
import tv.molotov.kernel.utils.runAsync
import unnamed.RecommendationItem

class RecommendationChannelsReceiver : BroadcastReceiver() {

    @TargetApi(Build.VERSION_CODES.O)
    private fun addProgramToWatchNext(context: Context, intent: Intent) {
        // Both ids fall back to 0 when the extra is absent; the preview id locates the existing
        // row, and the watch-next id goes into the new row, the same id removeProgramFromWatchNext
        // later passes to findById.
        val recommendedId = intent.getLongExtra("android.media.tv.extra.PREVIEW_PROGRAM_ID", 0)
        val watchNextId = intent.getLongExtra("android.media.tv.extra.WATCH_NEXT_PROGRAM_ID", 0)

        Logger.debug(TAG, "Adding program $recommendedId to watch next")
        MolotovDb.getInstance(context).recommendationItemDao()
        runAsync {
            val recommendationDao = MolotovDb.getInstance(context).recommendationItemDao()
            // A missing row (an unknown id, or the 0 fallback with no match) ends the work
            // silently, with no save and no tracking.
            val recommendedProgram = recommendationDao.findById(recommendedId)
            if (recommendedProgram != null) {
                // The preview row is left untouched; a second row carrying the same contentId is
                // saved alongside it.
                recommendationDao.save(
                    RecommendationItem(
                        watchNextId,
                        -1,
                        recommendedProgram.contentId,
                        null
                    )
                )
                TrackingEvents.trackAddedToWatchNext(recommendedProgram.contentId)
            }
        }
    }

    /** When a recommendation was removed from all channels, we must notify backend.  */
    @TargetApi(Build.VERSION_CODES.O)
    private fun removeProgramFromChannel(context: Context, intent: Intent) {
        // Uses the preview id; a missing extra yields 0.
        val programId = intent.getLongExtra("android.media.tv.extra.PREVIEW_PROGRAM_ID", 0)
        Logger.debug(
            TAG,
            "Removing program $programId from all channels (but watch next)"
        )
        runAsync {
            val program = MolotovDb.getInstance(
                context
            )
                .recommendationItemDao().findById(programId)
            // Unlike the watch-next removal, the local row is kept here; only tracking, with a
            // null channel, and the backend call happen.
            if (program != null) {
                TrackingEvents.trackRecommendationRemoved(program.contentId, null)
                // Rows with a null or blank recommendationId skip the backend call entirely.
                if (!program.recommendationId.isNullOrBlank()) deleteRecommendation(program.recommendationId)
            }
        }
    }

    /** Tells the backend; a call that throws (offline, server unreachable) is logged, not thrown out of the background job. */
    private fun deleteRecommendation(recommendationId: String) {
        try {
            // execute() blocks until the response arrives; callers reach this only from inside
            // runAsync blocks.
            App.getApi().deleteRecommendation(recommendationId).execute()
        } catch (e: Exception) {
            Logger.error(TAG, "Could not delete recommendation $recommendationId", e)
        }
    }

    /** When a recommendation was removed from watch next only.  */
    @TargetApi(Build.VERSION_CODES.O)
    private fun removeProgramFromWatchNext(context: Context, intent: Intent) {
        // Reads the watch-next id, not the preview id, since this action concerns a watch-next
        // entry.
        val programId = intent.getLongExtra("android.media.tv.extra.WATCH_NEXT_PROGRAM_ID", 0)

        Logger.debug(TAG, "Removing program $programId from watch next")
        runAsync {
            val recommendationDao = MolotovDb.getInstance(context).recommendationItemDao()
            val program = recommendationDao.findById(programId)

            if (program != null) {
                // Deleted before tracking and the backend call, so the local row is gone even if
                // the backend request fails.
                recommendationDao.delete(program)

                // A named channel lets watch-next removals be told apart from channel removals,
                // which are tracked with null.
                val trackingChannel = "tv_recommendation_channel_watch_next"
                TrackingEvents.trackRecommendationRemoved(program.contentId, trackingChannel)

                if (!program.recommendationId.isNullOrBlank()) deleteRecommendation(program.recommendationId)
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Actions other than these three are ignored; each handler returns quickly after starting
        // its background work.
        when (intent.action) {
            "android.media.tv.action.PREVIEW_PROGRAM_ADDED_TO_WATCH_NEXT" -> {
                addProgramToWatchNext(context, intent)
            }
            "android.media.tv.action.PREVIEW_PROGRAM_BROWSABLE_DISABLED" -> {
                removeProgramFromChannel(context, intent)
            }
            "android.media.tv.action.WATCH_NEXT_PROGRAM_BROWSABLE_DISABLED" -> {
                removeProgramFromWatchNext(context, intent)
            }
        }
    }

    companion object {
        private val TAG = RecommendationChannelsReceiver::class.java.simpleName
    }
}
