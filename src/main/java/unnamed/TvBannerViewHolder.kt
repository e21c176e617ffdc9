/*
 * Displays a banner tile whose width depends on which of four banner kinds its section is, with
 * the height scaled to keep the chosen asset's aspect ratio. bind reports the banner as viewed
 * first. Views are therefore counted even when bind then stops early for an empty section, an
 * unrecognised kind or a missing asset. While the banner frame has focus, it shows the focus
 * drawable as its background.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter

import tv.molotov.model.TileWrapperTv
import tv.molotov.model.business.ImageAsset
import tv.molotov.model.business.getBanner1Asset
import tv.molotov.model.business.getBanner2Asset
import tv.molotov.model.business.getBanner3Asset
import tv.molotov.model.business.getBanner4Asset
import tv.molotov.model.business.isBanner1
import tv.molotov.model.business.isBanner2
import tv.molotov.model.business.isBanner3
import tv.molotov.model.business.isBanner4

class TvBannerViewHolder constructor(parent: ViewGroup) : Presenter.ViewHolder(parent.inflate(R.layout.banner_tile)) {
    /**
     * Both lookups throw during construction if the layout lacks these ids.
     */
    private val imageView: ImageView = view.findViewById<ImageView>(R.id.banner_image)!!
    private val backgroundFrame: FrameLayout = view.findViewById<FrameLayout>(R.id.banner_frame)!!
    private val focusBackground: Drawable? = ContextCompat.getDrawable(view.context, R.drawable.banner_focus_background)

    fun bind(tileWrapperTv: TileWrapperTv) {
        val tile = tileWrapperTv.tile
        val section = tileWrapperTv.section
        AnalyticsTracker.trackBannerViewed(tile)

        if (section.items.isNullOrEmpty()) {
            return
        }

        val imageLayoutParams = imageView.layoutParams

        val asset: ImageAsset?

        when {
            section.isBanner1() -> {
                imageLayoutParams.width = DimensUtils.getBanner1Width(imageView.context, true)
                asset = tile.getBanner1Asset()
            }
            section.isBanner2() -> {
                imageLayoutParams.width = 856
                asset = tile.getBanner2Asset()
            }
            section.isBanner3() -> {
                imageLayoutParams.width = 560
                asset = tile.getBanner3Asset()
            }
            section.isBanner4() -> {
                imageLayoutParams.width = 256
                asset = tile.getBanner4Asset()
            }
            else -> return
        }

        // The width set above stays in the layout params even when no asset is found.
        if (asset == null) {
            return
        }

        imageView.loadImage(asset.url, R.drawable.banner_placeholder)

        // Float division keeps the fraction: a 560-wide slot for a 1120x400 asset gives 560 / 1120
        // * 400 = 200.
        imageLayoutParams.height = (imageLayoutParams.width.toFloat() / asset.width * asset.height).toInt()
        // Each bind replaces the previous focus listener rather than adding another.
        backgroundFrame.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            backgroundFrame.background = if (hasFocus) {
                focusBackground
            } else {
                null
            }
        }
    }

    companion object
}
