/*
 * Binds a Tile into a tile card and sets up its listeners. bind is the entry point: it records the
 * tile, then either resets the card to a see-more look through clearTile or runs bindTile.
 * bindTile loads the image, sets the live, coming, lock and progress indicators, fills the texts
 * and wires the click, long-click and focus listeners. Views are looked up once when the holder is
 * built and are reused for every tile bound to it.
 */
package unnamed

import android.text.SpannedString
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred

import com.google.android.material.card.MaterialCardView

import tv.molotov.android.component.OptionDialogManager
import tv.molotov.android.component.tv.adapter.FocusedChangeListener
import tv.molotov.model.business.Tile
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.Videos
import tv.molotov.model.business.displayLock
import tv.molotov.model.business.displayUnavailable
import tv.molotov.model.business.getEditorialSubtitle
import tv.molotov.model.business.getEditorialTitle
import tv.molotov.model.business.getUrl
import tv.molotov.model.business.getWatchPositionMs
import tv.molotov.model.business.getWatchProgressPercent
import tv.molotov.model.business.isComing
import tv.molotov.model.business.isLive
import tv.molotov.model.business.isVod
import tv.molotov.model.business.onClick
import tv.molotov.model.container.SectionContext
import tv.molotov.model.container.TileSection
import tv.molotov.model.tracking.TrackPage

/**
 * ViewHolder for tiles
 *
 * Gets data through [TileItem]
 */
