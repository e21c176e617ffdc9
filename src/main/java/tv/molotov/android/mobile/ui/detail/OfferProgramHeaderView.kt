/*
 * Shows a program's poster, title, content rating, subtitle, description and live state in a frame
 * inflated from one layout. Every constructor runs initViews, which sets the lateinit views that
 * all bind methods rely on. bindTile fills text and poster from a Tile. bindDetailHeader fills the
 * same fields from the header's Program, reports it to ContentTracking, updates the live
 * indicators and then hides the loader.
 */
package tv.molotov.android.mobile.ui.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import tv.molotov.android.image.ImageLoader
import tv.molotov.android.tracking.ContentTracking
import tv.molotov.android.utils.ViewUtils
import tv.molotov.app.R
import tv.molotov.model.business.BaseContent
import tv.molotov.model.business.Program
import tv.molotov.model.business.Tile
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.Videos
import tv.molotov.model.business.displayContentRating
import tv.molotov.model.business.isLive
import tv.molotov.model.reponse.DetailHeader

class OfferProgramHeaderView : FrameLayout {

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var tvSynopsis: TextView
    private lateinit var loader: View
    private lateinit var ivPoster: ImageView
    private lateinit var ivLive: ImageView
    private lateinit var progress: ProgressBar

    fun initViews(context: Context) {
        val root = View.inflate(context, R.layout.layout_offer_program_header, this)

        tvTitle = root.findViewById(R.id.tv_title)
        tvSubtitle = root.findViewById(R.id.tv_subtitle)
        // The synopsis text goes into the view with id tv_casting.
        tvSynopsis = root.findViewById(R.id.tv_casting)
        loader = root.findViewById(android.R.id.progress)
        ivPoster = root.findViewById(R.id.iv_poster)
        ivLive = root.findViewById(R.id.iv_live)
        progress = root.findViewById(R.id.video_progress)
    }

    /**
     * Unlike bindDetailHeader, this leaves the loader, live icon and progress bar as they are.
     */
    fun bindTile(tile: Tile) {
        ImageLoader.loadPoster(ivPoster, tile)
        tvTitle.text = tile.title
        tile.displayContentRating(tvTitle)
        ViewUtils.bindText(tvSubtitle, tile.subtitle)
        ViewUtils.bindText(tvSynopsis, tile.description)
    }

    fun bindDetailHeader(detailHeader: DetailHeader<out BaseContent>) {
        // The header content must be a Program; any other type throws ClassCastException here,
        // before anything is tracked or bound.
        val program = detailHeader.content as Program

        ContentTracking.track(program, null)

        ImageLoader.loadPoster(ivPoster, program)
        tvTitle.text = program.title
        program.displayContentRating(tvTitle)
        ViewUtils.bindText(tvSubtitle, program.subtitle)
        ViewUtils.bindText(tvSynopsis, program.description)

        updateLiveState(program)

        // Hidden only after every field and the live state are bound.
        loader.visibility = View.GONE
    }

    /**
     * Only the last two assignments decide the final visibility: the live icon and progress bar
     * both show when the video is live and both hide otherwise. The progress value is computed
     * only in the live case.
     */
    private fun updateLiveState(content: VideoContent) {
        val video = content.video
        val isLive = video.isLive(null)
        if (isLive) {
            progress.progress = Videos.getLiveProgress(video)
        } else {
            ivLive.visibility = View.GONE
            progress.visibility = View.GONE
        }
        progress.visibility = if (isLive) View.VISIBLE else View.GONE
        ivLive.visibility = if (isLive) View.VISIBLE else View.GONE
    }
}
