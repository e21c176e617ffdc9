/*
 * Runs the full-screen mobile video player: it turns touches and key presses into playback,
 * volume, brightness and overlay changes, and drives a paywall banner, a programme side panel,
 * cast hand-off and ad click-through. Gestures arrive through gestureCallback and keys through
 * onKeyDown/onKeyUp, and both go to the presenter or to overlay fragments looked up by string key
 * in overlays, a map filled by initOverlays. Paywall state is shared through pawBannerActive,
 * paywallVisibilityStatus and paywallBannerShown across onCreate, onResume, onPause, onStop and
 * onDestroy. The player is released in onPause on API 23 and lower, and in onStop above that.
 */
package tv.molotov.android.player.owner

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import kotlin.math.max
import kotlin.math.min
import tv.molotov.android.App
import tv.molotov.android.R
import tv.molotov.android.feature.cast.CastListener
import tv.molotov.android.feature.cast.DefaultCastListener
import tv.molotov.android.player.ControlLayout
import tv.molotov.android.player.GestureView
import tv.molotov.android.player.PaywallBannerPlayerView
import tv.molotov.android.player.overlay.AdvertisingOverlay
import tv.molotov.android.player.overlay.BaseOverlayFragment
import tv.molotov.android.player.overlay.ContentMobileOverlay
import tv.molotov.android.player.overlay.MobileActionsOverlay
import tv.molotov.android.player.overlay.ParentalControlOverlay
import tv.molotov.android.player.overlay.PaywallBannerOverlay
import tv.molotov.android.player.overlay.PremiumCTAOverlay
import tv.molotov.android.player.overlay.TrailerOverlay
import tv.molotov.android.player.overlay.WatchNextOverlay
import tv.molotov.android.player.presenter.PlayerPresenter
import tv.molotov.android.receiver.PowerBroadcastReceiver
import tv.molotov.android.tech.navigation.IapRecapPageLauncherActivity
import tv.molotov.android.ui.SnackbarHolder
import tv.molotov.android.utils.AnimUtils
import tv.molotov.android.webview.presentation.WebViewActivity
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.model.action.Action
import tv.molotov.model.business.getCastAction
import tv.molotov.model.handle
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.response.AssetPaywallResponse
import unnamed.NavigationTarget
import com.google.android.gms.cast.framework.CastSession as CastSessionInfo
import unnamed.FeatureFlags
import unnamed.Logger
import unnamed.PlayerConfig
import unnamed.AnalyticsTracker as PlayerTracker
import unnamed.SectionTabsFragment
import unnamed.bindNavigation

class PlayerMobileActivity : BasePlayerActivity(), SnackbarHolder {
    /**
     * Injected lazily; its step flow is collected in onCreate.
     */
    private val actionResolver: ActionResolver by inject()

    /**
     * Set by the first DPAD_RIGHT key-down and cleared on key-up, so a repeated key-down while the
     * key is held starts the seek loop instead of another single step.
     */
    private var fastForwardStarted = false
    /**
     * Mirror of fastForwardStarted for DPAD_LEFT and rewind.
     */
    private var rewindStarted = false
    /**
     * One flag covers both directions, so only one seek loop runs at a time, and releasing either
     * arrow stops it.
     */
    private var seekLoopActive = false
    /**
     * True from onStop until the next onStart; exposed through isStopping.
     */
    private var stopping = false
    /**
     * Which side-panel content was last requested: remote programme or reverse EPG.
     * toggleRemoteProgramPanel sets at most one of the two; resetRemoteState clears both.
     */
    private var remoteProgramPending = false
    private var reverseEpgPending = false

    private lateinit var sidePanel: View
    private var castListener: CastListener? = null
    private lateinit var playerRemoteFragment: SectionTabsFragment

