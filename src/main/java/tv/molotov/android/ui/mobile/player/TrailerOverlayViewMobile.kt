/*
 * Trailer playback overlay that keeps all base overlay behaviour and only supplies the trailer
 * layout for inflation.
 */
package tv.molotov.android.ui.mobile.player

import android.content.Context
import android.util.AttributeSet
import tv.molotov.app.R

class TrailerOverlayViewMobile : BaseOverlayView {

    override val overlayLayout: Int
        get() = R.layout.layout_trailer_player_overlay

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
