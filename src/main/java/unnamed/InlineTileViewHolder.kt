/*
 * Binds a tile into a recycled list row. bind first hides every optional view and installs a
 * title-toggle row click, then runs the base binding. After that it either switches the row into
 * selection mode or fills in the description, click actions, buttons and watch progress. Several
 * steps replace the row's click listener, so the last one set wins: selection mode beats tile
 * actions, and tile actions beat title toggling. Button taps run the click actions of their own
 * button tile, while selection taps go to the Selectable adapter.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import tv.molotov.android.component.layout.DownloadIndicator
import tv.molotov.android.component.mobile.adapter.Selectable
import tv.molotov.model.business.getOnClickActions
import tv.molotov.model.handle
import tv.molotov.model.isNotNullOrEmpty
import tv.molotov.model.business.Tile
import tv.molotov.model.business.build
import tv.molotov.model.business.getWatchPositionMs
import tv.molotov.model.business.onClick

@StabilityInferred(parameters = 0)
class InlineTileViewHolder(parent: ViewGroup) : SelectableTileViewHolder(parent, R.layout.tile_item) {

    /**
     * Every lookup uses !!, so construction throws if the tile_item layout lacks any of these ids.
     */
    private val titleView = itemView.findViewById<TextView>(ResourceIds.title)!!
    private val downloadIndicator = itemView.findViewById<DownloadIndicator>(ResourceIds.downloadIndicator)!!
    private val thumbnailView = itemView.findViewById<ImageView>(ResourceIds.thumbnail)!!
    private val playButton = itemView.findViewById<Button>(ResourceIds.playButton)!!
    private val optionsButton = itemView.findViewById<ImageView>(ResourceIds.optionsButton)!!
    private val recordIcon = itemView.findViewById<ImageView>(ResourceIds.recordIcon)!!
    private val actionIcon = itemView.findViewById<ImageView>(ResourceIds.actionIcon)!!
    private val progressBar = itemView.findViewById<ProgressBar>(ResourceIds.progressBar)!!

    val viewContext: Context
        get() = itemView.context

    private fun onItemClickSelect(selectable: Selectable, holder: InlineTileViewHolder, view: View) {
        selectable.updateSelectedState(holder)
    }

    private fun onCheckClick(selectable: Selectable, holder: InlineTileViewHolder, view: View) {
        selectable.updateSelectedState(holder)
    }

    /**
     * The row only becomes tap-to-open and shows the action icon when the tile has click action
     * keys; otherwise the listener from bind stays, and buttons are bound either way.
     */
    private fun bindActions(tile: Tile) {
        if (tile.onClickActionKeys.isNotNullOrEmpty()) {
            itemView.setOnClickListener { view -> onTileClick(tile, view) }
            actionIcon.visibility = View.VISIBLE
        }
        bindButtons(tile.buttons)
    }

    private fun onTileClick(tile: Tile, view: View) {
        tile.onClick(view.activity)
    }

    /**
     * Exactly 0 ms hides the bar; any other position is converted to a percentage against
     * video.durationMs, with 0 passed as the start.
     */
    private fun bindProgress(tile: Tile) {
        val pos = tile.getWatchPositionMs()
        if (pos == 0L) {
            progressBar.visibility = View.GONE
        } else {
            progressBar.progress = DurationFormatter.getProgressPercent(0, tile.video.durationMs, pos)
            progressBar.visibility = View.VISIBLE
        }
    }

    /**
     * Puts each optional view back to its hidden default so a recycled row shows nothing from its
     * previous tile; the play button uses INVISIBLE so it keeps its layout space. Later
     * setOnClickListener calls make the row clickable again.
     */
    private fun resetViews() {
        chipView.setTextColor(ContextCompat.getColor(viewContext, R.color.tileText))
        itemView.setBackgroundColor(ContextCompat.getColor(viewContext, R.color.tileBackground))
        itemView.isClickable = false
        thumbnailView.visibility = View.GONE
        recordIcon.visibility = View.GONE
        optionsButton.visibility = View.GONE
        actionIcon.visibility = View.GONE
        playButton.visibility = View.INVISIBLE
        downloadIndicator.visibility = View.GONE
        checkButton.visibility = View.GONE
        titleView.visibility = View.GONE
    }

    /**
     * The title is shown only when it has non-blank text and is currently hidden, and is hidden in
     * every other case. A tap on a row titled with text flips GONE to VISIBLE, and the next tap
     * flips it back, while a blank title stays GONE.
     */
    private fun toggleTitleVisibility() {
        val hasTitleText = titleView.text.isNullOrBlank().not()
        val isTitleVisible = titleView.visibility == View.VISIBLE
        titleView.visibility = if (hasTitleText && !isTitleVisible) View.VISIBLE else View.GONE
    }

    private fun onTitleClick(holder: InlineTileViewHolder, view: View) {
        holder.toggleTitleVisibility()
    }

    /**
     * Returns true after hiding the play button and record icon when there are no button tiles;
     * otherwise returns false. For each style only the first matching tile is used.
     */
    private fun bindButtons(buttonTiles: List<Tile>?): Boolean {
        if (buttonTiles.isNullOrEmpty()) {
            playButton.visibility = View.INVISIBLE
            recordIcon.visibility = View.GONE
            return true
        }

        // Step 1: bind Play Button
        val playTile = buttonTiles.firstOrNull { it.style == "icon_play" }
        if (playTile == null) {
            playButton.visibility = View.INVISIBLE
        } else {
            playButton.setOnClickListener { view -> onPlayClick(playTile, view) }
            // A null built title leaves the button's current text in place.
            playTile.titleFormatter.build()?.let { playButton.text = it }
            playButton.visibility = View.VISIBLE
        }

        // Step 2: bind Trash Icon
        val trashTile = buttonTiles.firstOrNull { it.style == "icon_recorded" || it.style == "icon_trash" }
        if (trashTile == null) {
            recordIcon.visibility = View.GONE
        } else {
            recordIcon.visibility = View.VISIBLE
            recordIcon.setOnClickListener { view -> onTrashClick(trashTile, view) }
        }

        // Step 3: bind option popup menu button
        val popupTile = buttonTiles.firstOrNull { it.style == "icon_option" }
        if (popupTile == null) {
            optionsButton.visibility = View.GONE
        } else {
            optionsButton.visibility = View.VISIBLE
            optionsButton.setOnClickListener { view -> onOptionsClick(popupTile, view) }
        }
        thumbnailView.visibility = View.GONE
        downloadIndicator.visibility = View.GONE

        return false
    }

    /**
     * The options, trash and play handlers behave the same: each runs the click actions of its
     * button tile, not the row tile.
     */
    private fun onOptionsClick(tile: Tile, view: View) {
        tile.getOnClickActions().handle()
    }

    private fun onTrashClick(tile: Tile, view: View) {
        tile.getOnClickActions().handle()
    }

    private fun onPlayClick(tile: Tile, view: View) {
        tile.getOnClickActions().handle()
    }

    /**
     * Must run after bind's title-toggle listener so that bindActions can replace it.
     */
    private fun bindTile(tile: Tile) {
        titleView.text = tile.description
        bindActions(tile)
        bindProgress(tile)
    }

    /**
     * Resets the views itself so it can also be called alone. The checkbox is checked when this
     * row's adapter position is in the selected set, and both row and checkbox taps then update
     * the adapter's selection.
     */
    fun bindSelectionMode(selectable: Selectable) {
        resetViews()

        checkButton.visibility = View.VISIBLE
        checkButton.isChecked = selectable.selectedItems.contains(adapterPosition)

        itemView.setOnClickListener { view -> onItemClickSelect(selectable, this, view) }
        checkButton.setOnClickListener { view -> onCheckClick(selectable, this, view) }
    }

    /**
     * A null tile leaves the row exactly as the previous binding left it.
     */
    override fun bind(tile: Tile?, adapter: Selectable) {
        if (tile == null) return
        resetViews()

        itemView.setOnClickListener { view -> onTitleClick(this, view) }
        super.bind(tile, adapter)

        if (adapter.isInSelectMode) {
            bindSelectionMode(adapter)
        } else {
            bindTile(tile)
        }
    }

    companion object {
        private val TAG = InlineTileViewHolder::class.java.simpleName
    }
}
