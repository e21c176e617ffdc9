/*
 * Sets out what a player screen provides to its presenter and overlays: the activity, presenter,
 * data repository and audio manager, plus hooks for controls, paywall, errors, tracks, midrolls
 * and watch-next. Overlays are added, checked, shown and hidden by string type keys;
 * WatchNextOverlay, for example, checks "ADS_OVERLAY" and hides "WATCH_NEXT_OVERLAY". Several
 * members have empty default bodies, so an implementation that does not override them quietly
 * ignores those calls.
 */
package tv.molotov.android.player.owner

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.SurfaceView
import com.google.android.exoplayer2.Format
import tv.molotov.android.player.PaywallBannerPlayerView
import tv.molotov.android.player.TrackManager
import tv.molotov.android.player.data.PlayerDataRepository
import tv.molotov.android.player.overlay.BaseOverlayFragment
import tv.molotov.android.player.presenter.PlayerPresenter
import tv.molotov.model.action.Action
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.response.AssetPaywallResponse
import tv.molotov.player.controller.ComponentListener
import unnamed.PlaybackStream
import unnamed.PlayerError
import unnamed.PlayerOverlayViewModel

/**
 * Interface for a class owning a [PlayerPresenter].
 */
interface PlayerOwner {

    /** The player screen itself. */
    val activity: Activity

    val playerOverlayViewModel: PlayerOverlayViewModel

    var componentListener: ComponentListener

    var surfaceView: SurfaceView
    val isAdClickThroughDisplayed: Boolean

    var hasWatchNextBeenDisplayed: Boolean

    var paywallVisibilityStatus: PaywallBannerPlayerView.PaywallVisibilityStatus

    val isChromeBook: Boolean

    var audioManager: AudioManager?

    val presenter: PlayerPresenter

    /**
     * WatchNextOverlay reads watchNextEpisode from here for its title, images, action and
     * countdown duration.
     */
    val dataRepository: PlayerDataRepository

    val isStopping: Boolean

    fun toggleDebug()

    fun tickleControls(controlsHidden: Boolean): Boolean

    fun hideContentOverlay()

    fun updateViews()

    fun updateProgress(positionMs: Long)

    fun updateWatchNext()

    /**
     * Update overlay paywall.
     */
    fun updateOverlayPaywall(playerOverlayPaywall: AssetPaywallResponse) {
    }

    /**
     * Empty by default, like the other paywall update hooks.
     */
    fun updatePaywallTimer(duration: Int) {
    }

    fun updatePaywallVisibility(status: PaywallBannerPlayerView.PaywallVisibilityStatus) {
    }

    fun showPaywallBanner()

    fun hidePaywallBanner()

    fun hideSmallPaywall()

    fun enableSeek(enableSeek: Boolean)

    fun enableControls(enable: Boolean)

    fun onNewIntentInternal(intent: Intent?)

    /**
     * Registers an overlay fragment under a string type key used by the other overlay methods.
     */
    fun addOverlay(overlayType: String, overlay: BaseOverlayFragment)

    /**
     * WatchNextOverlay hides itself when this returns true for "ADS_OVERLAY" or
     * "PARENTAL_CONTROL_OVERLAY".
     */
    fun isOverlayAdded(overlayTpe: String): Boolean

    fun showOverlay(overlayType: String)

    fun updateOverlay(playerOverlay: PlayerOverlay) {
    }

    fun disableAutoHide() {
    }

    fun enableAutoHide() {
    }

    fun updateOverlayViewAndTickle()

    /**
     * Takes the same type keys as addOverlay; WatchNextOverlay.onHidden passes
     * "WATCH_NEXT_OVERLAY".
     */
    fun hideOverlay(overlayType: String)

    /**
     * Does nothing unless an implementation overrides it.
     */
    fun hideAllOverlays() {}

    fun pip()

    /**
     * Takes the playback position in milliseconds.
     */
    fun showWatchNextEpisodeIfNeeded(positionMs: Long)

    fun showNextEpisodeForEndOfStream(): Boolean

    fun handleError(playerError: PlayerError)

    fun onStateChanged(playWhenReady: Boolean)

    fun onAdClickThrough(clickThroughUrl: String?)

    fun hideIvShutter()

    fun showIvShutter()

    fun showPremiumCta(action: Action)

    fun updateAndTickleToast(overlay: PlayerOverlay)

    fun displaySplashIfAny(bundle: Bundle?)

    fun initOverlays()

    fun updateOverlays()

    fun updateVideoQualityLabel(format: Format?)

    fun onTrackChanged(trackManager: TrackManager?, isVideoEnabled: Boolean)

    fun playMidrolls(midrolls: List<PlaybackStream>, contentPosition: Long)
}
