/*
 * Recycler view holder that shows a poster tile with badges, a live indicator, a lock or warning
 * icon, a clock icon, a progress bar and editorial text. bind is the entry point. Image loading
 * and the overflow and long-click listeners run only when the tile differs from the current
 * content, while badges, progress, icons and text are refreshed on every bind. Program tiles get
 * live, upcoming and progress handling. Other tiles have those indicators hidden. bindEditorial
 * runs last and can override the title, subtitle, live and heart visibility set earlier, based on
 * the section context.
 */
package tv.molotov.android.component.mobile.adapter.content

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import unnamed.FeatureFlags
import tv.molotov.android.image.ImageLoader
import tv.molotov.android.spreading.ShareTracker
import tv.molotov.android.toolbox.SharedElement
import tv.molotov.android.utils.AccessibilityText
import tv.molotov.android.utils.ViewUtils
import tv.molotov.app.R
import tv.molotov.model.business.Tile
import tv.molotov.model.business.Tiles
import tv.molotov.model.business.Videos
import tv.molotov.model.business.displayLock
import tv.molotov.model.business.displayRecommended
import tv.molotov.model.business.displayUnavailable
import tv.molotov.model.business.getEditorialSubtitle
import tv.molotov.model.business.getEditorialTitle
import tv.molotov.model.business.getWatchPositionMs
import tv.molotov.model.business.getWatchProgressPercent
import tv.molotov.model.business.hasVideo
import tv.molotov.model.business.isComing
import tv.molotov.model.business.isLive
import tv.molotov.model.business.isProgram
import tv.molotov.model.container.SectionContext
import tv.molotov.model.container.TileSection
import tv.molotov.model.tracking.TrackPage

/**
 * View holder displaying a poster tile and handling user interactions.
 */
open class PosterViewHolder(parent: ViewGroup, private val trackPage: TrackPage) : BaseTileViewHolder(parent, R.layout.item_poster) {

    private val subtitleView: TextView = itemView.findViewById(R.id.tv_subtitle)
    private val bookmarkIcon: ImageView = itemView.findViewById(R.id.iv_bookmark)
    private val heartIcon: ImageView = itemView.findViewById(R.id.iv_heart)
    private val clockIcon: ImageView = itemView.findViewById(R.id.iv_clock)
    private val liveIcon: ImageView = itemView.findViewById(R.id.iv_live)
    private val overflowView: View = itemView.findViewById(R.id.iv_overflow)
    /**
     * The lock icon's drawable from the layout is captured at construction, so it can be put back
     * after the warning image has replaced it on an earlier bind.
     */
    private val lockDrawable = lockIcon.drawable

    /**
     * Selects which call-to-action icon updateCta shows: none, or the clock used for upcoming
     * programs.
     */
    internal enum class CtaState {
        NONE,
        CLOCK
    }

    fun getBookmarkIcon() = bookmarkIcon

    fun getTrackPage() = trackPage

    /**
     * The heart shows only when the bookmark icon was not bound as bookmarked and the content is
     * recommended. Otherwise it is hidden. Progress is rebound only for a positive watch position.
     * A zero position leaves the current progress bar unchanged.
     */
    fun updateBadges() {
        val boookmarked = ViewUtils.bindBookmarkIcon(bookmarkIcon, content)
        val recommended = content.displayRecommended()
        if (!boookmarked && recommended) {
            if (recommended) {
                heartIcon.visibility = View.VISIBLE
            }
        } else {
            heartIcon.visibility = View.GONE
        }

        val resume = content.getWatchPositionMs()
        if (resume > 0) {
            bindProgress(itemView.resources, R.drawable.progress_user, content.getWatchProgressPercent(resume))
        }
    }

    /**
     * The episode id is null when content or its video is null, and that null is passed to the
     * tracker as is.
     */
    fun trackPlay() {
        ShareTracker.trackEpisode(content?.video?.episodeId)
    }

    /**
     * The overflow button needs both the feature flag and a tile with a video. Otherwise it is
     * hidden and its listener cleared, so a recycled holder does not keep the previous tile's
     * click handler.
     */
    private fun setupOverflow(tile: Tile, section: TileSection, sharedElements: Array<SharedElement>) {
        if (FeatureFlags.overflowEnabled && tile.hasVideo()) {
            val activity = ViewUtils.getActivity(itemView)
            overflowView.visibility = View.VISIBLE
            overflowView.setOnClickListener(OverflowClickListener(this, activity, tile, section, sharedElements))
        } else {
            overflowView.visibility = View.GONE
            overflowView.setOnClickListener(null)
        }
    }

