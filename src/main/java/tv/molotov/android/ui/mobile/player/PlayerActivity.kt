/*
 * Fullscreen mobile player screen that adds gesture controls, a sliding remote side panel,
 * parental-control hooks and cast listening to the base player activity. The gesture view reports
 * control start, offset and end callbacks, which are routed by control type to volume or
 * brightness handling. Each handler updates a ControlLayout indicator and then either the music
 * stream volume or the window's screen brightness. The side panel hosts a remote fragment added in
 * onCreate, and it is closed on new intents, on picture-in-picture pauses and on PIN prompts. Cast
 * listening is registered in onResume and removed in onStop, and exit tracking runs in onPause or
 * onStop depending on API level.
 */
package tv.molotov.android.ui.mobile.player

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.branoren.logger.Logger
import com.google.android.exoplayer2.util.Util
import tv.molotov.android.App
import unnamed.FeatureFlags
import tv.molotov.android.feature.cast.CastListener
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.android.player.BasePlayerActivity
import tv.molotov.android.player.ControlLayout
import tv.molotov.android.player.GestureView
import tv.molotov.android.player.PlaybackHelper
import tv.molotov.android.player.PlayerController2
import tv.molotov.android.player.WatchNextView
import tv.molotov.android.tech.tracking.TrackingHelper
import tv.molotov.android.ui.SnackbarHolder
import tv.molotov.android.utils.AnimUtils
import tv.molotov.android.utils.PipUtils
import tv.molotov.app.R
import tv.molotov.model.business.getChannelId

class PlayerActivity : BasePlayerActivity(), ControlLayout.ControlListener, SnackbarHolder, ParentalControlContract.ComponentManagerView {

    /**
     * Flipped by toggleSidePanel as soon as the animation starts, not when it ends, so a second
     * toggle during the animation starts the opposite animation.
     */
    private var isSidePanelOpen: Boolean = false
    private lateinit var sidePanel: View

    private var castListener: CastListener? = null
    private lateinit var playerRemoteFragment: PlayerRemoteFragment

    // Volume
    private var isVolumeActive: Boolean = false
    /**
     * Kept as a float so fractional gesture steps add up across offset callbacks; it is read back
     * from the stream only when a gesture starts and is truncated when applied.
     */
    private var currentVolume: Float = 0f
    /**
     * Max level of STREAM_MUSIC, read once in onCreate; 0 when there is no AudioManager.
     */
    private var maxVolume: Float = 0f

    // Gesture controls
    private lateinit var gestureView: GestureView

    // Brightness
    private var isBrightnessActive: Boolean = false
    /**
     * -1 means no brightness chosen yet; the first brightness gesture with a window starts from
     * 0.5.
     */
    private var brightness = -1f
    private lateinit var brightnessControlLayout: ControlLayout

    private lateinit var volumeControlLayout: ControlLayout
    /**
     * Captured in onCreate; brightness changes are skipped while it is null.
     */
    private var window: Window? = null

    override val animOutDirection: AnimUtils.Direction
        get() = AnimUtils.Direction.UP
    override val animEnterDirection: AnimUtils.Direction
        get() = AnimUtils.Direction.DOWN

    override val defaultHolder: ViewGroup?
        get() = snackBarHolder
    override val topHolder: ViewGroup?
        get() = snackBarHolder
    override val bottomHolder: ViewGroup?
        get() = snackBarHolder

    /**
     * All three snackbar positions resolve to this single holder found in onCreate.
     */
    private var snackBarHolder: ViewGroup? = null

    private fun initCastListener() {
        // Created once and reused, so onStop unregisters the same instance that onResume
        // registered.
        if (castListener != null) return
        castListener = CastListenerImpl(this)
    }

