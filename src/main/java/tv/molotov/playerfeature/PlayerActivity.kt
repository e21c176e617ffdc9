/*
 * Mobile full-screen player screen that adds touch gestures, a sliding side panel of content and
 * casting on top of BasePlayerActivity's playback controller and overlays. GestureView sends
 * left-side vertical scrolls to screen brightness, right-side scrolls to media volume, horizontal
 * swipes to next or previous, and taps to overlay toggling. The ControlLayout listener methods
 * drive the same brightness and volume paths. Both controls follow the same activate, scroll and
 * deactivate steps: activation shows the control layout and tracks once per gesture, and ending
 * clears the active flags. The cast listener is registered in onResume and unregistered in onStop,
 * and the exit is tracked in onPause or onStop depending on the API level.
 */
package tv.molotov.playerfeature

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.branoren.logger.Logger
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.framework.CastSession

import tv.molotov.android.App
import unnamed.FeatureFlags
import tv.molotov.android.TileSelectedListener
import tv.molotov.android.cast.CastActivity
import tv.molotov.android.cast.CastListener
import tv.molotov.android.cast.DefaultCastListener
import tv.molotov.android.toolbox.SimpleAnimationListener
import tv.molotov.android.utils.ActivityUtils
import tv.molotov.android.utils.AnalyticsUtils
import tv.molotov.android.utils.UrlUtils
import tv.molotov.model.business.Tile
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.getChannelId
import tv.molotov.model.business.getPlayAction
import tv.molotov.model.container.SectionContext
import tv.molotov.model.PlayerParams

import unnamed.PageDescriptorBundler
import unnamed.PageDescriptorFactory
import unnamed.PlayerRemoteFragment
import unnamed.PlayerTracker
import unnamed.VideoSerializer

class PlayerActivity : BasePlayerActivity(), ControlLayout.ControlListener {

    private lateinit var sidePanel: View
    /**
     * Flipped as soon as the slide animation starts, not when it ends, so a second toggle during
     * the animation reverses the direction.
     */
    private var sidePanelOpen: Boolean = false
    private lateinit var playerRemoteFragment: PlayerRemoteFragment

    private lateinit var gestureView: GestureView

    /**
     * Maximum index of the music stream, read once in onCreate; stays 0 when no AudioManager is
     * available.
     */
    private var maxVolume: Float = 0.toFloat()

    private var window: Window? = null

    /**
     * Kept as a float so small scroll deltas add up between whole system volume steps; taken from
     * the system volume each time a volume gesture starts.
     */
    private var currentVolume: Float = 0.toFloat()
    private lateinit var volumeControlLayout: ControlLayout
    private var volumeControlActive: Boolean = false

    private var castListener: CastListener? = null
    private var audioManager: AudioManager? = null

    /**
     * Replaced by 0.5 the first time brightness control activates while a window is present.
     */
    private var brightness = -1f // Null value used when uninitialized.
    private var brightnessControlActive: Boolean = false
    private lateinit var brightnessControlLayout: ControlLayout

