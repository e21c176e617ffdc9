/*
 * TV trailer overlay: gives BaseTvOverlayView its own layout and playback control dock id, and
 * adds no rows below the controls.
 */
package tv.molotov.android.player

import android.content.Context
import android.util.AttributeSet
import tv.molotov.app.R

/**
 * Overlay presented when a user watches a trailer.
 */
class TrailerOverlayViewTv : BaseTvOverlayView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getOverlayLayout(): Int {
        return R.layout.layout_trailer_player_overlay_tv
    }

    override fun getPlayBackControlDockId(): Int {
        return R.id.trailer_playback_controls_dock
    }

    /**
     * Empty, so no catalog sections are requested, unlike DefaultOverlayViewTv.
     */
    override fun loadRows() {}
}
