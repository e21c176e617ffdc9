/*
 * Shows a toolbar with a back button over a trailer, and once auto-hide is on, hides the whole
 * content overlay through the owner after four seconds. Playback state drives the timer:
 * onPlayWhenReadyChanged(true) arms it through pause, while false disarms it through release and
 * puts the toolbar back on screen. restartHideTimer is the one place that posts hideRunnable, and
 * it always removes any pending post first, so at most one is queued.
 */
package tv.molotov.android.player.overlay

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import tv.molotov.android.player.TrackManager
import tv.molotov.android.player.owner.PlayerOwner
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.push.TileEvent
import tv.molotov.model.tracking.TrackPage
import unnamed.AbstractTileEventListener
import unnamed.OnboardingTrackPage
import unnamed.PlayerConfig
import unnamed.isAliveActivity
import unnamed.setupToolbar as setupSupportActionBar

class TrailerOverlay : BaseOverlayFragment() {
    companion object {
        /**
         * Delay in milliseconds before hideRunnable runs, counted from the latest restartHideTimer
         * call.
         */
        private const val HIDE_TIMEOUT = 4_000L
    }

    private var owner: PlayerOwner? = null

    private var toolbar: Toolbar? = null

    /**
     * Built with the looper of the thread that creates the fragment, so hideRunnable runs on that
     * thread.
     */
    private val handler: Handler = Handler()

    private val hideRunnable = Runnable {
        onHidden()
    }

    private val trackPage: TrackPage = OnboardingTrackPage.PLAYER
    private val tileListener: AbstractTileEventListener = TrailerTileListener()
    /**
     * While false, restartHideTimer only removes the pending callback and posts nothing.
     */
    private var autoHideEnabled: Boolean = false

    /**
     * Example: pause at t=0 posts the hide for t=4,000 ms; a second pause at t=3,000 removes that
     * post and reposts for t=7,000.
     */
    private fun restartHideTimer() {
        handler.removeCallbacks(hideRunnable)
        if (autoHideEnabled) {
            handler.postDelayed(hideRunnable, HIDE_TIMEOUT)
        }
    }

    private fun setupToolbar(activity: Activity?) {
        // Setup is skipped for an activity that is not alive; otherwise the cast requires an
        // AppCompatActivity.
        if (!activity.isAliveActivity()) return

     setupSupportActionBar(activity as AppCompatActivity, toolbar)?.title = ""
        toolbar?.setNavigationOnClickListener {
            activity.onBackPressed()
        }
    }

    override fun release() {
        autoHideEnabled = false
        handler.removeCallbacks(hideRunnable)
        hideControls()
    }

    /**
     * Puts the toolbar on screen and restarts the four-second hide timer.
     */
    override fun tickle() {
        hideControls()
        pause()
    }

    override fun getLayoutId(): Int = R.layout.overlay_trailer

    override fun onOverlayChanged(overlay: PlayerOverlay?) {
        // Nothing to do to update UI
    }

    override fun setMuted(value: Boolean) {
        // Nothing to do
    }

    /**
     * Makes the toolbar visible and starts the show_toolbar animation on it; nothing happens
     * without a context or a toolbar.
     */
    override fun hideControls() {
        context?.let {
            val animation = AnimationUtils.loadAnimation(it, R.anim.show_toolbar)

            toolbar?.apply {
               visibility = View.VISIBLE
            }?.startAnimation(animation)
        }
    }

    override fun refreshCountdown() {
        if (isAdded) {

        }
    }

    override fun onOverlayHidden(overlay: PlayerOverlay?) {
        // Nothing to do to update UI
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean) {
        if (playWhenReady) {
            pause()
        } else {
            release()
        }

        refreshCountdown()
    }

    override fun onPlayerParamsChanged(playerParams: PlayerConfig?) {
        // Nothing to handle
    }

    override fun setTrackManager(trackManager: TrackManager?) {
        // Do nothing
    }

    override fun setInteractive(enable: Boolean) {
        // Nothing to handle
    }

    override fun pause() {
        autoHideEnabled = true
        restartHideTimer()
    }

    /**
     * Hides the content overlay through the owner; this does nothing while owner is null, which is
     * before the activity is created and after detach.
     */
    override fun onHidden() {
        owner?.hideContentOverlay()
    }

    override fun getTileListener(): AbstractTileEventListener = tileListener

    override fun onAttach(context: Context) {
        super.onAttach(context)

        activity?.lifecycleScope?.launchWhenCreated {
            owner = activity as PlayerOwner
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false).apply {
            // The toolbar is looked up before setupToolbar runs, so it can be registered as the
            // support action bar.
            toolbar = findViewById(R.id.toolbar)
            setupToolbar(activity)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        toolbar = null
    }

    override fun onDetach() {
        super.onDetach()
        owner = null
    }

    override fun onResume() {
        super.onResume()

        refreshCountdown()
    }

    private class TrailerTileListener : AbstractTileEventListener() {
        override fun onTileEvent(event: TileEvent) {}

        override fun onTileEventReceived(event: TileEvent) {
            // nothing to hide
        }
    }
}
