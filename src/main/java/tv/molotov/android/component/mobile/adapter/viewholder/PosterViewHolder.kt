/*
 * A poster tile holder for a list. It loads the poster image, shows lock, live, recommend,
 * progress and coming-soon markers, and opens an options dialog on long press or on the video
 * button. bindTile reloads the image and rebinds clicks only when the tile differs from the one
 * already bound, while the status markers are refreshed on every call. refreshProgress updates the
 * record and recommend icons and the watch progress for the tile already held, so it depends on an
 * earlier bindTile.
 */
package tv.molotov.android.component.mobile.adapter.viewholder

import android.app.Activity
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import tv.molotov.android.component.OptionDialogManager
import tv.molotov.model.business.Tile
import tv.molotov.model.business.Tiles
import tv.molotov.model.business.Videos
import tv.molotov.model.business.displayLock
import tv.molotov.model.business.displayRecommended
import tv.molotov.model.business.displayUnavailable
import tv.molotov.model.business.getEditorialSubtitle
import tv.molotov.model.business.getEditorialTitle
import tv.molotov.model.business.getUrl
import tv.molotov.model.business.getWatchPositionMs
import tv.molotov.model.business.getWatchProgressPercent
import tv.molotov.model.business.hasVideo
import tv.molotov.model.business.isComing
import tv.molotov.model.business.isLive
import tv.molotov.model.business.isProgram
import tv.molotov.model.container.SectionContext
import tv.molotov.model.container.TileSection
import tv.molotov.model.tracking.TrackPage
import unnamed.ActionFilter
import unnamed.FeatureFlags
import unnamed.R
import unnamed.tileAccessibilityText
import unnamed.getActivity
import unnamed.loadImage
import unnamed.setTextOrGone
import unnamed.updateHeartVisibility
import unnamed.updateRecordIcon

