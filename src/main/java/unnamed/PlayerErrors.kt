/*
 * Player-screen helpers with no shared state. showPlayerError routes an error to a toast or a
 * dialog by its code and type. The watch-next pair checks a next-episode prompt's data and its
 * time window. loadChannelPoster loads channel artwork into the player view.
 */
package unnamed

import unnamed.Logger
import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import com.google.android.exoplayer2.source.dash.manifest.DashManifest as MediaManifest
import tv.molotov.android.notification.NotifDialogs
import tv.molotov.model.player.WatchNextEpisode
import tv.molotov.player.controller.ComponentListener
import tv.molotov.player.tracking.VideoTrackerCallback

object PlayerErrors {

    private val TAG = PlayerErrors::class.java.simpleName

    @JvmStatic
    private fun onDialogButtonClick(activity: Activity, di: DialogInterface, i: Int) {
        // The dialog and the button index are ignored, so any click goes back.
        activity.onBackPressed()
    }

    private fun toMillis(seconds: Long?): Long {
        // A null duration counts as 0; 90 seconds becomes 90000 ms.
        return if (seconds == null) {
            0
        } else {
            seconds * 1000
        }
    }

    fun showPlayerError(activity: Activity, tracker: VideoTrackerCallback, playerError: PlayerError) {
        val resources = activity.resources ?: return

        val message: String = playerError.getUserMessage(resources)

        // An empty message means nothing is shown or tracked, whatever the code.
        if (TextUtils.isEmpty(message)) {
            return
        }

        // Code 614 is checked before the type, so with a non-empty message it always gets a short
        // toast.
        if (614 == playerError.getErrorCode()) {
            ToastManager.showShortText(message)
            tracker.trackVisibleError(playerError)
            return
        }

        if ("renderer" == playerError.getType()) {
            // For renderer errors, code 615 gets a titled dialog whose button goes back and is not
            // tracked, and any other code gets a plain dialog. Other types, apart from 614, show
            // nothing.
            if (615 == playerError.getErrorCode()) {
                NotifDialogs.showDialog(
                    activity,
                    activity.getString(R.string.player_renderer_error_title),
                    activity.getString(R.string.player_renderer_error_message),
                    activity.getString(R.string.player_renderer_error_button),
                    { di, i -> onDialogButtonClick(activity, di, i) },
                    null, null
                )
            } else {
                NotifDialogs.showNativeDialog(
                    activity,
                    null,
                    message)
                tracker.trackVisibleError(playerError)
            }
        }
    }

    fun isInWatchNextWindow(watchNextEpisode: WatchNextEpisode?, positionMs: Long, manifest: MediaManifest?, currentPeriodIndex: Int): Boolean {
        if (watchNextEpisode == null || manifest == null)
            return false

        // Both bounds are converted to ms, so 10 s becomes 10000. Each then gets the same
        // adjustment for the current period.
        val from = PeriodTimeUtils
            .addDurationBeforePeriod(manifest, currentPeriodIndex, toMillis(watchNextEpisode.from))
        val until = PeriodTimeUtils
            .addDurationBeforePeriod(manifest, currentPeriodIndex, toMillis(watchNextEpisode.until))

        // The range is inclusive, so a position equal to either bound counts as inside.
        return positionMs in from..until
    }

    fun hasWatchNextData(watchNextEpisode: WatchNextEpisode?): Boolean {
        // A null episode, or a null value in any of the five fields, gives false.
        return watchNextEpisode?.action != null
                && watchNextEpisode.until != null
                && watchNextEpisode.from != null
                && watchNextEpisode.title != null
                && watchNextEpisode.getImageBundle() != null
    }

    fun loadChannelPoster(componentListener: ComponentListener, channelId: String?) {
        val posterUrl = String.format("https://images.example/data/mobile/channels-splash-4/poster-%s.png",
                channelId)
        try {
            componentListener.artworkView.loadImage(
                posterUrl,
                R.drawable.channel_poster_placeholder)
        } catch (e: IllegalStateException) {
            // Only an IllegalStateException from loading is caught and logged; other exceptions
            // propagate.
            Logger.i(e)
        }
    }

}
