/*
 * A RecyclerView view holder that draws one inline row, either from a Tile (bind) or from a stored
 * DownloadedEpisode (bindEpisode). Each bind first calls resetViews, then either shows selection
 * mode or fills in the synopsis, the buttons, the watch progress and the download state. The
 * download record is read off the main thread and posted back to the main looper. The
 * bindGeneration counter, raised by each resetViews, drops any result that arrives after the
 * holder has been rebound. boundTile links a download started by a click to the next
 * bindDownloadProgress call, which reloads that tile's stored record.
 */
package tv.molotov.android.ui.mobile

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import tv.molotov.android.App
import tv.molotov.android.component.layout.DownloadIndicator
import tv.molotov.android.component.mobile.adapter.Selectable
import tv.molotov.android.notification.NotifParams
import tv.molotov.android.notification.showDialog
import tv.molotov.kernel.utils.runAsync
import tv.molotov.legacycore.formatBytes
import tv.molotov.model.action.Action
import tv.molotov.model.business.Tile
import tv.molotov.model.business.build
import tv.molotov.model.business.getButtons
import tv.molotov.model.business.getDescription
import tv.molotov.model.business.getStyle
import tv.molotov.model.business.getWatchPositionMs
import tv.molotov.model.business.onClick
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.getOnClickActions
import tv.molotov.model.handle
import tv.molotov.model.isNotNullOrEmpty
import unnamed.DialogButton
import unnamed.DownloadStatusPolicy
import unnamed.DownloadedEpisode
import unnamed.R
import unnamed.TileGridAdapter
import unnamed.TileViewHolder
import unnamed.TimeUtils
import unnamed.findActivity
import unnamed.formatDownloadStatus
import unnamed.getAsset
import unnamed.getRemainingTimeMs
import unnamed.loadImage
import unnamed.playDownloadedEpisode
import unnamed.setFormattedText

class SingleInlineViewHolder(parent: ViewGroup) : TileViewHolder(parent, R.layout.item_single_inline) {

    private val sizeText: TextView = itemView.findViewById(R.id.tv_size)
    private val synopsisText: TextView = itemView.findViewById(R.id.tv_synopsis)
    private val downloadIndicator: DownloadIndicator = itemView.findViewById(R.id.download_indicator)
    /**
     * A second DownloadIndicator, used only to show the locked state for an "icon_download_lock"
     * button.
     */
    private val lockedIndicator: DownloadIndicator = itemView.findViewById(R.id.download_locked)
    /**
     * Despite its name, this icon is shown for the "icon_downloaded" button, and its click runs
     * onDownloadedClick.
     */
    private val trashIcon: ImageView = itemView.findViewById(R.id.download_trash)
    private val playButton: Button = itemView.findViewById(R.id.iv_play)
    private val moreIcon: ImageView = itemView.findViewById(R.id.iv_more)
    /**
     * Shown for an "icon_recorded" or "icon_trash" button; bindDownloaded hides it again when a
     * stored download exists.
     */
    private val actionIcon: ImageView = itemView.findViewById(R.id.iv_action)
    private val navigateIcon: ImageView = itemView.findViewById(R.id.iv_navigate)
    private val userProgress: ProgressBar = itemView.findViewById(R.id.progress_user)

    /**
     * Set by onDownloadClick once the download action reports it was handled. It is cleared by the
     * next bindDownloadProgress, which calls bindDownload for it once.
     */
    private var boundTile: Tile? = null

    /**
     * bindDownload captures this value and applies its posted result only if the value still
     * matches. For example, a lookup started at generation 3 is dropped if the holder has been
     * reset to 4 in the meantime.
     */
    private var bindGeneration = 0

    /**
     * The order matters. The async download lookup runs last, and its later result can override
     * what bindButtons set: the action icon, the play button and the download indicator's click.
     */
    private fun bindTile(tile: Tile) {
        synopsisText.text = tile.getDescription()
        bindClickActions(tile)
        bindWatchProgress(tile)
        bindDownload(tile)
    }

    val viewContext: Context
        get() = itemView.context

