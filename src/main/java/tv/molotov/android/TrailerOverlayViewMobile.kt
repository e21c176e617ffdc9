/*
 * A trailer overlay that only points BaseOverlayView at the trailer layout, so all of its
 * behaviour comes from the base class.
 */
package tv.molotov.android

import android.content.Context
import android.util.AttributeSet
import unnamed.ResourceIds as R

/**
 * Player overlay view for trailers.
 * This view inflates layout_trailer_player_overlay.
 */
class TrailerOverlayViewMobile : BaseOverlayView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun getOverlayLayout(): Int {
        return R.layout.layout_trailer_player_overlay
    }
}
