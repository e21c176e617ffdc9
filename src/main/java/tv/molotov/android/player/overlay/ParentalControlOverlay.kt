/*
 * Shows a PIN-entry screen over the player by hosting a ParentalControlFragment in a child
 * container. The hosting activity is cast to PlayerOwner once it reaches CREATED, and that
 * reference is cleared on detach. On resume the overlay reads the stored volume and PIN input from
 * the owner's dataRepository and opens the PIN fragment. On pause it may restart playback, puts
 * the volume back and pops every child fragment. Most player and overlay callbacks are left empty.
 */
package tv.molotov.android.player.overlay

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import tv.molotov.android.App
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.android.player.TrackManager
import tv.molotov.android.player.owner.PlayerOwner
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.push.TileEvent
import unnamed.AbstractTileEventListener
import unnamed.ParentalControlFragment
import unnamed.PlayerConfig

/**
 * Special overlay for parental control.
 */
class ParentalControlOverlay : BaseOverlayFragment(), ParentalControlContract.ComponentManagerView {

    companion object

    private var playerOwner: PlayerOwner? = null

    private var pinFragment: Fragment? = null

    // Volume to put back when the overlay is paused
    private var savedVolume: Int? = null

    override fun getLayoutId(): Int = R.layout.overlay_parental_control

    private val tileListener = OverlayTileListener()

    override fun getTileListener(): AbstractTileEventListener? {
        return tileListener
    }

    override fun hideControls() {
    }

    override fun refreshCountdown() {
    }

    override fun setInteractive(enable: Boolean) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The owner is set only once the activity reaches CREATED, so it can still be null in
        // early callbacks. The cast throws if the activity does not implement PlayerOwner.
        activity?.lifecycleScope?.launchWhenCreated {
            playerOwner = activity as PlayerOwner
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDetach() {
        super.onDetach()
        playerOwner = null
    }

    override fun onPause() {
        super.onPause()
        // Don't autoplay if you were paused.
        playerOwner?.dataRepository?.playerParams?.shouldResumePlayback()?.let {
            if (it) playerOwner?.presenter?.play()
        }
        // Without an owner there is no audio manager to restore and nothing to close.
        if (playerOwner == null) {
            return
        }
        // Put back the user volume
        savedVolume?.let {
            // Applied with flags 0, so no volume UI is shown.
            playerOwner!!.audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, it, 0)
        }
        closeParentalControl()
    }

    override fun onResume() {
        super.onResume()
        if (playerOwner == null) {
            return
        }
        // The volume that the owner saved when it asked for the PIN, put back on pause.
        savedVolume = playerOwner!!.dataRepository.streamVolume
        // With no stored PIN input, no PIN fragment is opened.
        playerOwner!!.dataRepository.pinInput?.let { pinInput(it) }
    }

    override fun setMuted(muted: Boolean) {
        // Not used.
    }

    // Parental Control View

    override fun askForPassword(url: String) {
        // Not used.
    }

    override fun closeParentalControl() {
        // Passing a null name with POP_BACK_STACK_INCLUSIVE pops every entry in the child back
        // stack. That removes all PIN fragments added by pinInput, including ones stacked by
        // repeated resumes.
        childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun manageParentalControlLevel(url: String) {
        // Not used.
    }

    override fun manageParentalControlPin(url: String) {
        // Not used.
    }

    override fun openResetPassword() {
        // Does nothing while the owner is unset or has been detached.
        playerOwner?.run { App.crashReporter.openAbout(activity) }
    }

    override fun pause() {
    }

    override fun pinInput(pinInput: String) {
        val bundle = Bundle()
        // show_toolbar is true only when HardwareUtils reports a TV device. Without a context the
        // key is not set.
        context?.let { bundle.putBoolean("show_toolbar", HardwareUtils.isTv(it)) }
        bundle.putString("pin_input", pinInput)
        val className = ParentalControlFragment::class.java.name
        // The fragment is built by class name through FragmentFactory. If the context or its class
        // loader is null, pinFragment stays null and no transaction is made.
        pinFragment = context?.let { c ->
            c.classLoader?.let { cl ->
                FragmentFactory().instantiate(cl, className)
            }
        }
        // Arguments must be attached before the fragment is committed, which is why this comes
        // before the transaction.
        pinFragment?.arguments = bundle
        pinFragment?.let {
            // Each call replaces the container content and adds a back-stack entry named after the
            // class, which closeParentalControl later pops.
            childFragmentManager.beginTransaction()
                    .replace(R.id.parental_control_container, it)
                    .addToBackStack(className)
                    .commit()
        }
    }

    fun refreshPaywallVisibility() {
    }

    override fun onOverlayChanged(overlay: PlayerOverlay?) {
    }

    override fun onOverlayHidden(overlay: PlayerOverlay?) {
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean) {
    }

    override fun setTrackManager(trackManager: TrackManager?) {}

    override fun showParentalControlMenu(url: String) {
        // Not used.
    }

    override fun tickle() {
    }

    override fun onPlayerParamsChanged(playerParams: PlayerConfig?) {
    }

    override fun release() {
    }

    override fun onHidden() {
    }

    /**
     * Ignores every tile event, so this overlay never reacts to tile pushes.
     */
    class OverlayTileListener : AbstractTileEventListener() {
        override fun onTileEventReceived(event: TileEvent) {
            // Nothing to do here
        }

        override fun onTileEvent(event: TileEvent) {
            // Nothing to do here
        }
    }
}