    /**
     * Handlers for gestures detected by GestureView; scroll deltas arrive repeatedly while a
     * finger moves, and finishEvents arrives when the gesture ends.
     */
    private val gestureCallback = object : GestureView.GestureCallback {
        override fun scrollOnLeftSide(delta: Float) {
            activateBrightness()

            // Example: on the first scroll, activateBrightness turns -1 into 0.5, and a delta of
            // 0.1 makes it 0.6 before applyBrightness clamps it to the 0 to 1 range and writes it
            // to the window.
            brightness = brightness + delta

            brightnessControlLayout.setProgress(brightness)

            if (brightness > 1f) {
                brightness = 1f
            } else if (brightness < -1f) {
                brightness = 0.0f
            }

            applyBrightness(brightness)
        }

        override fun scrollOnRightSide(delta: Float) {
            scrollVolume(delta)
        }

        override fun swipeRightToLeft() {
            controller.next("player_swiped")
        }

        override fun swipeLeftToRight() {
            controller.previous("player_swiped")
        }

        override fun finishEvents() {
            // finishEvents does not say which side was used, so both controls are ended; each call
            // also re-enables overlay auto-hide.
            this@PlayerActivity.onControlEnded(ControlLayout.Control.BRIGHTNESS)
            this@PlayerActivity.onControlEnded(ControlLayout.Control.VOLUME)
        }

        override fun onHudClick() {
            // A displayed watch-next panel is closed on any tap, before the overlay is toggled.
            val watchNextView = getWatchNextView()
            if (watchNextView != null && watchNextView.isDisplayed()) {
                closeWatchNext()
            }
            // Either overlay being visible counts as shown, and both are hidden together so
            // neither stays up alone.
            if (getOverlayView().isOverlayVisible() || getSecondaryOverlayView().isOverlayVisible()) {
                getOverlayView().hideOverlay()
                getSecondaryOverlayView().hideOverlay()
            } else {
                // With these params a tap never brings the overlay up, though it can still hide
                // one.
                if (PlayerParams.hidesOverlay(playerParams)) {
                    return
                }
                // Only one of the two overlays is made visible; the other is set to GONE.
                if (PlayerParams.useSecondaryOverlay(playerParams)) {
                    getSecondaryOverlayView().visibility = View.VISIBLE
                    getOverlayView().visibility = View.GONE
                    getSecondaryOverlayView().showOverlay()
                } else {
                    getOverlayView().showOverlay()
                    getOverlayView().visibility = View.VISIBLE
                    getSecondaryOverlayView().visibility = View.GONE
                }

                // Binding is skipped when there is no overlay data or no params, leaving the
                // overlay shown with its earlier content.
                val overlay = getPlayerOverlay() ?: return
                val params = playerParams ?: return

                getOverlayView().bind(overlay, params)
                getSecondaryOverlayView().bind(overlay, params)
            }
        }
    }

