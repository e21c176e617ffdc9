/*
 * A full-size view that plays a looping video banner for a trade marketing section. bind checks
 * the section's display type and picks the first of three banner checks that matches. It then
 * reads that banner's image asset from the tile and loads its url into the VideoView. Looping is
 * enabled once the player is prepared, and an error swaps the video for a gray placeholder. The
 * window visibility callback pauses the playback and starts it again as the window hides and
 * shows.
 */
package tv.molotov.android.component.mobile.adapter.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.VideoView
import tv.molotov.model.VideoHolder
import tv.molotov.model.business.ImageAsset
import tv.molotov.model.business.Tile
import tv.molotov.model.business.banner1AssetForAnimatedTradeMarketing
import tv.molotov.model.business.banner2AssetForAnimatedTradeMarketing
import tv.molotov.model.business.banner3AssetForAnimatedTradeMarketing
import tv.molotov.model.business.isBanner1
import tv.molotov.model.business.isBanner2
import tv.molotov.model.business.isBanner3
import tv.molotov.model.container.SectionContext
import unnamed.Logger
import unnamed.R
class AnimatedTradeMarketingView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        // Replaces the failed video with a gray placeholder
        private fun onVideoError(width: Int?, videoView: VideoView, height: Int?, player: MediaPlayer, what: Int, extra: Int): Boolean {
            val imageAbnormalBorder: Drawable = ColorDrawable(Color.GRAY)

            // The placeholder only gets explicit bounds when both dimensions are known, so a
            // missing width or height leaves its bounds unset.
            if (width != null && height != null) {
                imageAbnormalBorder.setBounds(0, 0, width, height)
            }

            Logger.log("An error occurred while playing animated trade marketing")

            videoView.pause()
            videoView.background = imageAbnormalBorder
            videoView.seekTo(1)
            // Returning true reports the error as handled, so the player skips its default error
            // handling.
            return true
        }
    }

    private val videoView: VideoView

    init {
        LayoutInflater.from(context).inflate(R.layout.animated_trade_marketing, this, true)
        videoView = this.findViewById(R.id.videoView)!!
    }

    private fun loadVideo(url: String?, width: Int?, height: Int?) {
        videoView.setVideoURI(Uri.parse(url))
        // Seeking to 1 ms before starting shows the first frame instead of a blank surface while
        // the video buffers.
        videoView.seekTo(1)
        videoView.requestFocus()
        videoView.start()
        // Both listeners are attached on each load, so each load replaces the previous loop and
        // error callbacks.
        setLooping(videoView)
        setErrorListener(videoView, width, height)
    }

    /**
     * When the tile has no asset for this banner slot, nothing is loaded and the view keeps
     * whatever it showed before.
     */
    private fun showBanner1(videoHolder: VideoHolder) {
        val imageAsset = videoHolder.banner1AssetForAnimatedTradeMarketing

        if (imageAsset != null) {
            showBanner(imageAsset)
        }
    }

    private fun showBanner2(videoHolder: VideoHolder) {
        val imageAsset = videoHolder.banner2AssetForAnimatedTradeMarketing

        if (imageAsset != null) {
            showBanner(imageAsset)
        }
    }

    private fun showBanner3(videoHolder: VideoHolder) {
        val imageAsset = videoHolder.banner3AssetForAnimatedTradeMarketing

        if (imageAsset != null) {
            showBanner(imageAsset)
        }
    }

    private fun showBanner(asset: ImageAsset?) {
        loadVideo(asset?.url, asset?.width, asset?.height)
    }

    private fun setErrorListener(videoView: VideoView, width: Int?, height: Int?) {
        videoView.setOnErrorListener { player, what, extra ->
            onVideoError(width, videoView, height, player, what, extra)
        }
    }

    private fun setLooping(videoView: VideoView) {
        videoView.setOnPreparedListener { player -> player.isLooping = true }
    }

    /**
     * The checks run in order, and the first one that matches wins. A section that matches several
     * types is shown as the lowest-numbered banner. An unknown type is only logged.
     */
    fun bind(sectionContext: SectionContext, tile: Tile) {

        when {
            sectionContext.isBanner1() -> showBanner1(tile)
            sectionContext.isBanner2() -> showBanner2(tile)
            sectionContext.isBanner3() -> showBanner3(tile)
            else -> Logger.log("Display type '${sectionContext.displayType}' not handled")
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The view forces itself to fill its parent on each attach and overrides any size the
        // parent assigned.
        this.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        if (visibility == View.VISIBLE) {
            videoView.start()
        } else {
            videoView.pause()
        }
    }
}
