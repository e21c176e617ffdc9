package unnamed

import android.content.Context
import android.content.Intent
import tv.molotov.model.business.VideoContent
import tv.molotov.android.ui.mobile.special.CrashActivity as MobileCrashActivity
import tv.molotov.android.ui.tv.special.CrashActivity as TvCrashActivity

/**
 * Asked before a content plays: when the account may not stream now (streaming disabled or playback
 * blocked), the crash screen of the face, which shows why, is opened instead; else nothing.
 */
class PlaybackChecker(private val context: Context) {
    fun check(content: VideoContent?): Intent? {
        if (!UserCache.isStreamingDisabled() && !UserCache.isPlaybackBlocked()) {
            return null
        }
        val screen = if (FeatureFlags.isTv) TvCrashActivity::class.java else MobileCrashActivity::class.java
        return Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
