/*
 * Displays the program header of an offer page, inflated from layout_program_header. It can be
 * filled from a lightweight tile (poster, title, subtitle, synopsis) or from a full detail header
 * whose content must be a Program. The Program path also sets the live badge and progress bar and
 * hides the loader. Views are looked up once at construction, and both bind methods use them.
 */
package tv.molotov.android.ui.mobile.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import tv.molotov.model.business.BaseContent
import tv.molotov.model.business.Program
import tv.molotov.model.business.Tile
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.Videos
import tv.molotov.model.business.getSubtitle
import tv.molotov.model.business.getUrl
import tv.molotov.model.business.isLive
import tv.molotov.model.reponse.DetailHeader
import unnamed.R
import unnamed.loadImage
import unnamed.prepareContent
import unnamed.setSpannedTextOrGone
import unnamed.setTextOrGone

class OfferProgramHeaderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private lateinit var ivPoster: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var tvSynopsis: TextView

    private lateinit var ivLive: ImageView
    private lateinit var progress: ProgressBar
    /**
     * Hidden only by bindProgram; bindTile leaves it as the layout set it.
     */
    private lateinit var loader: View

    init {
        inflateViews(context)
    }

    private fun updateLiveState(videoContent: VideoContent) {
        val video = videoContent.video

        // isLive gives a nullable Boolean; comparing it with true treats null as not live.
        val isLive = video.isLive(null)
        if (isLive == true) {
            // The progress value comes from Videos.getLiveProgress for this video and is only
            // written while the program is live.
            progress.progress = Videos.getLiveProgress(video)
        } else {
            ivLive.visibility = GONE
            progress.visibility = GONE
        }

        // LIVE
        progress.visibility = if (isLive == true) VISIBLE else GONE
        ivLive.visibility = if (isLive == true) VISIBLE else GONE
    }

    fun bindTile(tile: Tile) {
        // Tiles and programs both use the "poster_with_channel" image key, so either path shows
        // the same poster.
        ivPoster.loadImage(tile.getUrl("poster_with_channel"))
        tvTitle.text = tile.title
        tvSubtitle.setSpannedTextOrGone(tile.getSubtitle())
        tvSynopsis.setTextOrGone(tile.description)
    }

    fun bindProgram(detailHeader: DetailHeader<out BaseContent>) {
        // Throws when the content is null or is not a Program.
        val program = detailHeader.content as Program
        program.prepareContent(null)

        ivPoster.loadImage(program.getUrl("poster_with_channel"))
        tvTitle.text = program.title
        tvSubtitle.setSpannedTextOrGone(program.getSubtitle())
        tvSynopsis.setTextOrGone(program.description)
        updateLiveState(program)

        // Hidden only after every field is set, so a failure earlier in this method leaves the
        // loader showing.
        loader.visibility = GONE
    }

    fun inflateViews(context: Context) {
        val rootView = inflate(context, R.layout.layout_program_header, this)

        tvTitle = rootView.findViewById(R.id.title)!!
        tvSubtitle = rootView.findViewById(R.id.subtitle)!!
        tvSynopsis = rootView.findViewById(R.id.synopsis)!!
        // The loader uses the platform id android.R.id.progress, while the live bar uses the app's
        // own progress_live id.
        loader = rootView.findViewById(android.R.id.progress)!!
        ivPoster = rootView.findViewById(R.id.poster)!!
        ivLive = rootView.findViewById(R.id.live)!!
        progress = rootView.findViewById(R.id.progress_live)!!
    }
}
