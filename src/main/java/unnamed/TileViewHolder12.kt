/*
 * Binds a video tile onto a TV card. The base class inflates the layout, looks up its views once,
 * and lets subclasses fill in the content through bindContent. bind then sets the live and coming
 * badges, the lock or unavailable icon, and a progress bar whose drawable and value depend on live
 * state, watch position and section context. bindTitle picks an editorial title or subtitle for
 * the title view, or hides it.
 */
package unnamed

import android.content.res.Resources
import android.text.SpannedString
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.leanback.widget.Presenter
import com.google.android.material.card.MaterialCardView
import tv.molotov.model.business.Tile
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.Videos
import tv.molotov.model.business.displayLock
import tv.molotov.model.business.displayUnavailable
import tv.molotov.model.business.getEditorialSubtitle
import tv.molotov.model.business.getEditorialTitle
import tv.molotov.model.business.getWatchPositionMs
import tv.molotov.model.business.getWatchProgressPercent
import tv.molotov.model.business.isComing
import tv.molotov.model.business.isLive
import tv.molotov.model.business.isVod
import tv.molotov.model.container.SectionContext

abstract class TileViewHolder(parent: ViewGroup?, @LayoutRes layoutResId: Int) :
    Presenter.ViewHolder(parent?.inflate(layoutResId)) {
    /**
     * Nullable because the layout may have no card, and in that case bind installs no focus
     * listener.
     */
    private val cardView = view.findViewById<MaterialCardView?>(R.id.card_view)
    protected val posterImage: ImageView = view.findViewById<ImageView>(R.id.image)!!
    protected val logoImage: ImageView = view.findViewById<ImageView>(R.id.logo)!!
    protected val liveBadgeImage: ImageView = view.findViewById<ImageView>(R.id.live)!!
    protected val lockImage: ImageView = view.findViewById<ImageView>(R.id.lock)!!
    /**
     * Keeps the layout's original lock icon so that a holder reused after showing the unavailable
     * icon can restore it.
     */
    private val lockDrawable = lockImage.drawable
    val flagImage: ImageView = view.findViewById<ImageView>(R.id.flag)!!
    protected val progressBar: ProgressBar = view.findViewById<ProgressBar>(android.R.id.progress)!!
    protected val titleView: TextView = view.findViewById<TextView>(R.id.title)!!
    protected val subtitleView: TextView = view.findViewById<TextView>(R.id.subtitle)!!
    protected val durationView: TextView? = view.findViewById(R.id.duration)

    protected abstract fun bindContent(content: VideoContent)

    protected fun bind(res: Resources, tile: Tile, sectionContext: SectionContext?) {
        // Selecting both text views lets marquee-ellipsized text scroll while the card has focus;
        // focus is then requested on the card's parent view.
        cardView?.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                subtitleView.isSelected = true
                titleView.isSelected = true
                (view.parent as View).requestFocus()
            } else {
                subtitleView.isSelected = false
                titleView.isSelected = false
            }
        }

        bindContent(tile)

        val isLive = Videos.isLive(tile, sectionContext)
        val isVod = tile.video.isVod()
        // Live takes priority, so a tile counted as live never shows the coming logo.
        val isComing = !(isLive) && Videos.isComing(tile)

        liveBadgeImage.visibility = if (isLive) View.VISIBLE else View.GONE
        logoImage.visibility = if (isComing) View.VISIBLE else View.GONE

        // Lock takes precedence over unavailable; each branch sets its own icon.
        when {
            tile.displayLock() -> {
                lockImage.visibility = View.VISIBLE
                lockImage.setImageDrawable(lockDrawable)
            }
            tile.displayUnavailable() -> {
                lockImage.visibility = View.VISIBLE
                lockImage.setImageResource(R.drawable.ic_unavailable)
            }
            else -> lockImage.visibility = View.GONE
        }

        val progress = tile.getWatchPositionMs()
        val percent = tile.getWatchProgressPercent(progress)

        // The first matching case wins. A live non-VOD tile shows live progress even when it has a
        // saved watch position. Otherwise a position of 0 or less hides the bar, while a VOD tile
        // at 120000 ms gets its percent on the plain drawable.
        when {
            isLive && !isVod -> applyProgress(res, progressBar, R.drawable.progress_live, Videos.getLiveProgress(tile))
            progress > 0 -> applyProgress(res, progressBar, R.drawable.progress, percent)
            else -> progressBar.visibility = View.GONE
        }

        if (sectionContext == null) return
        // For a live tile in a continue-watching section, the watch percent replaces the live
        // progress set just above.
        if (isLive && sectionContext.isContinueWatching()) {
            applyProgress(res, progressBar, R.drawable.progress, percent)
        }
    }

    fun bindTitle(res: Resources, tile: Tile, sectionContext: SectionContext) {
        when {
            // A null format makes let return null, which is not true, so the next case is tried.
            // titleFormat is checked before subtitleFormat, and both write into titleView.
            sectionContext.titleFormat?.let { isEditorialFormat(tile, it) } == true -> {
                val title = SpannedString(getEditorialTitle(tile, res, sectionContext))
                if (title.isNotEmpty()) {
                    titleView.setSpannedTextOrInvisible(title)
                } else {
                    titleView.isVisible = false
                }
            }
            sectionContext.subtitleFormat?.let { isEditorialFormat(tile, it) } == true -> {
                val title = SpannedString(getEditorialSubtitle(tile, res, sectionContext))
                if (title.isNotEmpty()) {
                    titleView.setSpannedTextOrInvisible(title)
                } else {
                    titleView.isVisible = false
                }
            }
            else -> titleView.isVisible = false
        }
    }

    /**
     * A season tile counts as editorial whatever the format; other tiles need one of the four
     * listed format strings.
     */
    fun isEditorialFormat(tile: Tile, format: String): Boolean =
        tile.type == "season"
            || format == "time_future"
            || format == "time_availablefrom"
            || format == "time_availableuntil"
            || format == "user_remaining"

    private fun applyProgress(res: Resources, progressBar: ProgressBar, drawableResId: Int, progress: Int) {
        progressBar.apply {
            // With max set to 100 the value reads as a percentage, and ProgressBar clamps anything
            // outside 0 to 100.
            max = 100
            progressDrawable = res.getDrawable(drawableResId)
            setProgress(progress)
            visibility = View.VISIBLE
        }
    }

    /**
     * Gives the progress bar and both text views the poster's width so that they line up under it.
     */
    protected fun setImageSize(width: Int, height: Int) {
        val layoutParams = posterImage.layoutParams.apply {
            this.width = width
            this.height = height
        }

        posterImage.layoutParams = layoutParams
        progressBar.layoutParams.width = width
        titleView.layoutParams.width = width
        subtitleView.layoutParams.width = width
    }
}
