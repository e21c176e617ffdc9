/*
 * Mobile trailer overlay: behaviour is inherited from BaseOverlayView, and only the inflated
 * layout, layout_trailer_player_overlay, differs.
 */
package tv.molotov.android.player

import android.content.Context
import android.util.AttributeSet
import tv.molotov.app.R

/**
 * Handles the player overlay view specific for mobile.
 */
class TrailerOverlayViewMobile : BaseOverlayView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getOverlayLayout(): Int {
        return R.layout.layout_trailer_player_overlay
    }
}
