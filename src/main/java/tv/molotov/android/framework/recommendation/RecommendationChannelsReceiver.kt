/*
 * Handles the Android TV provider's preview-program and watch-next broadcasts. Each handler reads
 * the program id extra, then looks up the matching local recommendation row on a background job,
 * and an unknown id ends the job silently. Removals are reported to analytics. When the row has a
 * recommendation id, a delete request is executed synchronously inside the job.
 */
package tv.molotov.android.framework.recommendation

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import tv.molotov.android.App
import tv.molotov.network.api.ApiCalls
import unnamed.AnalyticsTracker
import unnamed.AsyncRunner
import unnamed.Logger
import unnamed.RecommendationItem

class RecommendationChannelsReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context, intent: Intent) {
    // Any other action is ignored.
    when (intent.action) {
      "android.media.tv.action.PREVIEW_PROGRAM_BROWSABLE_DISABLED" -> {
        removeFromChannels(intent)
      }
      "android.media.tv.action.WATCH_NEXT_PROGRAM_BROWSABLE_DISABLED" -> {
        removeFromWatchNext(intent)
      }
      "android.media.tv.action.PREVIEW_PROGRAM_ADDED_TO_WATCH_NEXT" -> {
        addToWatchNext(intent)
      }
    }
  }

  /**
   * TargetApi only tells lint to treat this method as API 26; it adds no runtime check.
   */
  @TargetApi(Build.VERSION_CODES.O)
  private fun addToWatchNext(intent: Intent) {
    // A missing extra reads as 0.
    val programId = intent.getLongExtra("android.media.tv.extra.PREVIEW_PROGRAM_ID", 0)
    val watchNextId = intent.getLongExtra("android.media.tv.extra.WATCH_NEXT_PROGRAM_ID", 0)

    Logger.debug("Adding program $programId to watch next")
    AsyncRunner.launch {
      try {
        val db = App.database.recommendationItemDao()
        val program = db.findById(programId) ?: return@launch
        // Stores a new row under the watch-next id that reuses the preview program's content id;
        // the preview row itself is kept.
        db.save(RecommendationItem(watchNextId, -1, program.contentId, null))
        AnalyticsTracker.trackTvRecommendationAddedToWatchNext(program.contentId)
      } catch (e: Exception) {
        Logger.exception(e)
      }
    }
  }

  @TargetApi(Build.VERSION_CODES.O)
  private fun removeFromChannels(intent: Intent) {
    val programId = intent.getLongExtra("android.media.tv.extra.PREVIEW_PROGRAM_ID", 0)
    Logger.debug("Removing program $programId from all channels (but watch next)")

    AsyncRunner.launch {
      val program = App.database.recommendationItemDao().findById(programId)
          ?: return@launch
      AnalyticsTracker.trackTvRecommendationRemoved(program.contentId, null)
      // The local row is left in place here, unlike removeFromWatchNext, which deletes it first.
      if (!program.recommendationId.isNullOrBlank()) {
        try {
          ApiCalls.deleteRecommendation2(program.recommendationId)?.execute()
        } catch (e: Exception) {
          Logger.exception(e)
        }
      }
    }
  }

  @TargetApi(Build.VERSION_CODES.O)
  private fun removeFromWatchNext(intent: Intent) {
    val programId = intent.getLongExtra("android.media.tv.extra.WATCH_NEXT_PROGRAM_ID", 0)
    Logger.debug("Removing program $programId from watch next")

    // With no database, nothing is launched, not even the analytics event.
    App.database?.also { db ->
      AsyncRunner.launch {
        val database = db.recommendationItemDao()
        val program = database.findById(programId)
            ?: return@launch
        database.delete(program)
        AnalyticsTracker.trackTvRecommendationRemoved(
            program.contentId,
            "tv_recommendation_channel_watch_next"
        )
        // Request failures are logged and swallowed, so the local delete above still stands.
        if (!program.recommendationId.isNullOrBlank()) {
          try {
            ApiCalls.deleteRecommendation2(program.recommendationId)?.execute()
          } catch (e: Exception) {
            Logger.exception(e)
          }
        }
      }
    }
  }

  companion object {
    private val TAG = RecommendationChannelsReceiver::class.java.simpleName
  }
}