    private lateinit var gestureView: GestureView
    private var volumeControlVisible = false
    /**
     * Stream units of STREAM_MUSIC read once in onCreate; it stays 0 when no AudioManager is
     * available.
     */
    private var maxVolume = 0f
    /**
     * Float so that small scroll offsets accumulate between the integer volume steps sent to the
     * system.
     */
    private var currentVolume = 0f
    private var brightnessControlVisible = false
    private lateinit var brightnessControlLayout: ControlLayout
    private lateinit var volumeControlLayout: ControlLayout

    private var overlayHolder: ViewGroup? = null
    private var adClickThroughView: ViewGroup? = null

    private var powerReceiver: PowerBroadcastReceiver? = null
    /**
     * Records whether the paywall banner was active at the last refreshPaywall, so onResume knows
     * to restore it.
     */
    private var paywallBannerShown: Boolean = false

    /**
     * Window brightness in the 0 to 1 range, or one of the WindowManager override constants until
     * a gesture first sets it.
     */
    private var brightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL

    /**
     * Gesture handler given to gestureView in onCreate. Each scroll and swipe is ignored while the
     * default overlay reports itself locked.
     */
    private val gestureCallback = object : GestureView.GestureCallback {
        // Called when a gesture sequence ends, so both sliders hide without animation.
        override fun finishEvents() {
            hideVolumeControl()
            hideBrightnessControl()
        }

        override fun onHudClick() {
            // While the parental-control overlay is attached, taps never toggle the HUD.
            val parentalControlFragment = overlays["PARENTAL_CONTROL_OVERLAY"] as? Fragment
            if (parentalControlFragment != null && parentalControlFragment.isAdded) {
                return
            }

            val paywallFragment = overlays["PAW_OVERLAY"]
            val playerFragment = overlays["DEFAULT_OVERLAY"]
            val trailerFragment = overlays["TRAILER_OVERLAY"]

            // Tapping while the player or trailer HUD is attached hides it, together with the
            // paywall banner when one is active.
            if (playerFragment?.isAdded == true || trailerFragment?.isAdded == true) {
                playerFragment?.onHidden()
                trailerFragment?.onHidden()
                if (pawBannerActive) {
                    paywallFragment?.onHidden()
                }
            } else if (!PlayerConfig.isPlaybackLocked(dataRepository.playerParams)) {
                if (PlayerConfig.isTrailer(dataRepository.playerParams)) {
                    showOverlayFragment(trailerFragment)
                    removeOverlay(playerFragment)
                    trailerFragment?.tickle()
                    if (pawBannerActive) {
                        paywallFragment?.onHidden()
                    }
                } else {
                    if (pawBannerActive) {
                        paywallFragment?.hideControls()
                    }
                    showOverlayFragment(playerFragment)
                    // With an active paywall banner the player overlay is told setMuted(false);
                    // otherwise it is told setMuted(true).
                    playerFragment?.setMuted(!pawBannerActive)
                    playerFragment?.tickle()
                    removeOverlay(trailerFragment)
                    showOverlayFragment(paywallFragment)
                }
                hidePremiumCtaOverlay()
                // The newly shown overlays are only synced with current data when both
                // playerOverlay and playerParams exist; otherwise the method returns after showing
                // them.
                val playerOverlay = dataRepository.playerOverlay ?: return
                val playerParams = dataRepository.playerParams ?: return
                playerFragment?.onOverlayHidden(playerOverlay)
                playerFragment?.onPlayerParamsChanged(playerParams)

                trailerFragment?.onOverlayHidden(playerOverlay)
                trailerFragment?.onPlayerParamsChanged(playerParams)
            }
        }

        override fun scrollOnLeftSide(distanceY: Float) {
            if (isDefaultOverlayActive()) {
                return
            }
            // Left-side vertical scroll adjusts volume; the right side adjusts brightness.
            adjustVolume(distanceY)
        }

        override fun scrollOnRightSide(distanceY: Float) {
            if (isDefaultOverlayActive()) {
                return
            }
            adjustBrightness(distanceY)
        }

        override fun swipeLeftToRight() {
            if (isDefaultOverlayActive()) {
                return
            }
            // Backward swipe does not check the playback lock, unlike the forward swipe below.
            presenter.previous("player_swiped")
        }

        override fun swipeRightToLeft() {
            if (isDefaultOverlayActive()) {
                return
            }
            if (pawBannerActive) {
                // A forward swipe while the paywall sits as the small floating banner enlarges it
                // through refreshPaywall, which also stops the paywall timers.
                val isPaywallFloating = paywallVisibilityStatus == PaywallBannerPlayerView.PaywallVisibilityStatus.SMALL_BANNER
                if (isPaywallFloating) {
                    refreshPaywall()
                }
            }
            if (!PlayerConfig.isPlaybackLocked(dataRepository.playerParams)) {
                presenter.controller.next("player_swiped")
            }
        }
    }

