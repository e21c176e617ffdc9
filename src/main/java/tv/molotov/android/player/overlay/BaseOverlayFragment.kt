/*
 * Gives player overlay fragments one shape: subclasses must supply the layout, the tile listener
 * and handlers for player params, overlay changes, playback state, countdown, muting, controls and
 * release, while friction observation and the view, track, control and auto-hide hooks default to
 * doing nothing. It also takes PaywallOverlay's paywall methods, which do nothing unless
 * overridden.
 */
package tv.molotov.android.player.overlay

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import tv.molotov.android.player.TrackManager
import tv.molotov.model.player.FrictionNetworkModel
import tv.molotov.model.player.PlayerOverlay
import unnamed.AbstractTileEventListener
import unnamed.PlayerConfig

abstract class BaseOverlayFragment : Fragment(), PaywallOverlay {

    abstract fun setTrackManager(trackManager: TrackManager?)

    abstract fun onPlayerParamsChanged(playerParams: PlayerConfig?)

    abstract fun tickle()

    abstract fun onHidden()

    abstract fun onOverlayChanged(overlay: PlayerOverlay?)
    abstract fun onOverlayHidden(overlay: PlayerOverlay?)
    abstract fun onPlayWhenReadyChanged(playWhenReady: Boolean)
    abstract fun refreshCountdown()
    /**
     * The default ignores both the friction model and the scope; overlays that override it decide
     * how to use the given scope.
     */
    open fun observeFriction(friction: FrictionNetworkModel?, coroutineScope: CoroutineScope) {

    }

    abstract fun setMuted(value: Boolean)
    abstract fun hideControls()
    abstract fun release()
    abstract fun pause()
    abstract fun setInteractive(enable: Boolean)
    abstract fun getLayoutId(): Int
    abstract fun getTileListener(): AbstractTileEventListener?

    /**
     * The hooks below do nothing by default; the overlays that show what they change override
     * them.
     */
    open fun updateViews() {}
    open fun onTrackChanged(trackManager: TrackManager?) {}
    open fun enableControls(enable: Boolean) {}
    open fun disableAutoHide() {}
    open fun enableAutoHide() {}
    open fun onStateChanged(playWhenReady: Boolean) {}
}