    override fun onPlaybackTick(positionInMillis: Long) {
        if (!PipUtils.shouldShowWatchNext(this)) return

        // Do not show mini card if already shown
        if (getWatchNextCard()?.isShowing() != false) return

        val watchNext = getWatchNextCard()
        // A dismissed card stays hidden.
        if (watchNext == null || watchNext.isDismissed()) return

        // Do not show if not possible
        if (!PlaybackHelper.canShowWatchNext(getPlaybackItem()) || !PlaybackHelper.isWatchNextDue(getPlaybackItem(), positionInMillis)) return

        // The controls are hidden before the card appears, and the card is shown without its
        // background.
        getPlayerController().hide()
        getWatchNextCard()?.showWithoutBackground()
    }

    private fun initRemoteFragment() {
        playerRemoteFragment = PlayerRemoteFragment.newInstance(RemoteFragmentCallback(this))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent closes an open remote panel.
        if (isSidePanelOpen) {
            toggleSidePanel()
        }
    }

    fun toggleSidePanel() {
        val transition: Animation
        if (isSidePanelOpen) {
            transition = AnimationUtils.loadAnimation(this, R.anim.exit_right)
            transition.setAnimationListener(SidePanelHideListener(this))
        } else {
            // Opening loads remote content for the current channel and makes the panel visible
            // before the enter animation starts.
            playerRemoteFragment.sendRequest(getChannelId(getPlayParams()))
            TrackingHelper.trackRemoteOpened()
            sidePanel.setVisibility(View.VISIBLE)
            transition = AnimationUtils.loadAnimation(this, R.anim.enter_right)
            transition.setAnimationListener(SidePanelShowListener(this))
        }
        transition.setInterpolator(AccelerateDecelerateInterpolator())
        sidePanel.startAnimation(transition)
        isSidePanelOpen = !isSidePanelOpen
    }

    // region Volume

    private fun resetVolumeControl() {
        volumeControlLayout.hide()
        isVolumeActive = false
    }

    private fun onVolumeControlStarted() {
        if (!isVolumeActive) {
            TrackingHelper.trackVolumeGesture(getPlayParams())
            // On the first callback of a gesture, the float is resynced with the real stream
            // volume so changes made outside the gesture are picked up; later callbacks keep the
            // accumulated fraction.
            currentVolume = getAudioManager()?.getStreamVolume(AudioManager.STREAM_MUSIC)?.toFloat() ?: currentVolume
        }
        isVolumeActive = true
        val audioManager = getAudioManager()
        if (audioManager != null) {
            val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            // The indicator shows the stream's current level as a fraction of maxVolume; for
            // example, 6 of 15 gives 0.4.
            volumeControlLayout.setProgress(volume / maxVolume)
        }
        volumeControlLayout.show()
    }

    fun adjustVolume(diff: Float) {
        // Example: diff 0.05 gives a change of 0.5. With currentVolume 7.0 and maxVolume 15, the
        // result 7.5 shows progress 0.5 and sets stream level 7, and the half step is kept for the
        // next callback.
        val change = diff * 10
        onVolumeControlStarted()
        currentVolume = currentVolume + change

        // Clamped to 0..maxVolume before the indicator and the stream are updated.
        currentVolume = when {
            currentVolume > maxVolume -> maxVolume
            currentVolume < 0 -> 0f
            else -> currentVolume
        }

        volumeControlLayout.setProgress(currentVolume / maxVolume)
        setStreamVolume2(currentVolume.toInt())
    }

    // endregion

    // region Brightness

    private fun resetBrightnessControl() {
        brightnessControlLayout.hide()
        isBrightnessActive = false
    }

    private fun onBrightnessControlStarted() {
        if (!isBrightnessActive) {
            TrackingHelper.trackBrightnessGesture(getPlayParams())
        }
        isBrightnessActive = true

        brightnessControlLayout.show()
        if (window == null) {
            // Without a window the indicator is still shown, but no starting value is set.
            Logger.warning(BaseOverlayView.logTag(), "No Window set for MobileOverlay")
        } else if (brightness == -1f) {
            brightness = 0.5f
            brightnessControlLayout.setProgress(brightness)
        }
    }