    override val activity: Activity get() = this
    override fun getTopHolder(): ViewGroup? = overlayHolder
    /**
     * Throws if called before onCreate has found the fmo_container view, or if that view is
     * absent.
     */
    override fun getDefaultHolder(): ViewGroup = overlayHolder!!
    override fun getBottomHolder(): ViewGroup? = overlayHolder
    override val isAdClickThroughDisplayed: Boolean
        get() = adClickThroughView?.visibility == View.VISIBLE
    override val isStopping: Boolean get() = stopping
    override fun getAnimEnterDirection(): AnimUtils.Direction = AnimUtils.Direction.DOWN
    override fun getAnimOutDirection(): AnimUtils.Direction = AnimUtils.Direction.UP

    /**
     * The onCreate steps depend on each other: initRemoteFragment must run before the fragment
     * transaction because playerRemoteFragment is lateinit; audioManager must be set before
     * maxVolume is read; maxVolume must be known before the volume slider's visual maximum is set.
     * A NoSuchMethodException anywhere in this block finishes the activity.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)

            sidePanel = findViewById(R.id.side_panel)!!
            initRemoteFragment()

            supportFragmentManager.beginTransaction()
                .add(R.id.side_panel, playerRemoteFragment)
                .commit()

            overlayHolder = findViewById(R.id.fmo_container)

            brightnessControlLayout = findViewById(R.id.brightness)!!
            volumeControlLayout = findViewById(R.id.volume)!!
            // Overwrites the audioManager property inherited from the base activity, which the key
            // and gesture handlers use later.
            audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)?.toFloat() ?: 0F
            volumeControlLayout.visualMax = maxVolume.toInt()

            gestureView = findViewById(R.id.gesture_view)!!
            gestureView.setGestureCallback(gestureCallback)
            // Registers the screen-off receiver only when a paywall is present; see
            // registerPowerReceiver.
            gestureView.resetGesture()

            registerPowerReceiver()
            adClickThroughView = findViewById(R.id.playeradfragment_clickthrough)

            // Destinations that the navigation binding cannot route itself fall through to
            // handleUnknownDestinations.
            bindNavigation(
                null,
                savedInstanceState == null,
                ::handleUnknownDestinations
            )

            // flowWithLifecycle collects only while the activity is at least RESUMED and restarts
            // collection on each resume, so action steps are never handled in the background.
            actionResolver.actionResolverStepFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .onEach {
                    actionResolver.handleNewStep(it)
                }.launchIn(lifecycleScope)

        } catch (exception: NoSuchMethodException) {
            finish()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Branches on event.keyCode, not the keyCode parameter; a null event falls through to the
        // default handling.
        return when (event?.keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                // The volume slider shown on key-down fades out with animation on key-up.
                hideVolumeControl(true)
                true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                fastForwardStarted = false
                if (seekLoopActive) {
                    presenter.stopSeekLoop()
                    seekLoopActive = false
                }
                true
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                rewindStarted = false
                if (seekLoopActive) {
                    presenter.stopSeekLoop()
                    seekLoopActive = false
                }
                true
            }
            else -> {
                super.onKeyUp(keyCode, event)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (event?.keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                // The system volume is changed without its own sound and vibration, and the
                // in-player slider is shown instead of any system UI.
                audioManager?.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
                )
                showVolumeControl()
                true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                audioManager?.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
                )
                showVolumeControl()
                true
            }
            KeyEvent.KEYCODE_HEADSETHOOK -> {
                val playerParams = dataRepository.playerParams
                // The headset button respects the player params' allowsPlayPause; the space bar
                // toggles play and pause without that check.
                if (playerParams?.allowsPlayPause() == true) {
                    presenter.togglePlayPause()
                }
                true
            }
            KeyEvent.KEYCODE_SPACE -> {
                presenter.togglePlayPause()
                true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // Example of holding DPAD_RIGHT: the first key-down makes one fastForward step,
                // the next auto-repeat key-down starts the FAST_FORWARD loop, later repeats do
                // nothing, and key-up stops the loop. Nothing happens while seekEnabled is false.
                if (seekEnabled) {
                    if (!fastForwardStarted) {
                        presenter.fastForward()
                        fastForwardStarted = true
                    } else if (!seekLoopActive) {
                        presenter.startSeekLoop(PlayerPresenter.SeekDirection.FAST_FORWARD)
                        seekLoopActive = true
                    }
                }
                true
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (seekEnabled) {
                    if (!rewindStarted) {
                        presenter.rewind()
                        rewindStarted = true
                    } else if (!seekLoopActive) {
                        presenter.startSeekLoop(PlayerPresenter.SeekDirection.REWIND)
                        seekLoopActive = true
                    }
                }
                true
            }
            else -> {
                super.onKeyDown(keyCode, event)
            }
        }
    }

    /**
     * Returns true only when the default overlay is a MobileActionsOverlay and reports itself
     * locked; a missing or other overlay gives false.
     */
    private fun isDefaultOverlayActive(): Boolean =
        (overlays["DEFAULT_OVERLAY"] as? MobileActionsOverlay)?.isLocked() ?: false

