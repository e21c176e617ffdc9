/*
 * Shows a premium call-to-action button over the player, animated by a MotionLayout that plays to
 * its end state, holds for six seconds, then rewinds. The host activity is read as a PlayerOwner
 * once it reaches the created state. That owner supplies the paywall, which decides whether the
 * button is shown at all. A tap passes the given action to handle() and finishes the activity when
 * that returns true. showPremiumCta needs the inflated view, since both the click listener and the
 * animation depend on it; most other overlay callbacks are empty.
 */
package tv.molotov.android.player.overlay

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.molotov.android.player.TrackManager
import tv.molotov.android.player.owner.PlayerOwner
import tv.molotov.model.handle
import tv.molotov.model.action.Action
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.push.TileEvent
import tv.molotov.model.tracking.TrackPage
import unnamed.AbstractTileEventListener
import unnamed.OnboardingTrackPage
import unnamed.PlayerConfig

class PremiumCTAOverlay : BaseOverlayFragment() {
    companion object {
        private const val GONE = View.GONE
    }

    private var owner: PlayerOwner? = null

    /**
     * Set in onViewCreated and cleared in onDestroyView; every use goes through a safe call, so
     * visibility and animation calls made after the view is gone do nothing.
     */
    private var motionLayout: MotionLayout? = null

    /**
     * Keeps the running display cycle so that a later showPremiumCta call can cancel it before
     * launching its own.
     */
    private var displayJob: Job? = null

    private val trackPage: TrackPage = OnboardingTrackPage.PLAYER
    private val tileListener: AbstractTileEventListener = PremiumTileListener()

    private fun setLayoutVisible(visible: Boolean) {
        motionLayout?.let {
            it.isVisible = visible
        }
    }

    private fun rewindMotion() {
        motionLayout?.transitionToStart()
    }

    private fun playMotion() {
        motionLayout?.transitionToEnd()
    }

    /**
     * One cycle suspends for 6,000 ms between the two transitions; if the job is cancelled during
     * the delay, the rewind never runs and the layout stays at its end state.
     */
    private suspend fun launchPremiumButtonDisplay() {
        playMotion()

        delay(6_000)

        rewindMotion()
    }

    /**
     * The context must be an AppCompatActivity or the cast throws; the activity is finished only
     * when handle() returns true.
     */
    private fun handleAction(action: Action) {
        if (action.handle()) {
            (context as AppCompatActivity).finish()
        }
    }

    override fun release() {
        // Nothing to release
    }

    override fun tickle() {
        // Nothing to hide
    }

    override fun getLayoutId(): Int = R.layout.overlay_premium_cta
    override fun setMuted(value: Boolean) {
        // nothing to mute
    }

    override fun refreshCountdown() {
        // nothing to refresh
    }

    override fun onOverlayChanged(overlay: PlayerOverlay?) {
        // Nothing to do
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean) {
        // Nothing to do
    }

    override fun onPlayerParamsChanged(playerParams: PlayerConfig?) {
        // Nothing to do
    }

    override fun onOverlayHidden(overlay: PlayerOverlay?) {
        // Nothing to do
    }

    override fun setTrackManager(trackManager: TrackManager?) {
        // Do nothing
    }

    override fun hideControls() {
        // Nothing to do
    }

    override fun setInteractive(enable: Boolean) {
        // Nothing to handle
    }

    override fun pause() {
        // Nothing to do
    }

    override fun onHidden() {
        // Hides the whole motion layout; the next showPremiumCta call makes it visible again if no
        // paywall is found.
        motionLayout?.visibility = GONE
    }

    override fun getTileListener(): AbstractTileEventListener = tileListener

    override fun onDestroyView() {
        super.onDestroyView()
        motionLayout = null
    }

    override fun onDetach() {
        super.onDetach()
        owner = null
    }

    fun showPremiumCta(action: Action) {
        (view?.findViewById<View>(R.id.premium_cta_button) as? View)?.setOnClickListener {
            handleAction(action)
        }

        // owner is null before the activity reaches the created state and after detach; in either
        // case paywall is null too, so the button is shown.
        val paywall = owner
            ?.dataRepository
            ?.paywall

        // The call to action is only shown when no paywall is available
        setLayoutVisible(paywall == null)

        // Each call starts its own display cycle in the fragment's lifecycle scope. The cycle is
        // cancelled when the fragment is destroyed, and a new call cancels the earlier cycle.
        displayJob?.cancel()
        displayJob = lifecycleScope.launch {
            launchPremiumButtonDisplay()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // owner is assigned only once the activity's lifecycle reaches CREATED, so it can still be
        // null right after attach; the cast throws if the host does not implement PlayerOwner.
        activity?.lifecycleScope?.launchWhenCreated {
            owner = activity as PlayerOwner
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the view with this id is not a MotionLayout.
        motionLayout = view.findViewById<View>(R.id.premium_cta_motion_layout) as MotionLayout

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    private class PremiumTileListener : AbstractTileEventListener() {
        override fun onTileEvent(event: TileEvent) {}

        override fun onTileEventReceived(event: TileEvent) {
            // nothing to hide
        }
    }
}
