/*
 * Shows a long-press options dialog for a tile and routes the option code the user picks to
 * playback, favorite, recording, like, tracking, channel or click handling. openOptionDialog
 * builds the dialog inside a fragment transaction, and its anonymous callback sends each code
 * either straight to a service or to one of the private helpers below. The helpers pass the tile
 * to recording, like and API utilities, together with small listener classes that refresh the
 * given bookmark indicator when results arrive. The only state shared across calls is the injected
 * dialogService, which is used for the favorite toggles, and the tag, which is passed to API
 * callbacks.
 */
package tv.molotov.android.component

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tv.molotov.android.App
import tv.molotov.model.action.UserDataProgram
import tv.molotov.model.business.Tile
import tv.molotov.model.business.Tiles
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.channelId
import tv.molotov.model.business.getContinueWatchingAction
import tv.molotov.model.business.onClick
import tv.molotov.model.business.getPlayActions
import tv.molotov.model.business.getPlayLiveAction
import tv.molotov.model.business.getStartOverAction
import tv.molotov.model.canPerformActionOrDisplayProspectDialog
import tv.molotov.model.container.TileSection
import tv.molotov.model.handle
import tv.molotov.model.tracking.TrackPage
import tv.molotov.network.api.ApiCalls
import unnamed.ActionFilter
import unnamed.ApiCallback
import unnamed.FavoriteViewModel
import unnamed.LikeButtonBinder
import unnamed.ProgramListener
import unnamed.RecordingActions
import unnamed.RecordingActionListener
import unnamed.TilePushHub
import unnamed.Uids
import unnamed.UserDataStore
import unnamed.updateRecordIcon

object OptionDialogManager : KoinComponent {
    private val tag = OptionDialogManager::class.java.simpleName

    /**
     * Resolved lazily through Koin on first access, so Koin must already be set up when a favorite
     * option (106 or 107) is chosen.
     */
    private val dialogService: FavoriteViewModel by inject()

    fun openOptionDialog(
        activity: AppCompatActivity,
        bookmarkIndicator: ImageView,
        tile: Tile,
        container: TileSection?,
        page: TrackPage,
        vararg pairs: ActionFilter
    ) {
        // Runs in the activity's lifecycleScope, so the work is cancelled if that lifecycle is
        // destroyed before the coroutine runs.
        activity.lifecycleScope.launch {
            with(activity.supportFragmentManager) {
                with(beginTransaction()) {
                    // Removes any dialog already shown under the same tag within this transaction,
                    // so repeated long presses leave only one options dialog.
                    findFragmentByTag(TileOptionsDialogFragment.tag)?.run(this::remove)
                    TileOptionsDialogFragment.createForTile(tile, container, object : OptionsClickCallback() {
                        override fun onAction(option: Int, saveChoice: Boolean) {
                            when (option) {
                                // These four codes share one play path, and the code itself
                                // selects which specific action is tried first.
                                1, 20, 21, 301 -> playTileAction(option)
                                106 -> activity.lifecycleScope.launch {
                                    dialogService.toggleFavorite(true, tile)
                                }
                                107 -> activity.lifecycleScope.launch {
                                    dialogService.toggleFavorite(false, tile)
                                }
                                302 -> sendTileTracking(activity, tile, container, page)
                                101 -> openBookmarkDialog(activity, bookmarkIndicator, tile)
                                100 -> openFavoriteDialog(activity, bookmarkIndicator, tile)
                                // Each recording option builds a fresh listener bound to this
                                // indicator and tile, and passes "long_press_dialog" as the source
                                // string.
                                110 -> RecordingActions.scheduleRecording(activity, tile, "long_press_dialog", createTileCallback(bookmarkIndicator, tile))
                                111 -> RecordingActions.removeScheduledRecording(activity, tile, "long_press_dialog", createTileCallback(bookmarkIndicator, tile))
                                112 -> RecordingActions.showScheduleDialog(activity, tile, "long_press_dialog", createTileCallback(bookmarkIndicator, tile))
                                102 -> showOptionsIfAllowedNow(activity, tile)
                                // Does nothing when the tile has no channelId.
                                401 -> tile.channelId?.let { App.crashReporter.openChannel(activity, Uids.channelUid(it)) }
                                // Forwards the caller's ActionFilter varargs unchanged to the
                                // tile's own click handling.
                                400 -> tile.onClick(activity, *pairs)
                            }
                        }

                        private fun playTileAction(option: Int) {
                            // Each specialised option tries its own action first and returns only
                            // if handle() reports true. Example: option 20 on a tile with no
                            // start-over action gets null, null == true is false, and control
                            // falls through to the generic play actions. Option 1 matches none of
                            // these checks and goes straight to the generic play actions.
                            if (option == 20 && tile.getStartOverAction()?.handle() == true) {
                                return
                            }
                            if (option == 301 && tile.getContinueWatchingAction()?.handle() == true) {
                                return
                            }
                            if (option == 21 && tile.getPlayLiveAction()?.handle() == true) {
                                return
                            }
                            tile.getPlayActions()?.handle()
                        }
                    })?.show(this, TileOptionsDialogFragment.tag)
                }
            }
        }
    }