    /**
     * Builds an Intent for WebView or PaymentIap targets and starts it. Any other target yields
     * null, so nothing is started and null is returned.
     */
    private fun handleUnknownDestinations(navIntent: NavigationTarget): Unit? {
        return when (navIntent) {
            is NavigationTarget.WebView -> {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("title", navIntent.title)
                intent.putExtra("url", navIntent.url)
                intent
            }

            is NavigationTarget.PaymentIap -> {
                val intent = Intent(this, IapRecapPageLauncherActivity::class.java)
                intent.putExtra("url", navIntent.url)
                intent
            }

            else -> null
        }?.run { startActivity(this) }
    }

    override fun manageParentalControlPin(url: String) {
        App.router.openUrl(
            this,
            url
        )
    }

    /**
     * super.onDestroy runs first. An IllegalStateException from it or from releasing the receiver
     * is logged instead of thrown, and in that case the receiver release may be skipped.
     */
    override fun onDestroy() {
        try {
            super.onDestroy()
            releasePowerReceiver()
        } catch (e: IllegalStateException) {
            Logger.error(e)
        }
    }

    override fun onNewIntentInternal(intent: Intent?) {
        // The cast requires a non-null intent; a null one throws.
        onNewIntent(intent as Intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent resets the paywall banner to the small banner whenever a paywall exists,
        // and closes any open side panel.
        val isPawActive = dataRepository.paywall != null
        pawBannerActive = isPawActive
        paywallVisibilityStatus = PaywallBannerPlayerView.PaywallVisibilityStatus.SMALL_BANNER
        hideSidePanel()
    }

    override fun onStart() {
        super.onStart()
        stopping = false
    }

    override fun onResume() {
        super.onResume()
        // The paywall is restored when it is active and either no screen-off receiver is
        // registered yet or the banner was shown at the last refreshPaywall.
        pawBannerActive = dataRepository.paywall != null
        if (pawBannerActive && (powerReceiver == null || paywallBannerShown)) {
            restorePaywallState()
        }

        // Paired with the cast unregistration in onStop.
        registerCastListener()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Re-applied each time focus returns because the system can clear immersive flags while
        // focus is away, for example behind a dialog.
        if (hasFocus) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    override fun onPause() {
        when {
            // In picture-in-picture mode (API 26 and up), playback continues: the shutter is
            // hidden, the panel is closed and the paywall refresh is skipped.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isInPictureInPictureMode -> {
                Logger.debug("onPause - isInPictureInPictureMode")
                ivShutter.visibility = View.GONE
                hideSidePanel()
                super.onPause()
                return
            }
            // On API 23 and lower, outside Chromebooks, the player is released here; newer
            // versions release it in onStop, so each device has one release point.
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && !isChromeBook -> {
                ivShutter.visibility = View.VISIBLE
                presenter.releasePlayer(componentListener, "exit_player")
            }
        }
        Logger.debug("onPause - standard")
        refreshPaywall()
        super.onPause()
    }

    override fun onStop() {
        // Set before the overlays are hidden so that isStopping already reads true while they go
        // away.
        stopping = true
        // Every key registered in initOverlays is hidden here.
        hideOverlay("PREMIUM_CTA_OVERLAY")
        hideOverlay("PAW_OVERLAY")
        hideOverlay("DEFAULT_OVERLAY")
        hideOverlay("TRAILER_OVERLAY")
        hideOverlay("ADS_OVERLAY")
        hideOverlay("PARENTAL_CONTROL_OVERLAY")
        hideOverlay("WATCH_NEXT_OVERLAY")

        if (FeatureFlags.isChromecastEnabled()) {
            App.getCastManager()?.unregisterListener(castListener)
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && !isChromeBook) {
            ivShutter.visibility = View.VISIBLE
            presenter.releasePlayer(componentListener, "exit_player")
        }

        super.onStop()

        // With an active paywall banner, the activity is finished once it stops instead of staying
        // in the back stack.
        if (pawBannerActive) {
            this.finish()
        }
    }

    /**
     * These seven string keys are the ones every other lookup in this class uses; a mismatched key
     * makes the lookup return null and the related call silently does nothing.
     */
    override fun initOverlays() {
        overlays["PREMIUM_CTA_OVERLAY"] = PremiumCTAOverlay()
        overlays["PAW_OVERLAY"] = PaywallBannerOverlay()
        overlays["DEFAULT_OVERLAY"] = MobileActionsOverlay()
        overlays["TRAILER_OVERLAY"] = TrailerOverlay()
        overlays["ADS_OVERLAY"] = AdvertisingOverlay()
        overlays["PARENTAL_CONTROL_OVERLAY"] = ParentalControlOverlay()
        overlays["WATCH_NEXT_OVERLAY"] = WatchNextOverlay()
    }

    override fun pinInput(pinInput: String) {
        // Entering a PIN closes the side panel before the base handling runs.
        hideSidePanel()
        super.pinInput(pinInput)
    }

    private fun hideSidePanel() {
        sidePanel.visibility = View.GONE
        // The paywall overlay hidden when the panel opened is shown again.
        if (pawBannerActive) {
            val paw = overlays["PAW_OVERLAY"] as? BaseOverlayFragment
            paw?.show()
        }
    }

    override fun hidePaywallBanner() {
        val paw = overlays["PAW_OVERLAY"] as? BaseOverlayFragment
        paw?.hide()
    }

    override fun showPaywallBanner() {
        val paw = overlays["PAW_OVERLAY"] as? BaseOverlayFragment
        paw?.show()
    }

    override fun hideSmallPaywall() {
        // The local status becomes NO_BANNER, while the overlay receives CLOSE_SMALL_BANNER.
        paywallVisibilityStatus = PaywallBannerPlayerView.PaywallVisibilityStatus.NO_BANNER
        updatePaywallVisibility(PaywallBannerPlayerView.PaywallVisibilityStatus.CLOSE_SMALL_BANNER)
    }

    private fun initCastListener() {
        // Created once and reused, so repeated onResume calls register the same listener instance
        // that onStop unregisters.
        if (castListener != null) return

        castListener = object : DefaultCastListener() {
            override fun onCastConnected(castSession: CastSessionInfo, wasSuspended: Boolean) {
                val overlay: PlayerOverlay = dataRepository.playerOverlay ?: return
                val castAction: Action = overlay.getCastAction() ?: return
                // The player is closed only when the overlay offers a cast action and handling it
                // returns true.
                if (castAction.handle()) {
                    presenter.closePlayer("Cast connected, starting cast activity")
                }
            }
        }
    }

    private fun registerCastListener() {
        if (!FeatureFlags.isChromecastEnabled()) return

        initCastListener()
        App.getCastManager()?.registerListener(castListener)
    }

    private fun registerPowerReceiver() {
        // Does nothing without a paywall. With one, it marks the banner active, starts the paywall
        // timers and listens for screen-off broadcasts.
        if (dataRepository.paywall != null) {
            pawBannerActive = true
            startPaywallTimers()
            val receiver = PowerBroadcastReceiver()
            powerReceiver = receiver
            // From API 33, a runtime-registered receiver needs an export flag; the receiver is
            // kept non-exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(
                    receiver,
                    IntentFilter(Intent.ACTION_SCREEN_OFF),
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                registerReceiver(
                    receiver,
                    IntentFilter(Intent.ACTION_SCREEN_OFF)
                )
            }
        }
    }

