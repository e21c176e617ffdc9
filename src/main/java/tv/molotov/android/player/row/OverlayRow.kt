/*
 * Contract for a row refreshed from an overlay plus config, fed seek-bar positions in
 * milliseconds, and holding a settable listener.
 */
package tv.molotov.android.player.row

import tv.molotov.model.player.PlayerOverlay
import unnamed.PlayerConfig

interface OverlayRow {

    fun onParamChanged(overlay: PlayerOverlay, playerParams: PlayerConfig)
    fun updateSeekBar(absolutePositionMs: Long, durationMs: Long, params: PlayerConfig)
    var vhCallback: OnOverlayChangedListener

}