    /**
     * For each known style only the first matching tile is used, so a duplicate style is ignored.
     * Returns true only for a null or empty list, and in that case it leaves the other icons as
     * resetViews left them.
     */
    private fun bindButtons(buttons: List<Tile>?): Boolean {
        if (buttons.isNullOrEmpty()) {
            // INVISIBLE rather than GONE keeps the play button's space in the layout.
            playButton.visibility = View.INVISIBLE
            actionIcon.visibility = View.GONE
            return true
        }

        val playTile = buttons.firstOrNull { it.getStyle() == "icon_play" }
        if (playTile != null) {
            playButton.setOnClickListener { onPlayClick(playTile) }
            // When build() returns null, the button keeps whatever text it already had.
            playTile.titleFormatter.build()?.let { playButton.text = it }
            playButton.visibility = View.VISIBLE
        } else {
            playButton.visibility = View.INVISIBLE
        }

        val trashTile =
            buttons.firstOrNull { it.getStyle() == "icon_recorded" || it.getStyle() == "icon_trash" }
        if (trashTile != null) {
            actionIcon.visibility = View.VISIBLE
            actionIcon.setOnClickListener { onRecordedClick(trashTile) }
        } else {
            actionIcon.visibility = View.GONE
        }

        val moreTile = buttons.firstOrNull { it.getStyle() == "icon_option" }
        if (moreTile != null) {
            moreIcon.visibility = View.VISIBLE
            moreIcon.setOnClickListener { onOptionClick(moreTile) }
        } else {
            moreIcon.visibility = View.GONE
        }

        val recordedTile = buttons.firstOrNull { it.getStyle() == "icon_downloaded" }
        if (recordedTile != null) {
            trashIcon.visibility = View.VISIBLE
            trashIcon.setOnClickListener { onDownloadedClick(recordedTile) }
        } else {
            trashIcon.visibility = View.GONE
        }

        val getTile =
            buttons.firstOrNull { it.getStyle() == "icon_download" || it.getStyle() == "icon_downloading" }
        if (getTile != null) {
            downloadIndicator.visibility = View.VISIBLE
            downloadIndicator.setOnClickListener { onDownloadClick(getTile) }
        } else {
            downloadIndicator.visibility = View.GONE
        }

        val lockTile = buttons.firstOrNull { it.getStyle() == "icon_download_lock" }
        if (lockTile != null) {
            lockedIndicator.visibility = View.VISIBLE
            lockedIndicator.showLocked()
            lockedIndicator.setOnClickListener { onDownloadLockClick(lockTile) }
        } else {
            lockedIndicator.visibility = View.GONE
        }

        return false
    }

    private fun onPlayClick(it: Tile) {
        it.getOnClickActions().handle()
    }