    private fun releasePowerReceiver() {
        // Returns early when nothing is registered. The field is cleared afterwards, so a second
        // call is a no-op.
        val powerReceiver = powerReceiver ?: return
        // The paywall is set to the large banner and its timers stopped before the receiver goes
        // away.
        refreshPaywall()
        unregisterReceiver(powerReceiver)
        this@PlayerMobileActivity.powerReceiver = null
    }

    private fun refreshPaywall() {
        // Enlarges the banner, stops its timers and records whether the banner was active, which
        // onResume reads back through paywallBannerShown.
        if (dataRepository.paywall != null) {
            updatePaywallVisibility(PaywallBannerPlayerView.PaywallVisibilityStatus.LARGE_BANNER)
            stopPaywallTimers()
            paywallBannerShown = pawBannerActive
        }
    }

    private fun restorePaywallState() {
        if (!pawBannerActive) {
            hidePaywallBanner()
            return
        }

        // Shows the paywall overlay at large size when the default HUD is attached and as the
        // small banner otherwise. It throws if no DEFAULT_OVERLAY entry exists.
        registerPowerReceiver()
        showOverlay("PAW_OVERLAY")
        showPaywallBanner()
        if (overlays["DEFAULT_OVERLAY"]?.isAdded!!) {
            updatePaywallVisibility(PaywallBannerPlayerView.PaywallVisibilityStatus.LARGE_BANNER)
        } else {
            updatePaywallVisibility(PaywallBannerPlayerView.PaywallVisibilityStatus.SMALL_BANNER)
        }
    }