    /**
     * Returns without changing anything if either argument is null. equals is computed before
     * bindTile runs.
     */
    open fun bind(tile: Tile?, section: TileSection?) {
        if (tile == null || section == null) return

        val equals = Tiles.equals(tile, content)

        // Bind tile content
        bindTile(tile)

        val sectionContext = section.context
        // Clears any compound drawables from the subtitle on every bind.
        subtitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        val resources = itemView.resources

        // Only rebind image and listeners when the tile changed
        if (!equals) {
            // Bind content
            ImageLoader.loadPoster(posterView, tile)

            // Update overflow callback
            val sharedElements = arrayOf(SharedElement(posterView, "transition_poster"))
            setupOverflow(tile, section, sharedElements)
            bindLongClick(tile, section, sharedElements)
        }

        // Update lock
        if (tile.displayLock()) {
            lockIcon.visibility = View.VISIBLE
            lockIcon.setImageDrawable(lockDrawable)
        } else if (tile.displayUnavailable()) {
            lockIcon.visibility = View.VISIBLE
            lockIcon.setImageResource(R.drawable.ic_warning_yellow)
        } else {
            lockIcon.visibility = View.GONE
        }

        val cta: CtaState
        // Only program tiles use live, upcoming and progress state. A tile that is both live and
        // coming counts as live, so no clock is shown.
        if (tile.isProgram) {
            ViewUtils.bindBookmarkBadges(tile, bookmarkIcon, heartIcon)

            val live = tile.isLive(sectionContext)
            val coming = !live && tile.isComing

            // Update live indicator
            liveIcon.visibility = if (live) View.VISIBLE else View.GONE

            // Hide title and subtitle
            titleView.visibility = View.GONE
            subtitleView.visibility = View.GONE
            cta = if (coming) CtaState.CLOCK else CtaState.NONE

            // Update progress bar
            val watchSeek = tile.getWatchPositionMs()
            // Progress precedence is live progress first, then the user's watch progress if the
            // position is above 0, and otherwise the bar is hidden.
            if (live) {
                val progress = Videos.getLiveProgress(tile)
                bindProgress(resources, R.drawable.progress_live, progress)
            } else if (watchSeek > 0) {
                bindProgress(resources, R.drawable.progress_user, tile.getWatchProgressPercent(watchSeek))
            } else {
                hideProgress()
            }
        } else {
            // Non-program tiles hide the bookmark and live indicators and never show the clock.
            bookmarkIcon.visibility = View.GONE
            liveIcon.visibility = View.GONE
            cta = CtaState.NONE

            // Hide progress bar
            hideProgress()
        }

        updateCta(cta)

        // Runs after the program branch. With a non-null section context it can show the title and
        // subtitle again through setTextOrHide, even though they were hidden for programs.
        bindEditorial(tile, sectionContext, resources)

        // The content description is rebuilt from the tile and section context on every bind.
        itemView.contentDescription = AccessibilityText.getContentDescription(tile, resources, sectionContext)
    }

    /**
     * The superclass setup runs first. The PosterLongClickListener set afterwards replaces any
     * long-click listener already on itemView.
     */
    override fun bindLongClick(tile: Tile, section: TileSection?, sharedElements: Array<SharedElement>) {
        super.bindLongClick(tile, section, sharedElements)
        val activity = ViewUtils.getActivity(itemView)
        itemView.setOnLongClickListener(PosterLongClickListener(this, activity, tile, section, sharedElements))
    }

    private fun updateCta(cta: CtaState) {
        when (cta) {
            CtaState.NONE -> clockIcon.visibility = View.GONE
            CtaState.CLOCK -> {
                clockIcon.visibility = View.VISIBLE
                clockIcon.setImageResource(R.drawable.ic_clock_30dp)
            }
        }
    }

    private fun bindEditorial(content: Tile, sectionContext: SectionContext?, resources: Resources) {

        // Without a section context, the title and subtitle are hidden and the live and heart
        // icons keep their earlier state.
        if (sectionContext == null) {
            titleView.visibility = View.GONE
            subtitleView.visibility = View.GONE
            return
        }

        // Live and recommend section contexts hide the live and heart icons.
        if (sectionContext.isLive) {
            liveIcon.visibility = View.GONE
        }

        if (sectionContext.isRecommend) {
            heartIcon.visibility = View.GONE
        }

        ViewUtils.setTextOrHide(titleView, content.getEditorialTitle(resources, sectionContext))
        ViewUtils.setTextOrHide(subtitleView, content.getEditorialSubtitle(resources, sectionContext))
    }
}