open class PosterViewHolder(
    parent: ViewGroup,
    private val trackPage: TrackPage
) : BaseTileViewHolder(parent, R.layout.tile_poster_item) {

    /**
     * NONE hides the poster image view, and CLOCK shows it with a clock icon for programs that are
     * coming soon.
     */
    private enum class CtaState {
        NONE, CLOCK
    }

    private val posterImage = itemView.findViewById<ImageView>(R.id.imgPoster)!!
    private val liveIcon = itemView.findViewById<ImageView>(R.id.iconLive)!!
    private val recommendIcon = itemView.findViewById<ImageView>(R.id.iconRecommend)!!
    private val videoButton = itemView.findViewById<View>(R.id.videoButton)!!
    private val titleView2 = itemView.findViewById<TextView>(R.id.title2)!!
    private val channelLogo = itemView.findViewById<ImageView>(R.id.channelLogo)!!
    /**
     * The layout's original lock drawable is kept, so it can be restored after the icon was
     * switched to the unavailable drawable for an earlier tile.
     */
    private val lockDrawable = lockIcon.drawable

    private fun bindEditorialText(tile: Tile, sectionContext: SectionContext?, res: Resources) {
        // With no section context, both titles are hidden and the live and recommend icons keep
        // whatever the caller set.
        if (sectionContext == null) {
            titleView.visibility = View.GONE
            titleView2.visibility = View.GONE
            return
        }

        // Live and recommend sections hide their own icons, because the section already conveys
        // that state. This runs after the program branch of bindTile and overrides the live icon
        // it set.
        if (sectionContext.isLive) {
            liveIcon.visibility = View.GONE
        }

        if (sectionContext.isRecommend) {
            recommendIcon.visibility = View.GONE
        }

        titleView.setTextOrGone(getEditorialTitle(tile, res, sectionContext))
        titleView2.setTextOrGone(getEditorialSubtitle(tile, res, sectionContext))
    }

    private fun showOptionsOnLongClick(activity: Activity, holder: PosterViewHolder, tile: Tile, section: TileSection?, pairs: Array<ActionFilter>, view: View): Boolean {
        OptionDialogManager.openOptionDialog(activity as AppCompatActivity, channelLogo, tile, section, trackPage, *pairs)
        return true
    }

    private fun setCtaState(state: CtaState) {
        when (state) {
            CtaState.NONE -> posterImage.visibility = View.GONE
            CtaState.CLOCK -> {
                posterImage.visibility = View.VISIBLE
                posterImage.setImageResource(R.drawable.ic_clock)
            }
        }

    }

    private fun bindVideoButton(tile: Tile, section: TileSection, pairs: Array<ActionFilter>) {
        // The button shows only when the overflow feature is on and the tile has a video.
        // Otherwise its listener is cleared, so a recycled holder does not keep the previous
        // tile's action.
        if (FeatureFlags.overflowEnabled && tile.hasVideo()) {
            val activity = itemView.getActivity()
            videoButton.visibility = View.VISIBLE
            videoButton.setOnClickListener { v -> openOptionsDialog(activity, this, tile, section, pairs, v) }
        } else {
            videoButton.visibility = View.GONE
            videoButton.setOnClickListener(null)
        }
    }

    private fun openOptionsDialog(activity: Activity, holder: PosterViewHolder, tile: Tile, section: TileSection, pairs: Array<ActionFilter>, view: View) {
        OptionDialogManager.openOptionDialog(activity as AppCompatActivity, channelLogo, tile, section, trackPage, *pairs)
    }

    override fun bindClickAction(tile: Tile, section: TileSection?, vararg pairs: ActionFilter) {
        super.bindClickAction(tile, section, *pairs)

        val activity = itemView.getActivity()

        // The long press is added on top of the base click binding and opens the same options
        // dialog as the video button, using the same transition filters.
        itemView.setOnLongClickListener { view -> showOptionsOnLongClick(activity, this, tile, section, arrayOf(*pairs), view) }
    }

    open fun bindTile(tile: Tile?, section: TileSection?) {
        if (tile == null || section == null) {
            return
        }

        // If the tile equals the one already bound, the image load and the click rebinding below
        // are skipped, and only the status markers are updated.
        val hasTileChanged = !Tiles.equals(tile, this.tile)

        this.tile = tile

        // Compound drawables on the second title are cleared on every bind, so none remain from an
        // earlier tile.
        titleView2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

        val context = section.context
        val res = itemView.resources

        if (hasTileChanged) {
            imageView.loadImage(tile.getUrl("poster_with_channel"))

            val pairs = arrayOf(ActionFilter(imageView, "transition_poster"))
            bindVideoButton(tile, section, pairs)
            bindClickAction(tile, section, *pairs)
        }

        when {
            // The lock takes priority, so a tile that is both locked and unavailable shows the
            // lock drawable.
            tile.displayLock() -> {
                lockIcon.visibility = View.VISIBLE
                lockIcon.setImageDrawable(lockDrawable)
            }
            tile.displayUnavailable() -> {
                lockIcon.visibility = View.VISIBLE
                lockIcon.setImageResource(R.drawable.ico_off)
            }
            else -> lockIcon.visibility = View.GONE
        }

        val state: CtaState

        if (tile.isProgram()) {
            updateHeartVisibility(tile, channelLogo, recommendIcon)
            val isLive = tile.isLive(context)
            // A live program is never also treated as coming soon, so it never shows the clock.
            val isComingSoon = !isLive && tile.isComing()

            liveIcon.visibility = if (isLive) View.VISIBLE else View.GONE
            titleView.visibility = View.GONE
            titleView2.visibility = View.GONE

            state = if (isComingSoon) CtaState.CLOCK else CtaState.NONE

            val positionMs = tile.getWatchPositionMs()

            // Live progress comes first. Otherwise progress appears only for a positive watch
            // position, and a position of 0 hides the bar.
            when {
                isLive -> showProgress(res, R.drawable.video_live_border, Videos.getLiveProgress(tile))
                positionMs > 0 -> showProgress(res, R.drawable.video_progress_border, tile.getWatchProgressPercent(positionMs))
                else -> hideProgress()
            }

        } else {
            channelLogo.visibility = View.GONE
            liveIcon.visibility = View.GONE
            state = CtaState.NONE
            hideProgress()
        }

        setCtaState(state)
        // The editorial text is bound after the program branch, which hid both titles. For a
        // program with a section context, the titles reappear here when non-empty text exists.
        bindEditorialText(tile, context, res)
        itemView.contentDescription = tile.tileAccessibilityText(res, context)
    }

    fun refreshProgress() {
        val recordIconShown = channelLogo.updateRecordIcon(tile)
        val displayRecommended = tile.displayRecommended()
        // The recommend icon shows only when the record icon was not shown, so the two never
        // appear together.
        if (!recordIconShown && displayRecommended) {
            recommendIcon.visibility = View.VISIBLE
        } else {
            recommendIcon.visibility = View.GONE
        }

        val positionMs = tile.getWatchPositionMs()
        // For a position of 0 or less, the method returns early and leaves any progress bar
        // already shown unchanged instead of hiding it.
        if (positionMs <= 0) {
            return
        }

        showProgress(itemView.resources, R.drawable.video_progress_border, tile.getWatchProgressPercent(positionMs))
    }
}