    private fun initRemoteFragment() {
        // The fragment's callback toggles the reverse-EPG panel, not the remote-programme one.
        playerRemoteFragment = SectionTabsFragment.newInstance {
            toggleRemoteProgramPanel(false)
        }
    }

    /**
     * Back goes to the base player screen (no app-wide back handler is in the files).
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onAdClickThrough(clickThroughUrl: String?) {
        // A null or empty URL hides the click-through area and replaces its listener with a no-op,
        // so a stale URL cannot be opened.
        if (clickThroughUrl != null && clickThroughUrl.isNotEmpty()) {
            adClickThroughView?.visibility = View.VISIBLE
            adClickThroughView?.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(clickThroughUrl)))
            }
        } else {
            adClickThroughView?.visibility = View.GONE
            adClickThroughView?.setOnClickListener {}
        }
        // The default overlay is told whether the click-through area is visible so it can adapt
        // its layout.
        if (overlays["DEFAULT_OVERLAY"] is MobileActionsOverlay) {
            (overlays["DEFAULT_OVERLAY"] as MobileActionsOverlay)
                .applyAdClickThroughLayout(
                    adClickThroughView?.visibility == View.VISIBLE
                )
        }
    }

    /**
     * Example: starting from 0.5, an offset of 1.0 adds 0.4 to give 0.9; a further 1.0 gives 1.3,
     * which is capped to 1.0. Values below -1 become 0, and setScreenBrightness clamps the result
     * to 0 to 1 again.
     */
    private fun adjustBrightness(offsetChanged: Float) {
        showBrightnessControl()
        val controlBrightness = 1.0f
        val brightnessOffset = offsetChanged / 2.5f
        brightness += brightnessOffset
        when {
            brightness > controlBrightness -> brightness = controlBrightness
            brightness < -controlBrightness -> brightness = 0f
        }
        brightnessControlLayout.setProgress(brightness / controlBrightness)
        setScreenBrightness(brightness)
    }