    private fun openFavoriteDialog(activity: Activity, bookmarkIndicator: ImageView, content: VideoContent) {
        RecordingActions.confirmRemoveSmartRecord(activity, content, UserDataStore.getVideoProgramUserData(content), "long_press_dialog", BookmarkUpdateCallback(bookmarkIndicator, content))
    }

    private fun sendTileTracking(activity: Activity, content: VideoContent, container: TileSection?, trackPage: TrackPage) {
        // The request is enqueued only when deleteContinueWatching2 returns a call. The tile event
        // is broadcast later, from TileEventCallback, only if that call succeeds.
        ApiCalls.deleteContinueWatching2(content, content.video)?.enqueue(TileEventCallback(activity, content, container, trackPage, tag))
    }

    private fun openBookmarkDialog(activity: Activity, bookmarkIndicator: ImageView, content: VideoContent) {
        RecordingActions.enableSmartRecord(activity, content, UserDataStore.getVideoProgramUserData(content), "long_press_dialog", BookmarkDataCallback(bookmarkIndicator, content))
    }

    private fun showOptionsIfAllowedNow(context: Context, video: VideoContent) {
        // Stops here when the check fails; in that case the check itself may show its own dialog
        // instead.
        if (!canPerformActionOrDisplayProspectDialog(context)) {
            return
        }
        LikeButtonBinder.likeProgram(context, video, UserDataStore.getVideoProgramUserData(video), null)
    }

    private fun createTileCallback(bookmarkIndicator: ImageView, tile: Tile): RecordingActionListener {
        return TileOptionsCallback(bookmarkIndicator, tile)
    }

    private class TileEventCallback(activity: Activity, private val content: VideoContent,
                                    private val container: TileSection?, private val trackPage: TrackPage,
                                    tag: String) : ApiCallback<Void>(activity, tag) {

        /**
         * Runs the base ApiCallback handling first, then broadcasts a tile event only for Tile
         * content that came with a non-null container.
         */
        override fun onSuccessful(body: Void?) {
            super.onSuccessful(body)
            if (content is Tile && container != null) {
                TilePushHub.broadcastTileEvent(Tiles.createTileEvent(trackPage, content, container))
            }
        }

    }

    /**
     * Refreshes the record icon whenever a recording action changes state, and passes the
     * completed option code to LikeButtonBinder to update the same indicator.
     */
    private class TileOptionsCallback(private val bookmarkIndicator: ImageView,
                                      private val tile: Tile) : RecordingActionListener {

        override fun onActionStateChanged(option: Int, bookmarked: Boolean) {
            bookmarkIndicator.updateRecordIcon(tile)
        }

        override fun onActionCompleted(option: Int) {
            LikeButtonBinder.onLikeActionResult(option, bookmarkIndicator)
        }

    }

    /**
     * Used by openFavoriteDialog. Program updates refresh the record icon, and index changes are
     * passed to LikeButtonBinder.
     */
    private class BookmarkUpdateCallback(private val bookmarkIndicator: ImageView,
                                         private val content: VideoContent) : ProgramListener() {

        override fun onProgram(data: UserDataProgram) {
            bookmarkIndicator.updateRecordIcon(content)
        }

        override fun onIndexChanged(actionResult: Int) {
            LikeButtonBinder.onLikeActionResult(actionResult, bookmarkIndicator)
        }

    }

    /**
     * Behaves the same as BookmarkUpdateCallback but is used by openBookmarkDialog, so the two
     * flows can be changed independently.
     */
    private class BookmarkDataCallback(private val bookmarkIndicator: ImageView,
                                       private val content: VideoContent) : ProgramListener() {

        override fun onProgram(data: UserDataProgram) {
            bookmarkIndicator.updateRecordIcon(content)
        }

        override fun onIndexChanged(actionResult: Int) {
            LikeButtonBinder.onLikeActionResult(actionResult, bookmarkIndicator)
        }

    }

}
