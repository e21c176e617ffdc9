/*
 * Shows a paywall banner over the player and switches it between visibility states. The banner
 * view and its container come from the inflated layout and are cleared when the view is destroyed.
 * The PlayerOwner is taken from the activity once it is CREATED and cleared on detach.
 * refreshPaywall combines the owner's stored paywall with the presenter's current paywall
 * duration, or hides the banner when either is missing. Picking the LARGE_BANNER state also adds a
 * background to the container through setMuted.
 */
package tv.molotov.android.player.overlay

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import tv.molotov.android.player.PaywallBannerPlayerView
import tv.molotov.android.player.TrackManager
import tv.molotov.android.player.owner.PlayerOwner
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.push.TileEvent
import tv.molotov.model.response.AssetPaywallResponse
import tv.molotov.model.tracking.TrackPage
import unnamed.AbstractTileEventListener
import unnamed.OnboardingTrackPage
import unnamed.PlayerConfig

/**
 * Paywall banner.
 */
class PaywallBannerOverlay : BaseOverlayFragment() {

    companion object

    private var paywallBanner: PaywallBannerPlayerView? = null

    private var bannerContainer: FrameLayout? = null

    private var playerOwner: PlayerOwner? = null

    private val trackPage: TrackPage = OnboardingTrackPage.PLAYER

    override fun getLayoutId(): Int = R.layout.overlay_paywall_banner

    private val tileListener = BannerTileListener()

    override fun getTileListener(): AbstractTileEventListener? {
        return tileListener
    }

    private fun refreshPaywall() {
        // With no owner it returns without hiding, leaving the banner as it was.
        val playerOwner = playerOwner ?: return
        val paywall = playerOwner.dataRepository.paywall ?: run {
            hide()
            return
        }
        // If the view is not bound, hide() also does nothing, because it uses the same null field.
        val paywallBanner = paywallBanner ?: run {
            hide()
            return
        }
        paywallBanner.bindPaywall(
                playerOwner.presenter.currentPaywallDuration(),
                paywall,
        )
    }

    override fun hideControls() {
        // Hiding the player controls turns the banner into its large form, which in turn sets the
        // container background.
        updatePaywallVisibility(PaywallBannerPlayerView.PaywallVisibilityStatus.LARGE_BANNER)
    }

    override fun refreshCountdown() {
    }

    override fun hide() {
        paywallBanner?.hideBanner()
    }

    override fun setInteractive(enable: Boolean) {
    }

    override fun show() {
        // Refreshing first means an owner attached after onCreateView still gets its paywall bound
        // before the banner shows.
        refreshPaywall()
        paywallBanner?.showBanner()
    }

    override fun setMuted(muted: Boolean) {
        // In this overlay, setMuted only toggles the background; resource 0 removes it. For
        // example, muted=true sets paywall_large_banner_background.
        bannerContainer?.setBackgroundResource(if (muted) R.drawable.paywall_large_banner_background else 0)
    }

    override fun tickle() {
    }

    // Paywall View

    override fun updateOverlayPaywall(assetPaywallResponse: AssetPaywallResponse) {
        playerOwner?.let {
            // The new response is paired with the presenter's current duration. Nothing updates
            // while the owner is unset.
            paywallBanner?.updateBanner(it.presenter.currentPaywallDuration(), assetPaywallResponse)
        }
    }

    override fun updatePaywallTimer(duration: Int) {
        paywallBanner?.updateSecondsTitle(duration)
    }

    override fun updatePaywallVisibility(status: PaywallBannerPlayerView.PaywallVisibilityStatus) {
        paywallBanner?.setVisibilityStatus(status)
        // Only LARGE_BANNER turns the background on; every other status clears it.
        setMuted(status == PaywallBannerPlayerView.PaywallVisibilityStatus.LARGE_BANNER)
    }

    fun refreshPaywallVisibility() {
        if (playerOwner == null) {
            return
        }
        // Takes the status stored on the owner, so the banner follows the owner's state.
        updatePaywallVisibility(playerOwner!!.paywallVisibilityStatus)
    }

    override fun onOverlayChanged(overlay: PlayerOverlay?) {
    }

    override fun onOverlayHidden(overlay: PlayerOverlay?) {
    }

    override fun onPlayerParamsChanged(playerParams: PlayerConfig?) {
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean) {
        refreshCountdown()
    }

    override fun setTrackManager(trackManager: TrackManager?) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.lifecycleScope?.launchWhenCreated {
            playerOwner = activity as PlayerOwner
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        // Either lookup may give null if the id is missing, and then the banner methods do
        // nothing.
        paywallBanner = view.findViewById(R.id.paywallBanner)
        bannerContainer = view.findViewById(R.id.paywallBannerContainer)
        // This may return early if the coroutine that sets playerOwner has not run yet.
        refreshPaywall()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing these refs turns later calls into no-ops until onCreateView binds new views.
        paywallBanner = null
        bannerContainer = null
    }

    override fun onDetach() {
        super.onDetach()
        playerOwner = null
    }

    override fun onResume() {
        super.onResume()
        refreshCountdown()
    }

    override fun pause() {
    }

    override fun release() {
    }

    override fun onHidden() {
    }

    /**
     * Every tile event is ignored.
     */
    class BannerTileListener : AbstractTileEventListener() {
        override fun onTileEventReceived(event: TileEvent) {
            // Nothing to do here
        }

        override fun onTileEvent(event: TileEvent) {
            // Nothing to do here
        }
    }
}