    /**
     * The remote fragment must be built before the transaction adds it to the side panel
     * container, and the controls and audio values are set up before the gesture callback can call
     * into them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sidePanel = findViewById(R.id.side_fragment)

        initPlayerRemoteFragment()

        supportFragmentManager.beginTransaction()
            .add(R.id.side_fragment, playerRemoteFragment)
            .commit()

        window = getWindow()
        brightnessControlLayout = findViewById(R.id.control_brightness)
        volumeControlLayout = findViewById(R.id.control_volume)

        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)?.toFloat() ?: 0f
        // With no AudioManager the visual maximum is 0.
        volumeControlLayout.setVisualMax(maxVolume.toInt())

        gestureView = findViewById(R.id.gesture_view)
        gestureView.setGestureCallback(gestureCallback)
        // Clears any gesture state before the first touch.
        gestureView.resetGestures()
    }

    override fun onResume() {
        super.onResume()
        registerCastListener()
    }

    /**
     * In picture-in-picture on API 26 and above, only the cover is hidden; the exit is not tracked
     * here.
     */
    override fun onPause() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isInPictureInPictureMode) {
            Logger.warning(TAG, "onPause - isInPictureInPictureMode")
            getCoverView().visibility = View.GONE
            super.onPause()
            return
        }
        // On API 23 and below the exit is tracked when pausing; on later versions onStop does it,
        // so each pause and stop cycle tracks it at one of the two points.
        if (Util.SDK_INT <= 23) {
            getCoverView().visibility = View.VISIBLE
            getSessionTracker().trackExit(getTrackingContext(), "exit_player")
        }
        Logger.warning(TAG, "onPause - standard")
        super.onPause()
    }

    override fun onStop() {
        // Pairs with the registration in onResume so the listener is only active while the screen
        // is in the foreground.
        if (FeatureFlags.isCastEnabled()) {
            App.getCastManager().unregisterListener(castListener)
        }

        if (Util.SDK_INT > 23) {
            getCoverView().visibility = View.VISIBLE
            getSessionTracker().trackExit(getTrackingContext(), "exit_player")
        }
        AnalyticsUtils.flush(this)
        super.onStop()
    }

    override fun onBackPressed() {
        // A true result from the app-wide back handler consumes the press, and the activity is not
        // closed.
        if (App.getBackPressHandler().onBackPressed(this)) {
            return
        }

        super.onBackPressed()
    }

    /**
     * Builds the side-panel fragment with the player-remote page descriptor and "differ_load" set
     * to true. Selecting a tile switches playback, and the fragment's close button slides the
     * panel away.
     */
    private fun initPlayerRemoteFragment() {
        playerRemoteFragment = PlayerRemoteFragment()

        val args = Bundle()
        val page = PageDescriptorFactory.createPlayerRemoteDescriptor()
        PageDescriptorBundler.putPageDescriptor(args, page)
        args.putBoolean("differ_load", true)
        playerRemoteFragment.setArguments(args)

        playerRemoteFragment.setContentSelectedListener(object : TileSelectedListener {
            override fun onContentSelected(tile: Tile, sectionContext: SectionContext) {
                // Assumes every selected tile is a VideoContent, because the channel id is read
                // through that cast.
                switchVideo(tile.getPlayAction(), (tile as VideoContent).getChannelId())
            }
        })

        playerRemoteFragment.setOnCloseListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                toggleSidePanel()
            }
        })
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Applied again each time the window regains focus, keeping the player full screen with
        // navigation hidden; sticky immersive lets an edge swipe show the bars only for a while.
        if (hasFocus) {
            val decorView = getWindow().getDecorView()
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    /**
     * Slides the side panel in or out from the right. Either way the gesture view's touch listener
     * is attached again after the animation.
     */
    fun toggleSidePanel() {
        var animation: Animation

        if (sidePanelOpen) {
            animation = AnimationUtils.loadAnimation(this, R.anim.exit_right)
            animation.setAnimationListener(object : SimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation) {
                    // The panel is hidden only after the exit animation ends, so the slide-out
                    // stays visible.
                    sidePanel.visibility = View.GONE
                    resetGestureView()
                }
            })

        } else {
            // Called on every open.
            playerRemoteFragment.loadOnce()

            PlayerTracker.trackSidePanelOpened()
            sidePanel.visibility = View.VISIBLE
            animation = AnimationUtils.loadAnimation(this, R.anim.enter_right)
            animation.setAnimationListener(object : SimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation) {
                    resetGestureView()
                }
            })
        }
        animation.setInterpolator(AccelerateDecelerateInterpolator())

        // The animation runs before the flag flips, so it is chosen from the state before the
        // toggle.
        sidePanel.startAnimation(animation)

        sidePanelOpen = !sidePanelOpen
    }

    private fun registerCastListener() {
        if (!FeatureFlags.isCastEnabled()) {
            return
        }

        // The same listener instance is reused across resumes, so registering again does not
        // create a new one.
        createCastListener()
        App.getCastManager().registerListener(castListener)
    }

    private fun createCastListener() {
        if (castListener != null) {
            return // Cast listener already loaded
        }

        // The intent is built from the application context, not the activity.
        val appContext = applicationContext
        castListener = object : DefaultCastListener() {
            override fun onCastConnected(castSession: CastSession, wasSuspended: Boolean) {
                val intent = Intent(appContext, CastActivity::class.java)
                intent.putExtra("video_content", VideoSerializer.serialize(getPlayerOverlay()))
                intent.putExtra("url", UrlUtils.buildVideoUrl(this@PlayerActivity, getPlayerOverlay() as VideoContent))
                // Position sent in seconds relative to the start offset, as a string; for example
                // 125000 ms with a 5000 ms offset gives "120".
                intent.putExtra("position", ((controller.position - controller.startOffset) / 1000).toString())
                // The local player is closed before the cast screen starts.
                closePlayer("Cast connected, starting cast activity")
                startActivity(intent)
            }

        }
    }

    /**
     * Tracks brightness use only on the first activation of a gesture, then shows the control.
     */
    private fun activateBrightness() {
        if (!brightnessControlActive) {
            PlayerTracker.trackBrightnessControl(getPlayerOverlay())
        }
        brightnessControlActive = true
        brightnessControlLayout.show()

        // Without a window the -1 sentinel is left in place and applyBrightness will not write
        // anything.
        if (window == null) {
            Logger.warning(PlayerOverlayView.getLogTag(), "No Window set for MobileOverlay")
            return
        }

        if (brightness == -1f) {
            brightness = 0.5f
            brightnessControlLayout.setProgress(brightness)
        }
    }

    private fun deactivateBrightness() {
        brightnessControlLayout.hide()
        brightnessControlActive = false
    }

    /**
     * Clamps the given value to the 0 to 1 range, stores it as the current brightness and writes
     * it to this window's screenBrightness; other screens keep their own brightness.
     */
    private fun applyBrightness(deltaBrightness: Float) {

        val w = this.window ?: return

        this.brightness = Math.max(0.0f, Math.min(1.0f, deltaBrightness))

        val layoutParameter = w.getAttributes()
        layoutParameter?.screenBrightness = this.brightness
        window?.setAttributes(layoutParameter)
    }

    /**
     * Same steps as the left-side scroll gesture, used when the ControlLayout reports a brightness
     * offset.
     */
    private fun scrollBrightness(delta: Float) {
        activateBrightness()

        brightness += delta

        brightnessControlLayout.setProgress(brightness)

        if (brightness > 1f) {
            brightness = 1f
        } else if (brightness < -1f) {
            brightness = 0.0f
        }
        applyBrightness(brightness)
    }

    /**
     * A delta is scaled by 10 into volume steps. Example: with max 15 and current 7.0, a delta of
     * 0.3 gives 10.0, progress 10/15 ≈ 0.67 and system volume 10.
     */
    fun scrollVolume(delta: Float) {
        activateVolume()

        currentVolume += (delta * 10)

        if (currentVolume > maxVolume) {
            currentVolume = maxVolume
        } else if (currentVolume < 0) {
            currentVolume = 0f
        }

        volumeControlLayout.setProgress(currentVolume / maxVolume)
        // The fraction is cut off, so 9.9 sets the system volume to 9 while the float keeps the
        // remainder for the next scroll.
        setSystemVolume(currentVolume.toInt())
    }

    private fun deactivateVolume() {
        volumeControlLayout.hide()
        volumeControlActive = false
    }

    private fun setSystemVolume(volumeValue: Int) {
        // Flags are 0, so the system volume panel is not shown over the player; only the in-app
        // control shows the level.
        audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, volumeValue, 0)
    }

    override fun onControlStarted(control: ControlLayout.Control?) {
        // Null controls are ignored, as in onOffsetChanged.
        if (control == null) {
            return
        }
        when (control) {
            ControlLayout.Control.BRIGHTNESS -> activateBrightness()
            ControlLayout.Control.VOLUME -> activateVolume()
            else -> {
            }
        }
    }

    override fun onOffsetChanged(control: ControlLayout.Control?, delta: Float) {
        if (control == null) {
            return
        }
        when (control) {
            ControlLayout.Control.BRIGHTNESS -> scrollBrightness(delta)
            ControlLayout.Control.VOLUME -> scrollVolume(delta)
            else -> {
            }
        }
    }

    override fun onControlEnded(control: ControlLayout.Control) {
        when (control) {
            ControlLayout.Control.BRIGHTNESS -> deactivateBrightness()
            ControlLayout.Control.VOLUME -> deactivateVolume()
            else -> {
            }
        }
        // Auto-hide is turned back on whenever any control ends.
        getOverlayView().enableAutoHide()
    }

    private fun activateVolume() {
        // Reads the real system volume only at the start of a gesture, so later scrolls build on
        // the float value and not on the rounded system step.
        if (!volumeControlActive) {
            PlayerTracker.trackVolumeControl(getPlayerOverlay())
            currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)?.toFloat() ?: currentVolume
        }
        volumeControlActive = true
        // Progress shows the current system volume on every call, even during a gesture.
        audioManager?.let {
            val volume = it.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
            volumeControlLayout.setProgress(volume / maxVolume)
        }
        volumeControlLayout.show()
    }

    fun resetGestureView() {
        // Called after each side-panel animation so touches reach the gesture view again.
        gestureView.attachTouchListenerDelayed()
    }

    override fun onPlaybackPositionChanged(position: Long) {
        if (!ActivityUtils.isActive(this)) {
            return
        }

        // A null watch-next view also returns here, because null is not false.
        if (getWatchNextView()?.isDisplayed() != false) {
            return
        }

        // Once the user dismisses the panel it is not shown again on its own.
        if (getWatchNextView()?.wasDismissed() != false) {
            return
        }

        if (!PlayerUtils.hasWatchNext(getWatchNextData())) {
            return
        }

        if (!PlayerUtils.shouldShowWatchNext(getWatchNextData(), position)) {
            return
        }

        // The overlay is hidden so it does not sit over the watch-next panel.
        getOverlayView().hideOverlay()
        getWatchNextView()?.show()
    }

    companion object {

        private val TAG = "PlayerActivity"
    }
}