    private fun adjustBrightness(diff: Float) {
        onBrightnessControlStarted()
        brightness += diff
        brightnessControlLayout.setProgress(brightness)

        brightness = when {
            brightness > 1f -> 1f
            brightness < -1 -> 0f
            else -> brightness
        }
        // applyBrightness clamps again to 0..1 and stores the result back in brightness.
        applyBrightness(brightness)
    }

    private fun applyBrightness(value: Float) {
        if (window == null) return

        // Example: 1.3 becomes 1 and -0.2 becomes 0.
        brightness = Math.max(0f, Math.min(1f, value))
        val attributes = window?.attributes
        if (attributes != null) {
            attributes.screenBrightness = brightness
        }
        // Assigning the attributes back is what makes the window apply the new screenBrightness.
        window?.attributes = attributes
    }

    // endregion

    override fun onControlEnded(control: ControlLayout.Control) {
        when (control) {
            ControlLayout.Control.BRIGHTNESS -> resetBrightnessControl()
            ControlLayout.Control.VOLUME -> resetVolumeControl()
            else -> { }
        }
        // After any control ends, including unknown ones, auto-hide of the player controller is
        // re-enabled.
        getPlayerController().enableAutoHide()
    }

    override fun onControlStarted(control: ControlLayout.Control?) {
        when (control) {
            ControlLayout.Control.BRIGHTNESS -> onBrightnessControlStarted()
            ControlLayout.Control.VOLUME -> onVolumeControlStarted()
            else -> { }
        }
    }

    override fun onOffsetChanged(control: ControlLayout.Control?, diff: Float) {
        when (control) {
            ControlLayout.Control.BRIGHTNESS -> adjustBrightness(diff)
            ControlLayout.Control.VOLUME -> adjustVolume(diff)
            else -> { }
        }
    }

    override fun onBackPressed() {
        // The navigation handler gets the first chance at back; the default behaviour runs only
        // when it does not consume the press.
        if (App.getNavigationHandler().handleBack(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Side panel
        sidePanel = findViewById(R.id.side_fragment)
        // The fragment must exist before the transaction below adds it to the side panel
        // container.
        initRemoteFragment()

        // Add it to our view
        supportFragmentManager.beginTransaction().add(R.id.side_fragment, playerRemoteFragment).commit()

        window = getWindow()
        snackBarHolder = findViewById(R.id.snack_bar_holder)
        brightnessControlLayout = findViewById(R.id.control_brightness)
        volumeControlLayout = findViewById(R.id.control_volume)

        setAudioManager(getSystemService(Context.AUDIO_SERVICE) as AudioManager?)
        val audioManager = getAudioManager()
        // With no AudioManager, maxVolume is 0, and the indicator's visual max is set to 0 as
        // well.
        maxVolume = if (audioManager != null) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat() else 0f
        volumeControlLayout.setVisualMax(maxVolume.toInt())

        gestureView = findViewById(R.id.gesture_view)
        gestureView.setGestureCallback(gestureCallback)
        gestureView.enable()
    }

    /**
     * Initialized during construction, so it already exists when onCreate hands it to the gesture
     * view.
     */
    private val gestureCallback: GestureCallback = GestureCallback(this)

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The flags are reapplied on every focus gain; immersive sticky lets the bars reappear
            // only temporarily.
            val decorView = getWindow().decorView
            // Hide both the navigation bar and the status bar.
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    fun clearGesture() {
        gestureView.reset()
    }

    private fun setStreamVolume2(level: Int) {
        val audioManager = getAudioManager()
        // Flag 0 changes the level without showing the system volume UI.
        audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0)
    }

    override fun onPause() {
        // In picture-in-picture, the shutter is hidden, the side panel is closed and exit tracking
        // is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isInPictureInPictureMode) {
            Logger.warning(TAG, "onPause - isInPictureInPictureMode")
            getShutterView().setVisibility(View.GONE)

            if (isSidePanelOpen) {
                toggleSidePanel()
            }
            super.onPause()
            return
        }
        // Up to API 23 the shutter and exit tracking are handled here; above that, onStop handles
        // them.
        if (Util.SDK_INT <= 23) {
            getShutterView().setVisibility(View.VISIBLE)
            getActionTracker().track(getTrackingParams(), "exit_player")
        }
        Logger.warning(TAG, "onPause - standard")

        super.onPause()
    }

