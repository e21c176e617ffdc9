/*
 * Runs the TV player screen by wiring lifecycle callbacks, remote and gamepad input, HDMI plug
 * events and a set of overlay fragments to the presenter and data repository inherited from the
 * base class. Key presses go to the overlays first, then to a key-code table that maps media,
 * channel and shoulder buttons to presenter calls, and only then to the platform. Lifecycle order
 * matters: the HDMI watcher runs between onStart and onStop. The player is released in onStop on
 * API 24+ and Amazon devices, and in onPause on API 23 and below. Paywall banner state lives in
 * pawBannerActive and is restored on later resumes and on new intents.
 */
package tv.molotov.android.player.owner

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import tv.molotov.android.player.PaywallBannerPlayerView
import tv.molotov.android.player.overlay.AdvertisingOverlay
import tv.molotov.android.player.overlay.ParentalControlOverlay
import tv.molotov.android.player.overlay.PaywallBannerOverlay
import tv.molotov.android.player.overlay.PremiumCTAOverlay
import tv.molotov.android.player.overlay.TrailerOverlay
import tv.molotov.android.player.overlay.TvActionsOverlay
import tv.molotov.android.player.overlay.WatchNextOverlay
import tv.molotov.android.player.owner.tv.AudioDeviceHdmiWatcher
import tv.molotov.android.player.owner.tv.BroadcastHdmiWatcher
import tv.molotov.android.player.owner.tv.PlayerHdmiCallback
import tv.molotov.android.player.owner.tv.PlayerHdmiWatcher
import tv.molotov.android.player.presenter.PlayerPresenter
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.response.AssetPaywallResponse
import unnamed.Logger
import unnamed.isAliveActivity
import unnamed.isInPipMode

open class PlayerTvActivity : BasePlayerActivity(), PlayerHdmiCallback {

    /**
     * Set after the first onResume, so the banner is restored on later resumes but not on the
     * first one, where onCreate has already handled it.
     */
    private var resumedOnce = false
    /**
     * Backs isStopping; it is true from onStop until the next onStart.
     */
    private var isStopped = false

    /**
     * Wall-clock time in milliseconds of the last accepted left or right D-pad press, used by
     * onKeyDown to drop quick repeats.
     */
    private var lastKeyEventTime = 0L

    /**
     * Acts only when the repository holds a paywall, marking the banner active and starting its
     * timers; with a null paywall it does nothing and leaves pawBannerActive unchanged.
     */
    private fun showPaywallIfAvailable() {
        dataRepository.paywall?.let {
            pawBannerActive = true
            startPaywallTimers()
        }
    }

    override fun onNewIntentInternal(intent: Intent?) {
        onNewIntent(intent as Intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        resumedOnce = false
        showPaywallIfAvailable()
    }

    override fun onResume() {
        super.onResume()
        // On the first resume resumedOnce is still false, so nothing runs here; on later resumes
        // an active banner gets its timers restarted and its overlay shown again.
        if (resumedOnce && pawBannerActive) {
            showPaywallIfAvailable()
            overlays["PAW_OVERLAY"]?.show()
        }
        resumedOnce = true
        // On Amazon devices onPause only pauses the player instead of releasing it, so playback is
        // restarted here.
        if (HardwareUtils.isAmazonDevice) {
            presenter.play()
        }
    }

    override fun onAdClickThrough(clickThroughUrl: String?) {
    }

    /**
     * Stays false because onAdClickThrough ignores ad click-throughs on TV.
     */
    override val isAdClickThroughDisplayed: Boolean
        get() = false

    override val isStopping: Boolean
        get() = isStopped

    override fun onStart() {
        super.onStart()
        isStopped = false
        hdmiWatcher.start(this, lifecycleScope)
    }

    override fun onStop() {
        Logger.info("onStop")
        isStopped = true
        // Releases the player on API 24+ or Amazon. On other devices at API 23 and below, a
        // non-picture-in-picture onPause has already released it, so the two release paths do not
        // overlap.
        if (Build.VERSION.SDK_INT > 23 || HardwareUtils.isAmazonDevice) {
            presenter.releasePlayer(componentListener, "exit_player")
        }
        if (dataRepository.paywall != null) {
            presenter.stopPaywallTimer()
        }
        // Stops the watcher started in onStart, so plug and unplug events no longer reach the
        // presenter while the screen is stopped.
        hdmiWatcher.stop(this)
        super.onStop()
    }

    override fun onPause() {
        presenter.stopSeekLoop()
        // In picture-in-picture the video stays visible, so the shutter is hidden and the player
        // is neither paused nor released.
        if (isInPipMode()) {
            Logger.info("onPause - isInPictureInPictureMode")
            ivShutter.visibility = View.GONE
            super.onPause()
        } else {
            Logger.info("onPause - standard")
            super.onPause()
            if (HardwareUtils.isAmazonDevice) {
                presenter.pause()
            } else if (Build.VERSION.SDK_INT <= 23) {
                ivShutter.visibility = View.VISIBLE
                presenter.releasePlayer(componentListener, "exit_player")
            }
        }
    }

    /**
     * Returns whether the key was consumed. handled starts as true, so branches that skip their
     * action still consume the key and keep it from the platform. Examples are a pause key when
     * playerParams is null or disallows play/pause, and a seek key while seekEnabled is false.
     */
    private fun handleKeyCode(keyCode: Int): Boolean {
        var handled = true
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_STOP -> {
                val params = dataRepository.playerParams
                if (params != null) {
                    if (params.allowsPlayPause()) {
                        presenter.pause()
                    }
                }
            }
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                val params = dataRepository.playerParams
                if (params != null) {
                    if (params.allowsPlayPause()) {
                        presenter.togglePlayPause()
                    }
                }
            }
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                presenter.play()
            }
            // While playback has not ended, Back is consumed only if it closes the debug panel or,
            // failing that, the watch-next overlay. Once playback has ended it is never consumed
            // here, so the platform default handles it.
            KeyEvent.KEYCODE_BACK -> if (!presenter.isPlayBackStateEnded()) {
                handled = dismissDebugPanel() || dismissWatchNextOverlay()
            } else {
                handled = false
            }

            KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_BUTTON_L2, KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD -> {
                if (seekEnabled) {
                    presenter.rewind()
                }
            }

            KeyEvent.KEYCODE_MEDIA_RECORD -> {
                presenter.recordAction(this)
            }

            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_BUTTON_R2, KeyEvent.KEYCODE_MEDIA_STEP_FORWARD -> {
                if (seekEnabled) {
                    presenter.fastForward()
                }
            }

            KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_BUTTON_R1, KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD -> {
                // Play the next content unless the parental control overlay is displayed
                val parentalControlOverlay = overlays["PARENTAL_CONTROL_OVERLAY"]
                // Nothing happens if the map has no parental control overlay; while that overlay
                // is added, the key is swallowed without changing content.
                parentalControlOverlay?.let {
                    if (!it.isAdded) {
                        hideContentOverlay()
                        presenter.controller.next("KeyEvent: $keyCode")
                    }
                }
            }

            KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_BUTTON_L1,
            KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD -> {
                // Play the previous content unless the parental control overlay is displayed
                val parentalControlOverlay = overlays["PARENTAL_CONTROL_OVERLAY"]
                // Same guard as channel up, but moves to the previous content.
                parentalControlOverlay?.let {
                    if (!it.isAdded) {
                        hideContentOverlay()
                        presenter.controller.previous("KeyEvent: $keyCode")
                    }
                }
            }

            // The X and Y gamepad buttons call the presenter's audio-track and subtitle-track
            // actions.
            KeyEvent.KEYCODE_BUTTON_X -> presenter.audioTrack()
            KeyEvent.KEYCODE_BUTTON_Y -> presenter.subtitleTrack()

