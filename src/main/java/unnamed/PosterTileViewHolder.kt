/*
 * Binds the Tile from a TileItem into a poster card in a focusable list. The card shows live or
 * coming badges, a lock or unavailable icon, a record status icon, and either a live or a watch
 * progress bar. bindTileWrapper is the entry point: it stores the tile, then sends "see_more"
 * tiles to a stripped-down layout and all others to bindTile. bindTile calls bindPoster and
 * bindStatus and wires the click handlers. refresh reuses the stored tile to update only the
 * status icon and watch progress, so it must run after a bind. Views are looked up once at
 * construction and reused on every bind.
 */
package unnamed

import android.text.SpannedString
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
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

open class PosterTileViewHolder(parent: ViewGroup, private val page: TrackPage) :
    FocusableViewHolder(parent.inflate(R.layout.tile_item)), FocusedChangeListener {

    private val poster: ImageView
    private val comingBadge: ImageView
    private val liveBadge: ImageView
    private val lockIcon: ImageView
    private val statusIcon: ImageView
    private val title: TextView
    private val watchProgress: ProgressBar
    private val liveProgress: ProgressBar
    /**
     * Set by bindTileWrapper and read by refresh and the see-more click handler. Reading it before
     * any bind throws UninitializedPropertyAccessException.
     */
    private lateinit var tile: Tile

    /**
     * Each lookup is asserted non-null, so a layout that lacks any of these ids fails at
     * construction.
     */
    init {
        this.poster = itemView.findViewById(ResourceIds.poster)!!
        this.comingBadge = itemView.findViewById(ResourceIds.comingBadge)!!
        this.liveBadge = itemView.findViewById(ResourceIds.liveBadge)!!
        this.lockIcon = itemView.findViewById(ResourceIds.lockIcon)!!
        this.statusIcon = itemView.findViewById(ResourceIds.statusIcon)!!
        this.title = itemView.findViewById(ResourceIds.title)!!
        this.watchProgress = itemView.findViewById(ResourceIds.watchProgress)!!
        this.liveProgress = itemView.findViewById(android.R.id.progress)!!
    }
    /**
     * This runs after init has assigned lockIcon. bindStatus puts this drawable back because the
     * unavailable case replaces the image in the same view.
     */
    private val lockDrawable = lockIcon.drawable

    open fun bindTileWrapper(tileWrapper: TileItem) {
        // A wrapper without a tile returns early and leaves the holder showing its previous
        // binding.
        val res = tileWrapper.getTile() ?: return
        val section = tileWrapper.section
        this.tile = res
        if ("see_more" == this.tile.type) {
            this.bindSeeMore()
        } else {
            // Tiles other than see-more must carry a section; a null section throws here.
            this.bindTile(this.tile, section!!, page)
        }
    }

    private fun bindTile(tile: Tile, section: TileSection, page: TrackPage) {
        this.bindPoster(tile)
        this.bindStatus(tile, section.context)
        this.itemView.setOnClickListener { this.openTile(tile) }
        this.itemView.setOnLongClickListener { this.showOptionDialog(tile, section, page) }
        // Give focus back to the item whose position was saved for restoration
        if (FocusRestore.isPending() && FocusRestore.pendingPosition() != null) {
            val integer = FocusRestore.pendingPosition()
            val absolutePosition = this.absoluteAdapterPosition
            if (integer != null && integer == absolutePosition) {
                FocusRestore.clear()
                this.itemView.requestFocus()
            }
        }
    }

    private fun openTile(tile: Tile) {
        val activity = this.itemView.getActivity()
        tile.onClick(activity)
    }

    /**
     * The activity is cast to AppCompatActivity, so the cast fails if the host activity is of
     * another type.
     */
    private fun showOptionDialog(tile: Tile, section: TileSection, page: TrackPage): Boolean {
        val activity = this.itemView.getActivity()
        OptionDialogManager.openOptionDialog(
            activity as AppCompatActivity,
            this.statusIcon,
            tile,
            section,
            page
        )
        // Returning true marks the long click as consumed.
        return true
    }

    /**
     * Every badge, icon and progress bar is hidden, and long-click is removed, because a recycled
     * holder may still show them from an earlier tile. Here 8 is View.GONE and 0 is View.VISIBLE.
     */
    private fun bindSeeMore() {
        this.poster.setImageResource(R.drawable.see_more)
        this.comingBadge.setVisibility(8)
        this.liveBadge.setVisibility(8)
        this.lockIcon.setVisibility(8)
        this.statusIcon.setVisibility(8)
        this.watchProgress.setVisibility(8)
        this.liveProgress.setVisibility(8)
        this.itemView.setOnLongClickListener(null as View.OnLongClickListener?)
        this.itemView.setOnClickListener { this.openTile(tile) }
    }

    /**
     * A max of 100 makes progress a percentage, so 40 fills two fifths. This call also makes the
     * bar visible, and callers then adjust the other bar.
     */
    private fun setProgressBar(progressBar: ProgressBar, progress: Int) {
        progressBar.setMax(100)
        progressBar.setProgress(progress)
        progressBar.setVisibility(0)
    }

    override fun focusChanged(isFocused: Boolean) {
    }

    /**
     * The title format takes precedence over the subtitle format. The view is hidden when neither
     * format exists or the chosen text is empty.
     */
    protected fun bindTitle(tile: Tile, sectionContext: SectionContext) {
        if (sectionContext.titleFormat != null) {
            val resources = this.itemView.resources
            val editorialTitle = getEditorialTitle(tile, resources, sectionContext)
            val string = SpannedString(editorialTitle)
            if (string.length > 0) {
                this.title.setSpannedTextOrInvisible(string)
            } else {
                this.title.setVisibility(8)
            }
        } else if (sectionContext.subtitleFormat != null) {
            val resources = this.itemView.resources
            val editorialSubtitle = getEditorialSubtitle(tile, resources, sectionContext)
            val string = SpannedString(editorialSubtitle)
            if (string.length > 0) {
                this.title.setSpannedTextOrInvisible(string)
            } else {
                this.title.setVisibility(8)
            }
        } else {
            this.title.setVisibility(8)
        }
    }

    protected fun bindStatus(tile: Tile, sectionContext: SectionContext?) {
        this.bindStatusIcon(tile)
        val live = tile.isLive(sectionContext)
        val vod = tile.isVod()
        // Coming is forced false for live tiles, so at most one of the two badges shows.
        val coming = !live && tile.isComing()
        if (live) {
            this.liveBadge.setVisibility(0)
        } else {
            this.liveBadge.setVisibility(8)
        }

        if (coming) {
            this.comingBadge.setVisibility(0)
        } else {
            this.comingBadge.setVisibility(8)
        }

        // Lock takes precedence over unavailable. The lock case reinstates the saved drawable
        // because the unavailable case overwrites the same ImageView.
        if (tile.displayLock()) {
            this.lockIcon.setVisibility(0)
            this.lockIcon.setImageDrawable(lockDrawable)
        } else if (tile.displayUnavailable()) {
            this.lockIcon.setVisibility(0)
            this.lockIcon.setImageResource(R.drawable.unavailable)
        } else {
            this.lockIcon.setVisibility(8)
        }

        val watchPositionMs = tile.getWatchPositionMs()
        val watchProgressPercent = tile.getWatchProgressPercent(watchPositionMs)
        // Live tiles that are not VOD take their progress from Videos.getLiveProgress. Otherwise
        // watch progress shows only for a recorded position, so a position of 0 ms hides both
        // bars.
        if (live && !vod) {
            this.setProgressBar(this.liveProgress, Videos.getLiveProgress(tile))
            this.watchProgress.setVisibility(8)
            this.liveProgress.setVisibility(0)
        } else if (watchPositionMs > 0L) {
            this.setProgressBar(this.watchProgress, watchProgressPercent)
            this.liveProgress.setVisibility(8)
            this.watchProgress.setVisibility(0)
        } else {
            this.watchProgress.setVisibility(8)
            this.liveProgress.setVisibility(8)
        }

        // In a continue-watching section, a live tile's live bar gets the watch percent instead,
        // replacing any value set above. setProgressBar also makes that bar visible, even when the
        // branch above hid it.
        if (sectionContext != null) {
            if (live && sectionContext.isContinueWatching()) {
                this.setProgressBar(this.liveProgress, watchProgressPercent)
            }

        }
    }

    protected fun bindPoster(tile: Tile) {
        this.poster.loadImage(tile.getUrl("poster_with_channel"))
    }

    fun refresh() {
        this.statusIcon.updateRecordIcon(this.tile)
        val watchPositionMs = this.tile.getWatchPositionMs()
        // Without a recorded position, the watch bar keeps whatever the last bind set.
        if (watchPositionMs > 0L) {
            this.setProgressBar(
                this.watchProgress,
                this.tile.getWatchProgressPercent(watchPositionMs)
            )
        }
    }

    protected fun bindStatusIcon(content: VideoContent) {
        this.statusIcon.updateRecordIcon(content)
    }
}
