/*
 * Trailer version of the TV player overlay that supplies its own layout and playback-controls dock
 * id and turns the optional view and control update hooks into no-ops.
 */
package tv.molotov.playerfeature

import android.content.Context
import android.util.AttributeSet

class TrailerOverlayViewTv : PlayerOverlayViewTv {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override val overlayLayout: Int
        get() = R.layout.layout_trailer_player_overlay_tv

    override val playBackControlDockId: Int
        get() = R.id.trailer_playback_controls_dock

    override fun updateOptionalViews() {
    }

    override fun updateOptionalControls() {
    }
}