    private fun onDownloadClick(tile: Tile) {
        // On Android 11+ the download needs READ_PHONE_STATE; without it nothing is started
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Without the permission, the code shows a rationale dialog or requests the permission
            // directly, but only if the context is an AppCompatActivity. In every case it returns
            // without starting the download, so the user has to tap again once the permission is
            // granted.
            if (itemView.context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                val activity = itemView.context as? AppCompatActivity
                if (activity != null) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            activity,
                            Manifest.permission.READ_PHONE_STATE
                        )
                    ) {
                        AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                            .setTitle(R.string.phone_state_permission_title)
                            .setMessage(R.string.phone_state_permission_message)
                            .setPositiveButton(android.R.string.ok) { _, _ ->
                                requestPhoneStatePermission(activity)
                            }
                            .create()
                            .show()
                    } else {
                        requestPhoneStatePermission(activity)
                    }
                }

                return
            }
        }

        // Switches the indicator to its busy look before the action runs.
        downloadIndicator.circleProgressDownload.visibility = View.VISIBLE
        downloadIndicator.progressDownload.visibility = View.INVISIBLE
        downloadIndicator.ivDownload.setImageDrawable(
            ContextCompat.getDrawable(
                viewContext,
                R.drawable.ic_downloading
            )
        )
        downloadIndicator.startLoading()
        // Only when handle() returns true is the tile at this adapter position remembered, so the
        // next progress update reloads its stored download.
        if (tile.getOnClickActions().handle()) {
            val adapter = bindingAdapter as TileGridAdapter
            boundTile = adapter.getItem(adapterPosition).tile
        }
    }

    /**
     * The request code lets the activity's onRequestPermissionsResult tell this request apart from
     * others.
     */
    private fun requestPhoneStatePermission(activity: AppCompatActivity) =
        activity.requestPermissions(
            arrayOf(Manifest.permission.READ_PHONE_STATE),
            REQUEST_CODE_READ_PHONE_STATE
        )

    private fun onDownloadLockClick(it: Tile) {
        it.getOnClickActions().handle()
    }

    private fun onOptionClick(it: Tile) {
        it.getOnClickActions().handle()
    }

    private fun onRecordedClick(it: Tile) {
        it.getOnClickActions().handle()
    }

    private fun onDownloadedClick(it: Tile) {
        // The download indicator is hidden before the tile's action runs.
        downloadIndicator.visibility = View.GONE
        it.getOnClickActions().handle()
    }

    /**
     * The database is queried by tile.id inside runAsync, and the result may be null. View changes
     * are posted to the main looper because views must only be touched on the UI thread.
     */
    private fun bindDownload(tile: Tile) {
        val generation = bindGeneration
        runAsync {
            val episode = App.database.downloadedEpisodeDao().findById(tile.id)

            Handler(Looper.getMainLooper()).post {
                if (generation == bindGeneration) bindDownloaded(episode)
            }
        }
    }

    /**
     * With a stored record, the indicator's click opens the delete dialog instead of
     * onDownloadClick, and the progress and status are shown. Without one, the progress and texts
     * are cleared.
     */
    private fun bindDownloaded(downloadedEpisode: DownloadedEpisode?) {
        if (downloadedEpisode != null) {
            downloadIndicator.setOnClickListener { onDeleteRequested(downloadedEpisode) }
            actionIcon.visibility = View.GONE
            bindProgress(downloadedEpisode)
        } else {
            downloadIndicator.setProgress(null)
            statusText().text = ""
            sizeText.text = ""
        }
    }

    private fun bindClickActions(tile: Tile) {
        // Only tiles with click action keys replace the synopsis-toggle listener that bind
        // installed, so the synopsis toggles only for tiles without keys.
        if (tile.onClickActionKeys.isNotNullOrEmpty()) {
            itemView.setOnClickListener { onTileClicked(tile) }
            navigateIcon.visibility = View.VISIBLE
        }

        bindButtons(tile.getButtons())
    }

    /**
     * A positive remaining time means the download can still be played. Zero or less gives the
     * expired look and hides the play button. The text colour is set even when the policy hides
     * the status.
     */
    private fun bindDownloadedStatus(downloadedEpisode: DownloadedEpisode) {
        val remainingMs = downloadedEpisode.downloadData.getRemainingTimeMs()

        if (DownloadStatusPolicy.shouldHideStatus(viewContext)) {
            statusText().visibility = View.GONE
        } else {
            statusText().visibility = View.VISIBLE
            statusText().setFormattedText(
                downloadedEpisode.downloadData.formatDownloadStatus(remainingMs, itemView.resources)
            )
        }

        if (remainingMs > 0) {
            statusText().setTextColor(ContextCompat.getColor(viewContext, R.color.download_valid))
            playButton.visibility = View.VISIBLE
            playButton.setOnClickListener { onPlayDownloadedClick(downloadedEpisode) }
        } else {
            statusText().setTextColor(ContextCompat.getColor(viewContext, R.color.download_expired))
            downloadIndicator.showExpired()
            playButton.visibility = View.GONE
        }
    }

    private fun onPlayDownloadedClick(downloadedEpisode: DownloadedEpisode) =
        playDownloadedEpisode(downloadedEpisode, viewContext)

    private fun showSize(s: String) {
        sizeText.visibility = View.VISIBLE
        sizeText.text = s
    }

    /**
     * Progress goes through toInt(). The completed status and the size are only shown once it is
     * at least 100, while lower values only update the indicator and the status text.
     */
    private fun bindProgress(downloadedEpisode: DownloadedEpisode) {
        downloadedEpisode.downloadData.progress.toInt().let {
            bindDownloadProgress(it)

            if (it >= 100) {
                bindDownloadedStatus(downloadedEpisode)
                showSize(downloadedEpisode.downloadData.size.formatBytes())
            }
        }
    }

    private fun onTileClicked(tile: Tile) {
        tile.onClick(itemView.findActivity())
    }

    private fun bindWatchProgress(tile: Tile) {
        val watchPositionMs = tile.getWatchPositionMs()
        // A position of exactly 0 hides the bar. Otherwise the progress is computed from the range
        // 0 to the video duration.
        if (watchPositionMs == 0L) {
            userProgress.visibility = View.GONE
        } else {
            userProgress.progress =
                TimeUtils.computeProgress(0L, tile.video.durationMs, watchPositionMs)
            userProgress.visibility = View.VISIBLE
        }
    }

    private fun onDeleteRequested(downloadedEpisode: DownloadedEpisode) {
        showDeleteDialog(this.viewContext, downloadedEpisode)
    }

    /**
     * The confirm button runs the delete action and then close, while cancel runs only close.
     * Confirm is added first, so it comes first in the dialog's list.
     */
    private fun showDeleteDialog(context: Context, data: DownloadedEpisode) {
        val buttons = mutableListOf<DialogButton>()
        val closeAction = Action("close", context.getString(R.string.cancel), "", "")
        val closeCta =
            DialogButton(
                context.getString(R.string.cancel),
                null,
                "button_borderless",
                listOf(closeAction),
                null
            )
        val deleteAction =
            Action("delete_download_from_disk", context.getString(R.string.delete_download), "", "")
        // The download id travels on the action, so its handler knows which download to delete.
        deleteAction.id = data.downloadData.id
        val deleteCta =
            DialogButton(
                context.getString(R.string.yes),
                null,
                "button_destructive",
                listOf(deleteAction, closeAction),
                null
            )

        buttons.add(deleteCta)
        buttons.add(closeCta)

        val params = NotifParams.createDialogParams(
            context.getString(R.string.delete_download_title),
            context.getString(R.string.delete_download_message, data.episode.title),
            buttons
        )
        showDialog(context, params)
    }

    /**
     * Holders are recycled, so every view that a bind may change goes back to its default here.
     * Raising bindGeneration first makes any pending download lookup stale.
     */
    private fun resetViews() {
        bindGeneration++
        statusText().text = ""
        sizeText.text = ""
        statusText().setTextColor(ContextCompat.getColor(viewContext, R.color.download_status))
        itemView.setBackgroundColor(ContextCompat.getColor(viewContext, R.color.item_background))
        // Any later setOnClickListener on itemView makes the row clickable again.
        itemView.isClickable = false
        trashIcon.visibility = View.GONE
        actionIcon.visibility = View.GONE
        moreIcon.visibility = View.GONE
        navigateIcon.visibility = View.GONE
        playButton.visibility = View.INVISIBLE
        lockedIndicator.visibility = View.GONE
        downloadIndicator.visibility = View.GONE
        checkBox().visibility = View.GONE
        synopsisText.visibility = View.GONE
    }

    private fun onItemClick() {
        toggleSynopsis()
    }

    /**
     * Blank text always hides the synopsis; otherwise each call flips its visibility.
     */
    private fun toggleSynopsis() {
        val text = synopsisText.text
        val isEmpty = text.isNullOrBlank()

        synopsisText.visibility = if (isEmpty || synopsisText.visibility == View.VISIBLE) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * A null episode returns before resetViews, so the holder keeps its previous contents.
     */
    fun bindEpisode(downloadedEpisode: DownloadedEpisode?, adapter: Selectable) {
        if (downloadedEpisode == null) return

        resetViews()

        val metadata = downloadedEpisode.episode

        titleText().text = metadata.title
        // The duration is multiplied by 1000 before formatting, so it is treated as seconds. For
        // example, 90 becomes 90000 ms.
        durationText().text =
            "${metadata.subtitle} \u00b7 ${TimeUtils.formatDuration(metadata.duration * 1000L)}"
        thumbnailView().loadImage(metadata.imageUrl)
        val playerOverlay: PlayerOverlay = downloadedEpisode.downloadData.getAsset().overlay
        bindWatchProgress(playerOverlay)

        // In select mode the download status is not shown; bindSelectMode resets the views again,
        // which raises bindGeneration a second time.
        if (adapter.isInSelectMode) {
            bindSelectMode(adapter)
        } else {
            bindDownloaded(downloadedEpisode)
        }
    }

    /**
     * 0 shows the pending text and 100 the complete text. Any other value fills the progress
     * string, so 42 gives download_progress with 42. A remembered boundTile is cleared before
     * bindDownload runs, so the reload happens only once.
     */
    fun bindDownloadProgress(progress: Int) {
        statusText().visibility = View.VISIBLE
        statusText().text = when (progress) {
            0 -> viewContext.getString(R.string.download_pending)
            100 -> viewContext.getString(R.string.download_complete)
            else -> viewContext.getString(R.string.download_progress, progress)
        }

        downloadIndicator.visibility = View.VISIBLE
        downloadIndicator.setProgress(progress)

        boundTile?.let {
            boundTile = null
            bindDownload(it)
        }
    }

    /**
     * The views are reset so that no buttons or indicators show. The checkbox state comes from
     * whether adapterPosition is among the adapter's selected items. Taps on the row and on the
     * checkbox both go to updateSelectedState.
     */
    fun bindSelectMode(adapter: Selectable) {
        resetViews()
        checkBox().visibility = View.VISIBLE
        checkBox().isChecked = adapter.selectedItems.contains(adapterPosition)
        itemView.setOnClickListener { onSelectItemClick(adapter) }
        checkBox().setOnClickListener { onSelectCheckClick(adapter) }
    }

    private fun onSelectItemClick(adapter: Selectable) {
        adapter.updateSelectedState(this)
    }

    private fun onSelectCheckClick(adapter: Selectable) {
        adapter.updateSelectedState(this)
    }

    /**
     * A null tile returns before any reset. Otherwise the default row click toggles the synopsis,
     * the base class binds next, and then either select mode or the full tile binding is applied.
     */
    override fun bind(tile: Tile?, adapter: Selectable) {
        if (tile == null) return
        resetViews()

        itemView.setOnClickListener { onItemClick() }

        super.bind(tile, adapter)

        if (adapter.isInSelectMode) {
            bindSelectMode(adapter)
        } else {
            bindTile(tile)
        }
    }

    companion object {
        /**
         * The request code passed with the READ_PHONE_STATE permission request.
         */
        private const val REQUEST_CODE_READ_PHONE_STATE = 1002
    }
}