@StabilityInferred(parameters = 0)
open class SnapshotTileViewHolder(parent: ViewGroup, private val page: TrackPage) :
        FocusableViewHolder(parent.inflate(R.layout.tile_item)), FocusedChangeListener {

    /**
     * This is set on every bind before the see-more branch, so the click listener from clearTile
     * sees the tile bound most recently.
     */
    private var currentTile: Tile? = null
    /**
     * The !! on each lookup means a layout without one of these ids fails when the holder is
     * built, not later during a bind.
     */
    private val card: MaterialCardView = itemView.findViewById(ResourceIds.card)!!
    private val thumbnail: ImageView = itemView.findViewById(ResourceIds.thumbnail)!!
    private val comingSoonIcon: ImageView = itemView.findViewById(ResourceIds.comingSoonIcon)!!
    private val liveIcon: ImageView = itemView.findViewById(ResourceIds.liveIcon)!!
    private val lockIcon: ImageView = itemView.findViewById(ResourceIds.lockIcon)!!
    /**
     * The layout's original lock drawable is kept here so it can be put back after
     * setImageResource has swapped in the unavailable icon.
     */
    private val lockDrawable = lockIcon.drawable
    private val badge: ImageView = itemView.findViewById(ResourceIds.badge)!!
    private val titleView: TextView = itemView.findViewById(ResourceIds.title)!!
    private val subtitleView: TextView = itemView.findViewById(ResourceIds.subtitle)!!
    /** Progress bar to show VOD watch position */
    private val watchProgress: ProgressBar = itemView.findViewById(ResourceIds.watchProgress)!!
    /** Progress bar to show live progress */
    private val liveProgress: ProgressBar = itemView.findViewById(android.R.id.progress)!!

    private fun bindTile(tile: Tile, tileSection: TileSection, page: TrackPage) {
        // The display type only drives image choice in bindImage: "snapshot" loads the snapshot
        // URL, and any other value loads a landscape URL.
        val sectionDisplayType: String = tileSection.context.displayType

        bindImage(tile, sectionDisplayType)
        val context = tileSection.context
        bindState(tile, context)
        bindTexts(tile, context!!)

        // Listeners are replaced on every bind, so they capture this tile and section rather than
        // the item a recycled holder showed before.
        itemView.setOnClickListener {
            tile.onClick(itemView.activity)
        }

        // A long click opens the option dialog for this tile and section. Returning true consumes
        // the event, so the click listener does not fire as well.
        itemView.setOnLongClickListener {
            OptionDialogManager.openOptionDialog(
                    itemView.activity as AppCompatActivity,
                    badge,
                    tile,
                    tileSection,
                    page)
            true // Consume the event
        }

        // Copies the tile's focus into the selected state of both text views, and losing focus
        // clears it.
        itemView.setOnFocusChangeListener { _, hasFocus ->
            titleView.isSelected = hasFocus
            subtitleView.isSelected = hasFocus
        }
    }

    private fun bindTexts(tile: Tile, sectionContext: SectionContext) {
        // Wrapping the text in SpannedString keeps any spans from the editorial helper. An empty
        // result sets the view to GONE, so it takes up no space.
        val title = SpannedString(getEditorialTitle(tile, itemView.resources, sectionContext))
        if (title.isNotEmpty()) {
            titleView.setSpannedTextOrInvisible(title)
        } else {
            titleView.visibility = View.GONE
        }

        val subtitle = SpannedString(getEditorialSubtitle(tile, itemView.resources, sectionContext))
        if (subtitle.isNotEmpty()) {
            subtitleView.setSpannedTextOrInvisible(subtitle)
        } else {
            subtitleView.visibility = View.GONE
        }
    }

    /**
     * @param sectionContext context of the tile's section
     */
    private fun bindState(tile: Tile, sectionContext: SectionContext?) {
        bindBadge(tile)

        // Live state
        val isLive = tile.isLive(sectionContext)
        val isVod = tile.isVod()
        // Coming soon is shown only when the tile is not live, so at most one of the live and
        // coming icons is visible.
        val isComing = !isLive && tile.isComing()
        liveIcon.visibility = if (isLive) View.VISIBLE else View.GONE
        comingSoonIcon.visibility = if (isComing) View.VISIBLE else View.GONE

        // Lock state
        if (tile.displayLock()) {
            lockIcon.visibility = View.VISIBLE
            lockIcon.setImageDrawable(lockDrawable)
        } else {
            if (tile.displayUnavailable()) {
                lockIcon.visibility = View.VISIBLE
                lockIcon.setImageResource(R.drawable.unavailable_icon)
            } else {
                lockIcon.visibility = View.GONE
            }
        }

        // Live progress
        val watchPosition = tile.getWatchPositionMs()
        // This is computed up front because the continue-watching case below reuses it for the
        // live bar.
        val watchProgressPercent = tile.getWatchProgressPercent(watchPosition)
        if (isLive && !isVod) {
            setProgressBar(liveProgress, Videos.getLiveProgress(tile))
            watchProgress.visibility = View.GONE
            liveProgress.visibility = View.VISIBLE
        } else if (watchPosition > 0) {
            setProgressBar(watchProgress, watchProgressPercent)
            liveProgress.visibility = View.GONE
            watchProgress.visibility = View.VISIBLE
        } else {
            watchProgress.visibility = View.GONE
            liveProgress.visibility = View.GONE
        }

        // Without a section context there is no continue-watching override, so the progress set
        // above stays as it is.
        if (sectionContext == null) return

        // For continue watching: if the program is live, its progress bar shows the watch progress.
        if (isLive && sectionContext.isContinueWatching) {
            setProgressBar(liveProgress, watchProgressPercent)
        }
    }

    private fun clearTile() {
        // Used for see_more tiles: it shows the see-more image, hides every indicator and both
        // texts, and removes the long-click option dialog.
        thumbnail.setImageResource(R.drawable.see_more)
        comingSoonIcon.visibility = View.GONE
        liveIcon.visibility = View.GONE
        lockIcon.visibility = View.GONE
        badge.visibility = View.GONE
        watchProgress.visibility = View.GONE
        liveProgress.visibility = View.GONE
        titleView.visibility = View.GONE
        subtitleView.visibility = View.GONE
        // currentTile is read when the click happens, not when this listener is set.
        itemView.setOnClickListener { currentTile.onClick(itemView.activity) }
        itemView.setOnLongClickListener(null)
    }

    private fun bindImage(
            tile: Tile,
            sectionDisplayType: String
    ) {
        // Every tile gets the same width from the tileWidth dimension, written into the card's
        // existing layout params.
        val width = itemView.context.resources
                .getDimensionPixelSize(R.dimen.tileWidth)

        card.layoutParams
                .width = width
        if (sectionDisplayType == "snapshot") {
            thumbnail.loadImage(tile.getUrl("snapshot"), R.drawable.placeholder)
        } else {
            // landscape_with_channel is preferred, and the plain landscape URL is used only when
            // that one is null.
            if (tile.getUrl("landscape_with_channel") != null) {
                thumbnail.loadImage(tile.getUrl("landscape_with_channel"), R.drawable.placeholder)
            } else {
                thumbnail.loadImage(tile.getUrl("landscape"), R.drawable.placeholder)
            }
        }
    }

    private fun setProgressBar(progressBar: ProgressBar, progress: Int) {
        // The max is fixed at 100, so callers pass a percentage; for example, 37 fills 37% of the
        // bar. The call also makes the bar visible.
        progressBar.max = 100
        progressBar.progress = progress
        progressBar.visibility = View.VISIBLE
    }

    private fun bindBadge(content: VideoContent) {
        badge.updateRecordIcon(content)
    }

    fun bind(tileWrapper: TileItem) {
        // A wrapper with no tile leaves the holder showing what it showed before and does not
        // update currentTile.
        val tile = tileWrapper.tile ?: return
        val section = tileWrapper.section

        currentTile = tile

        // see_more tiles skip bindTile and so need no section. Every other tile needs a non-null
        // section, or the !! throws.
        if ("see_more" == tile.type) {
            clearTile()
        } else {
            bindTile(tile, section!!, page)
        }
    }

    /**
     * The visual focus handling lives in the focus-change listener set in bindTile, so this
     * callback does nothing.
     */
    override fun focusChanged(isFocused: Boolean) {
        // Do nothing
    }

}
