/*
 * Routes leanback item clicks to actions chosen by the clicked item's type and its row. Tile
 * wrappers and section entities lead to playback, recording actions or the tile's own click
 * handler, while settings items open settings, log out or start home. onItemClicked does the
 * dispatch, and playEpisode handles upcoming episodes by choosing one recording action from the
 * episode's stored user data, otherwise playing or asking to pay. Every action runs against the
 * activity given at construction.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import tv.molotov.android.App
import tv.molotov.android.component.tv.row.ItemType
import tv.molotov.android.ui.tv.settings.SettingsActivity
import tv.molotov.model.TileWrapperTv
import tv.molotov.model.business.Entity
import tv.molotov.model.business.Episode
import tv.molotov.model.business.Tile
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.isComing
import tv.molotov.model.business.onClick
import tv.molotov.model.canPerformActionOrDisplayProspectDialog
import tv.molotov.model.container.SectionContext
import tv.molotov.model.container.TileSection
import tv.molotov.model.handle
import tv.molotov.model.playOrPay

internal class TvItemClickListener(private val activity: Activity) : OnItemViewClickedListener {
    private fun playEpisode(activity: Activity, episode: VideoContent, section: TileSection, sectionContext: SectionContext, presenterItemViewHolder: Presenter.ViewHolder?) {
        // A "see_more" episode runs the section's "view_more" action instead of playing, but only
        // when that action exists; otherwise the flow continues.
        val action = section.actionMap?.get("view_more")
        if ("see_more" == episode.type && action != null) {
            action.handle()
            return
        }
        // Stops here when the check returns false, so no recording or playback step below runs.
        if(!canPerformActionOrDisplayProspectDialog(activity)) {
            return
        }

        if (episode.isComing()) {
            // A null holder gives a null flag view, and the callback then skips the button update.
            val flagHost = presenterItemViewHolder as TileCardPresenter?
            val view = flagHost?.flagImage
            val actionCallback: RecordingActionListener = object : RecordingActionListener {
                override fun onActionStateChanged(action: Int, changed: Boolean) {
                }

                // Only completion refreshes the flag through VideoButtonBinder.handleAction; state
                // changes are ignored.
                override fun onActionCompleted(action: Int) {
                    if (view != null) VideoButtonBinder.handleAction(action, episode, view)
                }
            }

            val episodeUserData = UserDataStore.getEpisodeUserData(episode)

            // isRecorded is checked before isRecordScheduled: recorded shows the schedule dialog,
            // scheduled removes the scheduled recording, and neither schedules a new one.
            if (episodeUserData.isRecorded) {
                RecordingActions.showScheduleDialog(activity, episode, "inline_episode", actionCallback)
            } else if (episodeUserData.isRecordScheduled) {
                RecordingActions.removeScheduledRecording(activity, episode, "inline_episode", actionCallback)
            } else {
                RecordingActions.scheduleRecording(activity, episode, "inline_episode", actionCallback)
            }

        } else {
            // Content that is not upcoming goes to playOrPay with the section context.
            episode.playOrPay(activity, sectionContext)
        }
    }

    private fun handleSettingsItem(activity: Context, item: PresenterItem) {
        // Ids map to actions: 1 opens SettingsActivity, 2 logs out, 3 calls startHome on the crash
        // reporter; any other id does nothing.
        when (item.id.toInt()) {
            1 -> {
                activity.startActivity(Intent(activity.applicationContext, SettingsActivity::class.java))
            }
            2 -> {
                LoginUtils.logout(activity, true, "Logout button clicked")
            }
            3 -> {
                App.getCrashReporter().startHome(activity)
            }
        }
    }

    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?,
                               item: Any?,
                               rowViewHolder: RowPresenter.ViewHolder?,
                               row: Row?) {
        // Wrapped tiles shown by a TileCardPresenter go through playEpisode; any other holder
        // falls back to the tile's own onClick.
        if (item is TileWrapperTv) {
            if (itemViewHolder is TileCardPresenter) {
                playEpisode(activity, item.tile, item.section, item.section.context, itemViewHolder)
            } else {
                item.tile.onClick(activity)
            }
        } else if (item is PresenterItem) {
            handleSettingsItem(activity, item)
        } else if (item is Entity) {
            // Entities are handled only inside a SectionRow, whose itemType picks the action;
            // other rows and unlisted types do nothing.
            if (row is SectionRow<*>) {
                val type = row.itemType
                val sectionContext = row.context
                when (type) {
                    ItemType.SNAPSHOT -> {
                        // Snapshot rows expect an Episode item, a TileSection and a non-null
                        // context; the casts and the !! throw otherwise.
                        playEpisode(activity, item as Episode, row.section as TileSection,
                                sectionContext!!, itemViewHolder)
                    }
                    ItemType.BANNER -> {
                        val tile = item as Tile
                        // Both banner kinds are tracked as trade banner clicks before the tile's
                        // own click runs.
                        AnalyticsTracker.trackTradeBannerClicked(tile)
                        tile.onClick(activity)
                    }
                    ItemType.BANNER_VIDEO -> {
                        val tile = item as Tile
                        AnalyticsTracker.trackTradeBannerClicked(tile)
                        tile.onClick(activity)
                    }
                    ItemType.CHANNEL, ItemType.PERSON, ItemType.TAG, ItemType.SELECTABLE_TAG, ItemType.FOLDER, ItemType.LIVE, ItemType.LIVE_GAME, ItemType.PROGRAM -> {
                        (item as Tile).onClick(activity)
                    }
                    else -> {
                    }
                }
            }
        }
    }

}