            else -> {
                // Only unknown keys fall through, letting super.onKeyDown in onKeyDown handle
                // them.
                handled = false
                Logger.debug("Unhandled keyCode:$keyCode")
            }
        }

        return handled
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Banner state is recomputed from the new content's paywall rather than carried over from
        // the previous content.
        pawBannerActive = dataRepository.paywall != null
        if (pawBannerActive) {
            showPaywallIfAvailable()
            showOverlayFragment(overlays["PAW_OVERLAY"])
        } else {
            hidePaywallBanner()
        }
        stopPaywallTimers()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val now = System.currentTimeMillis()

        // If D-pad is pressed several times in < 200ms, ignore keycode
        if ((event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
            && now - lastKeyEventTime > 200L
        ) {
            lastKeyEventTime = now
        } else if ((event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
            // The dropped press returns true, so neither the overlays nor the platform see it, and
            // lastKeyEventTime is left unchanged. Example: after a press accepted at 1000 ms,
            // presses at 1150 and 1190 ms are dropped, and one at 1250 ms is accepted because 250
            // > 200.
            return true
        }

        // Evaluation short-circuits: overlays get the event first, the key table runs only if no
        // overlay consumed it, and the platform default sees only keys the table leaves unhandled.
        return updateOverlaysOnInputEvent(event) || handleKeyCode(keyCode) || super.onKeyDown(
            keyCode,
            event
        )
    }

    /**
     * Show "Watch Next" overlay if the activity is alive, the overlay hasn't been added or dismissed
     * and the presenter allows it while playback hasn't ended.
     */
    override fun showWatchNextEpisodeIfNeeded(positionMs: Long) {
        if (!isAliveActivity()) return
        val watchNextOverlay = overlays["WATCH_NEXT_OVERLAY"] as WatchNextOverlay?
        if (watchNextOverlay != null && !watchNextOverlay.isAdded && !watchNextOverlay.dismissed) {
            // 4: playback state "ended"
            if (presenter.canShowWatchNext(positionMs) && presenter.controller.playbackState != 4) {
                showOverlayFragment(watchNextOverlay)
                val defaultOverlay = overlays["DEFAULT_OVERLAY"]
                defaultOverlay?.tickle()
            }
        }
    }

    override fun updateOverlayPaywall(playerOverlayPaywall: AssetPaywallResponse) {
        overlays["PAW_OVERLAY"]?.updateOverlayPaywall(
            playerOverlayPaywall
        )
    }

    override fun updateOverlayViewAndTickle() {
        overlays["DEFAULT_OVERLAY"]?.refreshCountdown()
        overlays["DEFAULT_OVERLAY"]?.tickle()
    }

    override fun hideSmallPaywall() {
        paywallVisibilityStatus = PaywallBannerPlayerView.PaywallVisibilityStatus.NO_BANNER
        hidePaywallBanner()
    }

    /**
     * Called to update overlay.
     */
    override fun updateOverlay(playerOverlay: PlayerOverlay) {
        // The !! requires playerParams to be set before any overlay update arrives; otherwise this
        // throws.
        presenter.playerParamsChanged(playerOverlay, dataRepository.playerParams!!)
        overlays["DEFAULT_OVERLAY"]?.onOverlayChanged(playerOverlay)
    }

    /**
     * Called to update the paywall banner timer.
     */
    override fun updatePaywallTimer(duration: Int) {
        overlays["PAW_OVERLAY"]?.updatePaywallTimer(duration)
    }

    /**
     * Show the paywall banner overlay.
     */
    override fun showPaywallBanner() {
        overlays["PAW_OVERLAY"]?.show()
    }

    override fun hidePaywallBanner() {
        overlays["PAW_OVERLAY"]?.hide()
    }

    /**
     * Every other method looks overlays up by these exact string keys, so a key changed here must
     * be changed at each lookup too.
     */
    override fun initOverlays() {
        overlays["PREMIUM_CTA_OVERLAY"] = PremiumCTAOverlay()
        overlays["DEFAULT_OVERLAY"] = TvActionsOverlay()
        overlays["TRAILER_OVERLAY"] = TrailerOverlay()
        overlays["ADS_OVERLAY"] = AdvertisingOverlay()
        overlays["WATCH_NEXT_OVERLAY"] = WatchNextOverlay()
        overlays["PARENTAL_CONTROL_OVERLAY"] = ParentalControlOverlay()
        overlays["PAW_OVERLAY"] = PaywallBannerOverlay()
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        // Trigger axes run from 0 to 1. Above half travel a seek loop starts, with the right
        // trigger winning when both are pressed; with both at 0.5 or below the loop stops.
        // Example: R=0.7 and L=0.9 fast-forwards.
        val range = event.getAxisValue(MotionEvent.AXIS_RTRIGGER)
        val rangeL = event.getAxisValue(MotionEvent.AXIS_LTRIGGER)
        if (range > 0.5f) {
            presenter.startSeekLoop(PlayerPresenter.SeekDirection.FAST_FORWARD)
        } else if (rangeL > 0.5f) {
            presenter.startSeekLoop(PlayerPresenter.SeekDirection.REWIND)
        } else if (range <= 0.5f && rangeL <= 0.5f) {
            presenter.stopSeekLoop()
        }
        return super.onGenericMotionEvent(event)
    }

    /**
     * Pause the player on HDMI unplug.
     */
    override fun onHdmiUnplugged() {
        if (presenter.controller.playWhenReady) {
            presenter.pause()
        }
    }

    /**
     * Play the player on HDMI plug if it's not already playing.
     */
    override fun onHdmiPlugged() {
        if (!presenter.controller.playWhenReady) {
            presenter.play()
        }
    }

    /**
     * Forwards watcher events to this activity's own callback methods.
     */
    private val hdmiCallback: PlayerHdmiCallback = object : PlayerHdmiCallback {
        override fun onHdmiUnplugged() {
            this@PlayerTvActivity.onHdmiUnplugged()
        }

        override fun onHdmiPlugged() {
            this@PlayerTvActivity.onHdmiPlugged()
        }
    }

    /**
     * Chosen by API level: AudioDeviceHdmiWatcher from API 23 (M) and BroadcastHdmiWatcher before
     * it. Properties initialize in declaration order, so hdmiCallback must stay declared above
     * this line or the watcher would receive null.
     */
    private val hdmiWatcher: PlayerHdmiWatcher =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) AudioDeviceHdmiWatcher(hdmiCallback) else BroadcastHdmiWatcher(
            hdmiCallback
        )

    override fun updatePaywallVisibility(status: PaywallBannerPlayerView.PaywallVisibilityStatus) { }

    override val activity: Activity
        get() = this

    companion object {
        private val TAG2 = PlayerTvActivity::class.java.simpleName
    }
}