    override fun pinInput(pinInput: String) {
        if (isSidePanelOpen) {
            toggleSidePanel()
        }
        // The current level is saved before muting and handed to the parental control view; it is
        // null when there is no AudioManager.
        val volume = getAudioManager()?.getStreamVolume(AudioManager.STREAM_MUSIC)
        getAudioManager()?.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        getParentalControlView().setVisibility(View.VISIBLE)
        getParentalControlView().setStreamVolume(volume)
        getParentalControlView().pinInput(pinInput)
    }

    override fun closeParentalControl() {
        hideParentalControl()
    }

    override fun showParentalControlMenu(url: String) {
        // Each parental-control navigation request opens the given url through the app router.
        App.router.openUrl(this, url)
    }

    override fun manageParentalControlLevel(url: String) {
        App.router.openUrl(this, url)
    }

    override fun manageParentalControlPin(url: String) {
        App.router.openUrl(this, url)
    }

    override fun askForPassword(url: String) {
        App.router.openUrl(this, url)
    }

    override fun openResetPassword() {
        App.router.openResetPassword(this)
    }

    override fun onResume() {
        super.onResume()
        registerCastCallback()
    }

    private fun registerCastCallback() {
        // When cast is disabled, no listener is created or registered.
        if (!FeatureFlags.isCastEnabled()) return
        initCastListener()
        App.getCastManager().registerListener(castListener)
    }

    override fun onStop() {
        if (FeatureFlags.isCastEnabled()) {
            App.getCastManager().unregisterListener(castListener)
        }
        if (Util.SDK_INT > 23) {
            getShutterView().setVisibility(View.VISIBLE)
            // Counterpart of the API 23-and-below branch in onPause.
            getActionTracker().track(getTrackingParams(), "exit_player")
        }
        super.onStop()
    }

    companion object {

        private val TAG = PlayerActivity::class.java.simpleName

        /**
         * These static accessors expose private fields and methods to callers outside the class,
         * including Java callers through JvmStatic; they add no logic of their own.
         */
        @JvmStatic
        fun getBrightnessControlLayout(activity: PlayerActivity): ControlLayout {
            return activity.brightnessControlLayout
        }

        @JvmStatic
        fun getSidePanel(activity: PlayerActivity): View {
            return activity.sidePanel
        }

        @JvmStatic
        fun getBrightness(activity: PlayerActivity): Float {
            return activity.brightness
        }

        @JvmStatic
        fun getWatchNextView(activity: PlayerActivity): WatchNextView? {
            return activity.getWatchNextCard()
        }

        @JvmStatic
        fun getPlayerControls(activity: PlayerActivity): PlayerController2 {
            return activity.getPlayerController()
        }

        @JvmStatic
        fun getBottomControls(activity: PlayerActivity): PlayerController2 {
            return activity.getSecondaryController()
        }

        @JvmStatic
        fun onBrightnessControlStartedStatic(activity: PlayerActivity) {
            activity.onBrightnessControlStarted()
        }

        @JvmStatic
        fun setBrightnessValue(activity: PlayerActivity, value: Float) {
            // Sets the field without clamping or touching the window, unlike
            // setBrightnessFromActivity.
            activity.brightness = value
        }

        @JvmStatic
        fun setBrightnessFromActivity(activity: PlayerActivity, value: Float) {
            activity.applyBrightness(value)
        }
    }
}
