/*
 * Builds the trailer player overlay on BaseOverlayView with its own layout and dock id.
 * loadSections does nothing here, so the rows adapter never receives catalog sections.
 */
package tv.molotov.android.ui.tv.player

import android.content.Context
import android.util.AttributeSet
import tv.molotov.app.R

class TrailerOverlayViewTv : BaseOverlayView {

  constructor(context: Context) : super(context)

  constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

  constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle)

  /**
   * The dock id must match a view inside layout_trailer_player_overlay_tv, because the base class
   * uses it there.
   */
  override val playBackControlDockId: Int
    get() = R.id.trailer_playback_controls_dock

  override val overlayLayout: Int
    get() = R.layout.layout_trailer_player_overlay_tv

    /** There is no rail like what we see in [DefaultOverlayViewTv].  */
    override fun loadSections() { }
}
