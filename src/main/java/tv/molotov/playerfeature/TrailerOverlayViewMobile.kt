/*
 * Trailer version of the mobile player overlay that changes only the layout it inflates and takes
 * all its behaviour from PlayerOverlayView.
 */
package tv.molotov.playerfeature

import android.content.Context
import android.util.AttributeSet

class TrailerOverlayViewMobile : PlayerOverlayView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override val overlayLayout: Int
        get() = R.layout.layout_trailer_player_overlay
}