    private fun showBrightnessControl() {
        when (!brightnessControlVisible) {
            // The analytics event fires only on the first show of a gesture sequence, not on every
            // scroll step.
            true -> PlayerTracker.trackBrightnessSlided(dataRepository.playerOverlay)
            false -> {}
        }

        brightnessControlVisible = true
        brightnessControlLayout.show()

        if (window == null) {
            Logger.debug(ContentMobileOverlay.TAG, "No Window set for MobileOverlay")
        } else if (brightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
            brightness = 0.5f
            brightnessControlLayout.setProgress(brightness)
        }
    }

    private fun hideBrightnessControl(withAnimation: Boolean = false) {
        val defaultOverlay = overlays["DEFAULT_OVERLAY"] as? BaseOverlayFragment
        // Both hide methods call pause on the default overlay before hiding their slider.
        defaultOverlay?.pause()

        brightnessControlVisible = false
        brightnessControlLayout.hide(withAnimation)
    }

    private fun showVolumeControl() {
        when (!volumeControlVisible) {
            true -> {
                PlayerTracker.trackVolumeSlided(dataRepository.playerOverlay)
                // On first show, the gesture volume is resynchronised with the real stream volume,
                // so changes made by hardware keys are not lost. Without an AudioManager, the
                // previous value is kept.
                currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)?.toFloat() ?: currentVolume
            }
            false -> {}
        }

        volumeControlVisible = true

        audioManager?.let {
            val volume = it.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
            // The slider reflects the actual system volume as a fraction of maxVolume.
            volumeControlLayout.setProgress(volume / maxVolume)
        }

