package unnamed

import android.content.Context
import tv.molotov.android.App

/** Playback the TV navigator ends before it opens another screen. */
object PlaybackHelper {
    /** A player left playing in picture-in-picture, on top of the tracked activities, is closed. */
    fun stop(context: Context) {
        val top = App.appStore?.findTopCreatedActivity() ?: return
        if (top.isInPipMode()) {
            top.finish()
        }
    }
}
