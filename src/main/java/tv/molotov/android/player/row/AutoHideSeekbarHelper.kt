/*
 * Adapts SeekbarHelper for the player row so that dragging the seek bar keeps the overlay from
 * auto-hiding, and user seek interaction goes to the friction callback. Ordering matters:
 * auto-hide is turned off before the base class starts tracking the touch, and is turned back on
 * only after the base class has finished stopping it, so the overlay stays up for the whole drag.
 */
package tv.molotov.android.player.row

import android.view.View
import android.widget.SeekBar
import tv.molotov.android.player.AutoHideCallback
import tv.molotov.android.player.SeekbarHelper
import tv.molotov.android.player.friction.ui.FrictionCallback
import tv.molotov.player.controller.PlayerController

class AutoHideSeekbarHelper(
    private val autoHideCallback: AutoHideCallback,
    private val frictionCallback: FrictionCallback,
    controller: PlayerController,
) : SeekbarHelper(controller, true) {

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        autoHideCallback.disableAutoHide()
        super.onStartTrackingTouch(seekBar)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        super.onStopTrackingTouch(seekBar)
        autoHideCallback.enableAutoHide()
    }

    /**
     * A seek interaction goes to frictionCallback (its friction check), and the base class handler is not called.
     */
    override fun onUserInteraction(view: View) {
        frictionCallback.onSeekStartOver(view)
    }
}