        volumeControlLayout.show()
    }

    private fun hideVolumeControl(withAnimation: Boolean = false) {
        val defaultOverlay = overlays["DEFAULT_OVERLAY"] as? BaseOverlayFragment
        defaultOverlay?.pause()

        volumeControlVisible = false
        volumeControlLayout.hide(withAnimation)
    }

    /**
     * Example with maxVolume 15: at currentVolume 7, an offset of 0.3 adds 3 to give 10, shown as
     * 10/15 and sent as volume 10. A further offset of 0.08 gives 10.8, which is still sent as 10
     * because of truncation.
     */
    private fun adjustVolume(offsetChange: Float) {
        showVolumeControl()
        currentVolume += offsetChange * 10f
        when {
            currentVolume > maxVolume -> currentVolume = maxVolume
            currentVolume < 0 -> currentVolume = 0f
        }

        volumeControlLayout.setProgress(currentVolume / maxVolume)
        setVolumeLevel(currentVolume.toInt())
    }

    /**
     * Example: with the panel hidden, a call with true requests the remote-programme URL and marks
     * it pending. A second call with true while the panel is visible closes it and clears both
     * flags. A call with false while the remote programme is showing switches the panel to the
     * reverse-EPG URL.
     */
    fun toggleRemoteProgramPanel(isRemoteProgram: Boolean) {
        val isPanelPending = if (isRemoteProgram) remoteProgramPending else reverseEpgPending
        val requestUrl = if (isRemoteProgram) {
            dataRepository.playerOverlay?.remoteProgramAction?.url
        } else {
            dataRepository.playerOverlay?.reverseEpgAction?.url
        }
        val panelVisible = sidePanel.visibility == View.VISIBLE

        when {
            panelVisible && isPanelPending -> {
                hideSidePanel()
                resetRemoteState()
            }

            panelVisible && !isPanelPending -> {
                remoteProgramPending = isRemoteProgram
                reverseEpgPending = !isRemoteProgram
                sendRemoteProgramRequest(requestUrl)
            }

            else -> {
                sendRemoteProgramRequest(requestUrl)
                remoteProgramPending = isRemoteProgram
                reverseEpgPending = !isRemoteProgram
            }
        }
    }

    private fun sendRemoteProgramRequest(requestUrl: String?) {
        PlayerTracker.trackPlayerRemoteClicked()
        // The panel is made visible, and the paywall overlay hidden, only inside the callback
        // passed to sendRequestForPrograms, not when the request is sent.
        playerRemoteFragment.sendRequestForPrograms(requestUrl) {
            sidePanel.visibility = View.VISIBLE
            if (pawBannerActive) {
                val paw = overlays["PAW_OVERLAY"] as? BaseOverlayFragment
                paw?.hide()
            }
        }
    }

    private fun resetRemoteState() {
        remoteProgramPending = false
        reverseEpgPending = false
    }

    private fun setScreenBrightness(brightness: Float) {
        if (window == null) return

        // The clamped value is stored back in the field, so later gesture offsets start from what
        // the window actually uses.
        this.brightness = max(0f, min(1f, brightness))
        val params = if (window != null) window.attributes else null
        params?.screenBrightness = this.brightness
        // Assigning the attributes back to the window is what makes the new brightness take
        // effect.
        window?.attributes = params
    }

    private fun setVolumeLevel(volume: Int) {
        // Flags of 0 set the volume without showing the system volume UI or playing a sound.
        audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
    }

    override fun updatePaywallVisibility(status: PaywallBannerPlayerView.PaywallVisibilityStatus) {
        val paw = overlays["PAW_OVERLAY"] as? BaseOverlayFragment
        paw?.updatePaywallVisibility(status)
    }

    private fun hidePremiumCtaOverlay() {
        val premiumOverlay =
            overlays["PREMIUM_CTA_OVERLAY"] as? BaseOverlayFragment
        // removeOverlay runs only when the fragment is attached, but onHidden is called whenever
        // the overlay entry exists.
        if (premiumOverlay?.isAdded == true) removeOverlay(premiumOverlay)
        premiumOverlay?.onHidden()
    }

    override fun updateOverlay(playerOverlay: PlayerOverlay) {
        // Throws when playerParams is null; the presenter is updated before the default overlay.
        presenter.playerParamsChanged(playerOverlay, dataRepository.playerParams!!)
        (overlays["DEFAULT_OVERLAY"] as? BaseOverlayFragment)?.onOverlayChanged(playerOverlay)
    }

    override fun updateOverlayPaywall(playerOverlayPaywall: AssetPaywallResponse) {
        val paw = overlays["PAW_OVERLAY"] as? BaseOverlayFragment
        paw?.updateOverlayPaywall(playerOverlayPaywall)
    }

    override fun updatePaywallTimer(duration: Int) {
        val paw = overlays["PAW_OVERLAY"] as? BaseOverlayFragment
        paw?.updatePaywallTimer(duration)
    }

    override fun updateOverlayViewAndTickle() {
        (overlays["DEFAULT_OVERLAY"] as? BaseOverlayFragment)?.refreshCountdown()
        (overlays["DEFAULT_OVERLAY"] as? BaseOverlayFragment)?.tickle()
    }

    companion object {
        private val TAG = PlayerMobileActivity::class.java.simpleName
    }
}
