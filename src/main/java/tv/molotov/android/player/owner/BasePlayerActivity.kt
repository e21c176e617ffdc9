/*
 * Runs a video player screen and keeps its overlay fragments in step with playback. On create it
 * builds a data repository and a presenter, then loads the player config from saved state, from
 * the launch intent's extras, or from deep-link query parameters. Overlays live in a string-keyed
 * map. They are registered while the activity is started, attached and detached through fragment
 * transactions, and dropped in onStop. Key input reveals the controls and arms a 5 s auto-hide on
 * a main-thread handler. Picture-in-picture uses remote actions whose broadcasts a runtime
 * receiver turns back into presenter controller calls.
 */
package tv.molotov.android.player.owner

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Icon
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Rational
import android.view.InputDevice
import android.view.InputEvent
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.SubtitleView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.molotov.android.App
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.android.player.PaywallBannerPlayerView
import tv.molotov.android.player.TrackManager
import tv.molotov.android.player.ZappingToast
import tv.molotov.android.player.data.PlayerDataRepository
import tv.molotov.android.player.overlay.BaseOverlayFragment
import tv.molotov.android.player.overlay.ContentMobileOverlay
import tv.molotov.android.player.overlay.PremiumCTAOverlay
import tv.molotov.android.player.overlay.WatchNextOverlay
import tv.molotov.android.player.presenter.PlayerPresenter
import tv.molotov.android.player.presenter.PlayerPresenterImpl
import tv.molotov.android.ui.BaseActivity
import tv.molotov.android.ws.asset.LoadStreamAsyncTaskCache
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.feature.domain.model.FeatureFlagEntity
import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.action.Action
import tv.molotov.model.business.isLive
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.response.AssetResponse
import tv.molotov.model.tracking.TrackPage
import tv.molotov.player.controller.ComponentListener
import unnamed.ActionSerializer
import unnamed.DebugLayerHelper
import unnamed.DeepLinkHandler
import unnamed.FeatureFlags
import unnamed.Logger
import unnamed.MessageViewModel
import unnamed.MetadataMapper
import unnamed.PipDrawableIds
import unnamed.PlaybackStream
import unnamed.PlayerConfig
import unnamed.PlayerDataRepositoryImpl
import unnamed.PlayerError
import unnamed.PlayerLauncher
import unnamed.PlayerOverlayViewModel
import unnamed.PlayerPolicy
import unnamed.PlayerPreferences
import unnamed.PlayerSessionTracker
import unnamed.R
import unnamed.ResourceIds
import unnamed.SnackbarFactory
import unnamed.SnackbarModel
import unnamed.TilePushHub
import unnamed.ToastManager
import unnamed.TrackPageTracker
import unnamed.UserCache
import unnamed.isAliveActivity
import unnamed.isInPipMode
import unnamed.loadImage
import unnamed.setTextOrGone

/**
 * Acts as the presenter's view through PlayerOwner, and as the parental-control component view
 * whose URL callbacks all open a web page.
 */
abstract class BasePlayerActivity : BaseActivity(), PlayerOwner, ParentalControlContract.ComponentManagerView {

    /**
     * Looked up only on non-TV layouts, so code that reads it must check isInitialized first, as
     * the message collector does.
     */
    private lateinit var coordinatorLayout: CoordinatorLayout
    /**
     * Built in initView from the content frame, shutter and subtitle view, and handed to
     * presenter.releasePlayer on finish, new intents and visible-behind cancellation.
     */
    override lateinit var componentListener: ComponentListener
    private lateinit var debugPanel: View
    private lateinit var tvDebug: TextView
    /**
     * Looked up without a null assertion, so every use goes through a safe call.
     */
    private var videoQualityLabel: TextView? = null
    /**
     * Read once in onCreate from player preferences. While false, updateVideoQualityLabel only
     * hides the label.
     */
    private var showVideoQuality = false
    private lateinit var zappingToast: ZappingToast

    /**
     * While true, updateOverlay also starts the close timer and shows PAW_OVERLAY next to the
     * default overlay, and hideContentOverlay calls onHidden on it.
     */
    protected var pawBannerActive = false

    override var paywallVisibilityStatus: PaywallBannerPlayerView.PaywallVisibilityStatus =
        PaywallBannerPlayerView.PaywallVisibilityStatus.SMALL_BANNER

    /**
     * Keys are type strings such as DEFAULT_OVERLAY, TRAILER_OVERLAY, ADS_OVERLAY,
     * WATCH_NEXT_OVERLAY, PARENTAL_CONTROL_OVERLAY, PAW_OVERLAY and PREMIUM_CTA_OVERLAY. A missing
     * key yields null, and the show and remove helpers accept null, so absent overlays are skipped
     * silently.
     */
    protected val overlays: HashMap<String, BaseOverlayFragment> = HashMap()

    val playerViewModel: MessageViewModel by viewModel()
    override val playerOverlayViewModel: PlayerOverlayViewModel by inject()
    private val playerPolicy: PlayerPolicy by inject()
    private val appInfos: AppInfos by inject()
    private val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase by inject()

    /**
     * All three work together: each tickle reposts the runnable 5000 ms later, and
     * hideContentOverlay and onStop cancel it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val hideControlsRunnable: Runnable = Runnable { hideContentOverlay() }
    private val autoHideDelayMs = 5000L
    /**
     * Shared by the PiP actions that send the broadcast and the receiver that handles it, so both
     * sides must keep the same action and extra key.
     */
    private val ACTION_MEDIA_CONTROL = "media_control"
    private val EXTRA_OPERATION = "operation"

    private val CONTROL_TYPE_PLAY_PAUSE = "play_pause"
    private val CONTROL_TYPE_REWIND = "rewind"
    private val CONTROL_TYPE_FORWARD = "forward"

    /**
     * Each PiP action gets a distinct request code so its PendingIntent stays separate from the
     * others. Play and pause alternate with playWhenReady.
     */
    private val REQUEST_PLAY = 2
    private val REQUEST_PAUSE = 5
    private val REQUEST_REWIND = 3
    private val REQUEST_FORWARD = 4

    /**
     * At most one receiver is held. It is replaced on entering PiP and cleared by
     * unregisterPipReceiver.
     */
    private var pipReceiver: BroadcastReceiver? = null

    /**
     * When true, it skips the deep-link launch, the loading of a new intent, and the automatic
     * initializePlayer in onResume and (except on Amazon devices) onStart.
     */
    private var skipAutoInit = false

    override lateinit var dataRepository: PlayerDataRepository

    override lateinit var presenter: PlayerPresenter

    override var audioManager: AudioManager? = null
    /**
     * Set by showOverlayFragment: true when the overlay it last attached was the watch-next
     * overlay, false for any other.
     */
    override var hasWatchNextBeenDisplayed = false

    override lateinit var surfaceView: SurfaceView

    protected lateinit var ivShutter: ImageView
    private lateinit var ivSplash: ImageView

    /**
     * Set through enableSeek, and read only when building PiP actions to decide whether rewind and
     * forward buttons appear.
     */
    protected var seekEnabled = false
        private set

    companion object {
        private val TAG = BasePlayerActivity::class.java.simpleName
    }

    /**
     * Writes empty values to the user cache's token override and to the view model's player
     * message. Every path that ends or replaces playback calls it after releasing the player.
     */
    private fun clearPlayerSession() {
        UserCache.setTokenOverride("")

        playerViewModel.setPlayerMessage("")
    }

    /**
     * Order matters: the repository and presenter must exist before initView, whose coroutine
     * writes to both, and initView must run before surfaceView is touched because it is lateinit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataRepository = PlayerDataRepositoryImpl()
        presenter = PlayerPresenterImpl(this, dataRepository)
        // Restores the serialized player config saved under player_param before any data
        // retrieval.
        if (savedInstanceState != null && savedInstanceState.containsKey("player_param")) {
            dataRepository.playerParams = ActionSerializer.deserialize(
                savedInstanceState.getString("player_param"),
                PlayerConfig::class.java
            )
        }
        showVideoQuality = PlayerPreferences.isVideoQualityEnabled(this)
        PlayerSessionTracker.reset()
        initView()
        // Marks the surface as secure, so the system keeps its content out of screenshots and
        // non-secure displays.
        surfaceView.setSecure(true)

        // Chooses one of three sources. With no player_param extra, the deep link in the intent
        // data is used. With the extra and no saved state, the intent extras are used. With both,
        // the saved state is used.
        val playerParamJson = intent?.extras?.getString("player_param")
        if (playerParamJson == null) {
            if (!skipAutoInit) {
                val data = intent.data
                val type = data?.getQueryParameter("type")
                val id = data?.getQueryParameter("id")
                // For a URI ending in ?type=a&id=b, the handler gets "a" and "b". A missing
                // parameter or missing data passes null.
                DeepLinkHandler.openPlayerLink(this, type, id, PlayerLauncher.getLaunchOrigin(this))
            }
        } else if (savedInstanceState == null) {
            Logger.d("retrieveData from getIntent()")
            presenter.retrieveData(intent.extras ?: Bundle(), false)
        } else {
            Logger.d("retrieveData from savedInstanceState")
            presenter.retrieveData(savedInstanceState, false)
        }

        // The overlay is often not loaded yet at this point, in which case the page is tracked
        // with null metadata.
        TrackPageTracker.track(TrackPage("player", dataRepository.playerOverlay?.let { MetadataMapper.overlayMetadata(it) }))

        // Collected only while at least STARTED, so emissions reach only the overlays registered
        // in the current start cycle.
        dataRepository.frictionFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { friction ->
                overlays.values.forEach { it.observeFriction(friction, lifecycleScope) }
            }
            .launchIn(lifecycleScope)

        // Each player message becomes a snackbar on the coordinator layout. On TV that layout is
        // never looked up, so messages are dropped there.
        playerViewModel.playerMessageFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { message ->
                if (!::coordinatorLayout.isInitialized) return@onEach
                SnackbarFactory.make(
                    coordinatorLayout,
                    SnackbarModel.WithAction(message.message, { message.actionLabel }, message.backendAction, {})
                )?.show()
            }
            .launchIn(lifecycleScope)
    }

    private fun initView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // From Android P on, the content may extend into display-cutout areas along the short
        // edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // The TV and mobile layouts differ. The TV one is used without a coordinator layout.
        setContentView(if (HardwareUtils.isTv(this)) R.layout.activity_player_tv else R.layout.activity_player)
        val contentFrame = findViewById<AspectRatioFrameLayout>(R.id.contentFrame)!!
        contentFrame.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        ivShutter = findViewById<ImageView>(R.id.ivShutter)!!
        ivSplash = findViewById<ImageView>(R.id.ivSplash)!!
        surfaceView = findViewById<SurfaceView>(R.id.surfaceView)!!
        if (!HardwareUtils.isTv(this)) {
            coordinatorLayout = findViewById<CoordinatorLayout>(R.id.coordinatorLayout)!!
        }
        componentListener = ComponentListener(
            contentFrame,
            ivShutter,
            findViewById<View>(R.id.subtitleView) as SubtitleView
        )
        debugPanel = findViewById<View>(R.id.debugPanel)!!
        zappingToast = findViewById<ZappingToast>(R.id.zappingToast)!!
        tvDebug = findViewById<TextView>(R.id.tvDebug)!!
        videoQualityLabel = findViewById(R.id.videoQualityLabel)

        // The flag check suspends, so the debug panel keeps its layout visibility and the
        // presenter has no debug helper until the coroutine resumes.
        lifecycleScope.launch {
            val showDebugLayout = isFeatureFlagEnabledUseCase(FeatureFlagEntity.PLAYER_DEBUG_LAYOUT)
            dataRepository.showDebugLayout = showDebugLayout
            debugPanel.visibility = if (showDebugLayout) View.VISIBLE else View.GONE
            presenter.setDebugLayerHelper(DebugLayerHelper(tvDebug))
        }
    }

    /** Back first closes the debug panel when it is shown. */
    protected fun dismissDebugPanel(): Boolean {
        if (debugPanel.visibility != View.VISIBLE) return false
        debugPanel.visibility = View.GONE
        return true
    }

    /**
     * Releases the player with the exit reason and clears the session before the activity actually
     * finishes.
     */
    override fun finish() {
        presenter.releasePlayer(componentListener, "exit_player")
        clearPlayerSession()
        super.finish()
    }

    /**
     * Public entry point that simply delegates to finish, so the same release and cleanup run.
     */
    fun closeActivity() {
        finish()
    }

    /**
     * The PiP receiver is unregistered first so no broadcast reaches a released presenter. Then
     * the player is released and closed, and the shared stream cache is dropped.
     */
    override fun onDestroy() {
        unregisterPipReceiver()
        presenter.releasePlayer()
        clearPlayerSession()
        presenter.closePlayer("close the player")

        LoadStreamAsyncTaskCache.release()

        super.onDestroy()
    }

    /**
     * The default back handling runs first. If the parental-control overlay is still attached
     * afterwards, the whole player is closed.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (overlays["PARENTAL_CONTROL_OVERLAY"]?.isAdded == true) {
            finish()
        }
    }

    /**
     * Playback is stopped and the session cleared when the system withdraws visible-behind
     * permission.
     */
    override fun onVisibleBehindCanceled() {
        presenter.releasePlayer(componentListener, "none")
        clearPlayerSession()
        super.onVisibleBehindCanceled()
    }

    @SuppressLint("MissingSuperCall")
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        // Every step is inside try, so any exception while switching modes is only logged.
        try {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
            // Overlays are adjusted before the receiver is swapped, so entering PiP first hides
            // the ads and content overlays.
            updateOverlaysForPipMode(isInPictureInPictureMode)

            if (isInPictureInPictureMode) {
                // Handles the media controls shown in the PiP window
                val receiver = object : BroadcastReceiver() {
                    // Broadcasts with another action are ignored. Unknown operations fall through
                    // the when without effect.
                    override fun onReceive(context: Context, intent: Intent) {
                        if (ACTION_MEDIA_CONTROL != intent.action) {
                            return
                        }

                        when (intent.getStringExtra(EXTRA_OPERATION)) {
                            CONTROL_TYPE_PLAY_PAUSE -> {
                                presenter.controller.togglePlayPause()
                                // Rebuilt after the toggle so the play/pause button shows the icon
                                // matching the new playWhenReady value. Rewind and forward leave
                                // the actions untouched.
                                val actions = createPipAction()
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    setPictureInPictureParams(
                                        PictureInPictureParams.Builder().setActions(actions)
                                            .build()
                                    )
                                }
                            }

                            CONTROL_TYPE_REWIND -> presenter.controller.rewind()

                            CONTROL_TYPE_FORWARD -> presenter.controller.fastForward()
                        }
                    }
                }
                // Any earlier receiver is unregistered before the new one is stored, so repeated
                // PiP entries never leave two registered.
                unregisterPipReceiver()
                pipReceiver = receiver

                // From Android 13 on, registration passes RECEIVER_NOT_EXPORTED so only broadcasts
                // from this app reach it. The action intents also target this package explicitly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    registerReceiver(
                        receiver,
                        IntentFilter(ACTION_MEDIA_CONTROL),
                        Context.RECEIVER_NOT_EXPORTED
                    )
                else
                    registerReceiver(receiver, IntentFilter(ACTION_MEDIA_CONTROL))
            } else {
                unregisterPipReceiver()
            }
        } catch (e: Exception) {
            Logger.e(e, "Exception during picture in picture")
        }
    }

    /**
     * unregisterReceiver throws for a receiver that is not registered; that is only logged, and the
     * finally block clears the reference either way, so leaving PiP twice is harmless.
     */
    private fun unregisterPipReceiver() {
        try {
            pipReceiver?.let { unregisterReceiver(it) }
        } catch (e: IllegalArgumentException) {
            Logger.e(e, "Exception during picture in picture")
        } finally {
            pipReceiver = null
        }
    }

    /**
     * Loads data from the restored bundle again, even though onCreate may already have read the
     * same bundle.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        Logger.i("onRestoreInstanceState")
        super.onRestoreInstanceState(savedInstanceState)
        presenter.retrieveData(savedInstanceState, false)
    }

    /**
     * Replaces the current playback. It drops the parental overlay, releases the player and clears
     * the session before loading the new intent, and resets the default overlay state even when
     * loading is skipped.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger.i("onNewIntent")
        removeParentalControlOverlay()

        presenter.releasePlayer(componentListener, "none")

        clearPlayerSession()

        if (!skipAutoInit) {
            intent.extras?.let {
                // Extras are read with the flag set to true here, while onCreate and
                // onRestoreInstanceState pass false. An intent without extras loads nothing new,
                // but tracking and initialization still run.
                presenter.retrieveData(it, true)
            }

            presenter.trackNewStream()
            presenter.initializePlayer()
        }

        resetDefaultOverlayState()
    }

    /**
     * Copies the controller's position into the player params. When params are null, nothing is
     * stored.
     */
    override fun onPause() {
        super.onPause()

        presenter.removeCallbacks()

        dataRepository.playerParams?.position = presenter.controller.position
    }

    /**
     * Each overlay's tile listener is unregistered and its fragment removed before the map is
     * cleared. onStart re-registers listeners for whatever initOverlays puts back.
     */
    override fun onStop() {
        overlays.entries.forEach {
            it.run {
                value.let { overlay ->
                    TilePushHub.removeTileListener(overlay.getTileListener())
                    removeOverlay(overlay)
                }
            }
        }

        // Cancel pending hideContentOverlay
        mainHandler.removeCallbacks(hideControlsRunnable)

        // Clear all overlays
        overlays.clear()

        presenter.trackAppStopped()
        super.onStop()
    }

    /**
     * initOverlays must run before the listener loop below so the new overlays get tile listeners.
     * The player starts here on Amazon devices or above API 23, and otherwise in onResume.
     */
    override fun onStart() {
        super.onStart()
        initOverlays()
        if (HardwareUtils.isAmazonDevice || (Build.VERSION.SDK_INT > 23 && !skipAutoInit)) {
            presenter.initializePlayer()
        }
        overlays.entries.forEach {
            it.run {
                value.let { overlay ->
                    TilePushHub.addTileListener(overlay.getTileListener(), this@BasePlayerActivity, appInfos)
                }
            }
        }
    }

    /**
     * Every overlay hears about the track change. The shutter is shown when video is disabled but
     * is not hidden here when video returns.
     */
    override fun onTrackChanged(trackManager: TrackManager?, isVideoEnabled: Boolean) {
        overlays.entries.forEach {
            it.run {
                value.let { overlay ->
                    overlay.onTrackChanged(trackManager)
                }
            }
        }
        if (!isVideoEnabled) {
            showIvShutter()
        }
    }

    /**
     * Counterpart of onStart: at API 23 and below, the player is initialized on every resume
     * unless auto-init is skipped.
     */
    override fun onResume() {
        super.onResume()
        // On API 23 and below the player is initialized on resume
        if (Build.VERSION.SDK_INT <= 23 && !skipAutoInit) {
            presenter.initializePlayer()
        }
    }

    /**
     * The splash key is removed from the bundle before the null check, so a bundle shows its
     * splash at most once even when it fails to deserialize. A valid splash turns off autoplay,
     * loads the image with the player logo as the drawable argument, and lets the presenter hide
     * it after the splash duration.
     */
    override fun displaySplashIfAny(bundle: Bundle?) {
        if (bundle == null || !bundle.containsKey("splash")) return

        val json = bundle.getString("splash")
        val splash = ActionSerializer.deserialize(json, AssetResponse.Splash::class.java)
        bundle.remove("splash")
        splash ?: return

        presenter.setShouldAutoPlay(false)
        ivSplash.visibility = View.VISIBLE
        ivSplash.loadImage(splash.url, R.drawable.ic_player_logo)
        presenter.hideSplash(ivSplash, splash.duration)
    }

    /**
     * Forwards the enabled state to every registered overlay, whether or not it is attached.
     */
    override fun enableControls(enable: Boolean) {
        overlays.entries.forEach {
            it.run {
                value.let { overlay ->
                    overlay.enableControls(enable)
                }
            }
        }
    }

    /**
     * Only records the flag. It takes effect the next time PiP actions are built.
     */
    override fun enableSeek(enableSeek: Boolean) {
        seekEnabled = enableSeek
    }

    /**
     * Only the first result is checked. An empty result array, as for a cancelled request, counts
     * as denied and closes the player after a toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.initializePlayer()
        } else {
            ToastManager.showShortResource(R.string.player_permission_required)
            presenter.closePlayer("Permission denied onRequestPermissionsResult")
        }
    }

    /**
     * Ads overlay implementation
     */
    private fun showAdsOverlay() {
        // Does nothing when no ads overlay is registered, because showOverlayFragment ignores
        // null.
        val fragment = overlays["ADS_OVERLAY"]
        showOverlayFragment(fragment)
    }

    private fun hideAdsOverlay() {
        removeOverlay(overlays["ADS_OVERLAY"])
    }

    /**
     * Only a ContentMobileOverlay default overlay is handled. The policy is reset when it was not
     * yet initialized, and the overlay is then always marked uninitialized.
     */
    private fun resetDefaultOverlayState() {
        val overlay = overlays["DEFAULT_OVERLAY"] as? ContentMobileOverlay ?: return
        if (!overlay.isInitialized()) {
            playerPolicy.reset()
        }
        overlay.setInitialized(false)
    }

    private fun removeParentalControlOverlay() {
        removeOverlay(overlays["PARENTAL_CONTROL_OVERLAY"])
    }

    /**
     * The menu, PIN and level callbacks all open the given URL through openWebUrl.
     */
    override fun showParentalControlMenu(url: String) {
        openWebUrl(url)
    }

    override fun manageParentalControlPin(url: String) {
        openWebUrl(url)
    }

    override fun manageParentalControlLevel(url: String) {
        openWebUrl(url)
    }

    override fun openResetPassword() {
        // The navigators hold the forgotten-password screen under openAbout.
        App.getCrashReporter().openAbout(this)
    }

    /**
     * Closing simply detaches the parental overlay; playback is not resumed here.
     */
    override fun closeParentalControl() {
        removeParentalControlOverlay()
    }

    /**
     * Front Overlay ( content or trailer ) implementation
     */

    override fun showOverlay(overlayType: String) {
        showOverlayFragment(overlays[overlayType])
    }

    override fun hideOverlay(overlayType: String) {
        removeOverlay(overlays[overlayType])
    }

    /**
     * Hides ads and content together. The watch-next, parental, PAW and premium overlays are left
     * as they are.
     */
    override fun hideAllOverlays() {
        hideAdsOverlay()
        hideContentOverlay()
    }

    /**
     * Re-applies the overlay layout for the current PiP state, so callers get the same result as a
     * mode change.
     */
    override fun updateOverlays() {
        updateOverlaysForPipMode(isInPipMode())
    }

    /**
     * Assumes the watch-next entry is a WatchNextOverlay; the cast has no fallback. It refreshes
     * the views and stops the countdown.
     */
    override fun updateWatchNext() {
        overlays["WATCH_NEXT_OVERLAY"]?.let {
            it.updateViews()
            (it as WatchNextOverlay).setCountdownRunning(false)
        }
    }

    private fun isDefaultOverlayAdded() = isOverlayAdded("DEFAULT_OVERLAY")

    private fun isTrailerOverlayAdded() = isOverlayAdded("TRAILER_OVERLAY")

    /**
     * The toast is always rebound, but it pops up only for live content.
     */
    override fun updateAndTickleToast(overlay: PlayerOverlay) {
        zappingToast.bind(overlay)
        if (overlay.isLive()) {
            zappingToast.show()
        }
    }

    @Suppress("NestedBlockDepth")
    private fun updateOverlay(updateParams: Boolean) {
        hidePremiumCtaOverlay()
        val playerParams = dataRepository.playerParams
        val playerOverlay = dataRepository.playerOverlay

        if (PlayerConfig.isAds(playerParams)) {
            return
        }

        val trailerFragment = overlays["TRAILER_OVERLAY"]
        // Show trailer or content overlay
        if (PlayerConfig.isTrailer(playerParams)) {
            removeOverlay(overlays["DEFAULT_OVERLAY"])
            showOverlayFragment(trailerFragment)
            trailerFragment?.tickle()
        } else {
            if (pawBannerActive) {
                presenter.startCloseTimer()
                showOverlayFragment(overlays["PAW_OVERLAY"])
            }
            showOverlayFragment(overlays["DEFAULT_OVERLAY"])
            overlays["DEFAULT_OVERLAY"]?.tickle()
            removeOverlay(trailerFragment)
        }

        // Push new info to overlays
        if (updateParams) {
            // New overlay data and params reach only the visible one of trailer or default, and
            // only when both values are non-null.
            playerOverlay?.let {
                playerParams?.let {
                    if (PlayerConfig.isTrailer(it)) {
                        trailerFragment?.onOverlayChanged(playerOverlay)
                        trailerFragment?.onPlayerParamsChanged(it)
                    } else {
                        overlays["DEFAULT_OVERLAY"]?.onOverlayChanged(playerOverlay)
                        overlays["DEFAULT_OVERLAY"]?.onPlayerParamsChanged(it)
                    }
                }
            }
        }
    }

    /**
     * Refreshes the overlays and restarts the 5000 ms hide timer. For presses at 0 s and 3 s, the
     * controls hide at 8 s. The argument is returned unchanged, so an input that reveals hidden
     * controls is consumed and one arriving while they show is not.
     */
    override fun tickleControls(controlsHidden: Boolean): Boolean {
        updateOverlay(false)
        mainHandler.removeCallbacks(hideControlsRunnable)
        mainHandler.postDelayed(hideControlsRunnable, autoHideDelayMs)

        return controlsHidden
    }

    @Suppress("ReturnCount")
    fun updateOverlaysOnInputEvent(event: InputEvent): Boolean {
        // The hidden state is checked against the overlay that matches the stream: trailer, then
        // ads, then the default content overlay.
        val consumed: Boolean
        val controlsHidden = if (PlayerConfig.isTrailer(dataRepository.playerParams)) {
            !isOverlayAdded("TRAILER_OVERLAY")
        } else if (PlayerConfig.isAds(dataRepository.playerParams)) {
            !isOverlayAdded("ADS_OVERLAY")
        } else {
            !isOverlayAdded("DEFAULT_OVERLAY")
        }
        // Retrieve key code if event is of type KeyEvent (dpad,back,etc.)
        val keyCode = if (event is KeyEvent) event.keyCode else KeyEvent.KEYCODE_UNKNOWN

        // Parental control and watch next overlays keep the input
        if (overlays["PARENTAL_CONTROL_OVERLAY"]?.isAdded == true) {
            return false
        }
        if (overlays["WATCH_NEXT_OVERLAY"]?.isAdded == true) {
            return false
        }

        // Reveal player overlays else check input for further actions
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                consumed = tickleControls(controlsHidden)
            }
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                consumed = tickleControls(controlsHidden)
            }
            KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP -> {
                consumed = tickleControls(controlsHidden)
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // On a live stream with controls hidden, a D-pad left zaps to the previous
                // channel. Any other case just reveals the controls.
                if (dataRepository.playerParams?.stream?.isLive == true &&
                    controlsHidden && event.isFromSource(InputDevice.SOURCE_DPAD)
                ) {
                    presenter.previous("updateOverlayOnInputEvent(): KeyEvent: $keyCode")
                    consumed = true
                } else {
                    consumed = tickleControls(controlsHidden)
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // Mirror of the left key: the same conditions zap to the next channel through the
                // controller.
                if (dataRepository.playerParams?.stream?.isLive == true &&
                    controlsHidden && event.isFromSource(InputDevice.SOURCE_DPAD)
                ) {
                    presenter.controller.next("Load next channel")
                    consumed = true
                } else {
                    consumed = tickleControls(controlsHidden)
                }
            }
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                // Back during ads closes the player outright. With controls hidden it is left to
                // the activity. Otherwise it only strips the content, trailer and watch-next
                // overlays and is consumed.
                if (PlayerConfig.isAds(dataRepository.playerParams)) {
                    consumed = true
                    finish()
                } else {
                    if (controlsHidden) {
                        consumed = false
                    } else {
                        consumed = true
                        removeOverlay(overlays["DEFAULT_OVERLAY"])
                        removeOverlay(overlays["TRAILER_OVERLAY"])
                        removeOverlay(overlays["WATCH_NEXT_OVERLAY"])
                    }
                }
            }
            // Other key events are not consumed
            else -> return false
        }

        return consumed
    }

    /**
     * Delegates only while the default overlay is attached. enableAutoHide below uses the same
     * guard.
     */
    override fun disableAutoHide() {
        if (isDefaultOverlayAdded()) {
            overlays["DEFAULT_OVERLAY"]?.disableAutoHide()
        }
    }

    override fun enableAutoHide() {
        if (isDefaultOverlayAdded()) {
            overlays["DEFAULT_OVERLAY"]?.enableAutoHide()
        }
    }

    /**
     * Each progress tick may bring up the watch-next overlay and then refreshes every overlay's
     * views.
     */
    override fun updateProgress(positionMs: Long) {
        showWatchNextEpisodeIfNeeded(positionMs)
        updateViews()
    }

    /**
     * Shows watch-next only when the activity is alive and the overlay is neither attached nor
     * dismissed. The parental and ads overlays must both be registered and detached, the presenter
     * must allow it at this position, and playback must not have ended.
     */
    override fun showWatchNextEpisodeIfNeeded(positionMs: Long) {
        if (!isAliveActivity()) {
            return
        }
        val watchNextOverlay = overlays["WATCH_NEXT_OVERLAY"] as? WatchNextOverlay ?: return

        if (watchNextOverlay.isAdded || watchNextOverlay.dismissed) {
            return
        }

        val parentalControlOverlay = overlays["PARENTAL_CONTROL_OVERLAY"]
        val adsOverlay = overlays["ADS_OVERLAY"]
        if (parentalControlOverlay != null && !parentalControlOverlay.isAdded &&
            adsOverlay != null && !adsOverlay.isAdded &&
            presenter.canShowWatchNext(positionMs) &&
            presenter.controller.playbackState != Player.STATE_ENDED
        ) {
            showOverlayFragment(watchNextOverlay)
        }
    }

    /**
     * Returns false without touching the overlays when no next episode is known. Otherwise the
     * content and PAW overlays give way to watch-next.
     */
    override fun showNextEpisodeForEndOfStream(): Boolean {
        if (dataRepository.watchNextEpisode == null) {
            return false
        }
        removeOverlay(overlays["DEFAULT_OVERLAY"])
        removeOverlay(overlays["PAW_OVERLAY"])
        showOverlayFragment(overlays["WATCH_NEXT_OVERLAY"])
        return true
    }

    /**
     * Returns true only when an attached watch-next overlay was dismissed, so callers can treat
     * the input as handled.
     */
    fun dismissWatchNextOverlay(): Boolean {
        val watchOverlay: WatchNextOverlay =
            overlays["WATCH_NEXT_OVERLAY"] as? WatchNextOverlay ?: return false
        if (watchOverlay.isAdded) {
            watchOverlay.dismiss()
            return true
        }
        return false
    }

    /**
     * Reads Chrome OS detection from the injected device info.
     */
    override val isChromeBook: Boolean
        get() = appInfos.deviceInfos.isChromeOs

    /**
     * The presenter receives this activity together with the error and decides how to handle it.
     */
    override fun handleError(playerError: PlayerError) {
        presenter.handleError(this, playerError)
    }

    override fun showIvShutter() {
        ivShutter.visibility = View.VISIBLE
    }

    override fun hideIvShutter() {
        ivShutter.visibility = View.GONE
    }

    override fun showPremiumCta(action: Action) {
        showPremiumCtaOverlay(action)
    }

    /**
     * The CTA is skipped while the default or parental overlay is attached. Otherwise it is
     * attached if needed and always handed the action, so a repeated call updates an attached CTA.
     */
    private fun showPremiumCtaOverlay(action: Action) {
        val defaultOverlay = overlays["DEFAULT_OVERLAY"]
        val contentOverlay = overlays["DEFAULT_OVERLAY"]
        val parentalControlOverlay = overlays["PARENTAL_CONTROL_OVERLAY"]
        if (defaultOverlay?.isAdded == true || contentOverlay?.isAdded == true || parentalControlOverlay?.isAdded == true) return

        val premiumCtaOverlay: PremiumCTAOverlay? =
            overlays["PREMIUM_CTA_OVERLAY"] as? PremiumCTAOverlay

        if (premiumCtaOverlay == null || !premiumCtaOverlay.isAdded) {
            showOverlayFragment(premiumCtaOverlay)
        }
        premiumCtaOverlay?.showPremiumCta(action)
    }

    /**
     * onHidden is called whenever a CTA overlay is registered, even if it was not attached.
     */
    private fun hidePremiumCtaOverlay() {
        val premiumCtaOverlay = overlays["PREMIUM_CTA_OVERLAY"]
        if (premiumCtaOverlay?.isAdded == true) {
            removeOverlay(premiumCtaOverlay)
        }
        premiumCtaOverlay?.onHidden()
    }

    override fun askForPassword(url: String) {
        openWebUrl(url)
    }

    /**
     * Ignored while the parental overlay is already attached. Otherwise it stores the PIN and the
     * current music volume (null without an audio manager), pauses playback and shows the parental
     * overlay.
     */
    override fun pinInput(pinInput: String) {
        val parentalControlOverlay = overlays["PARENTAL_CONTROL_OVERLAY"]
        if (parentalControlOverlay?.isAdded == true) return

        val streamVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
        dataRepository.pinInput = pinInput
        dataRepository.streamVolume = streamVolume

        presenter.pause()
        showOverlayFragment(overlays["PARENTAL_CONTROL_OVERLAY"])
    }

    /**
     * On Android O and later, PiP starts with a 16:9 ratio and the custom actions. On N it starts
     * without parameters. Older versions only log. Both entry paths then hide the content and ads
     * overlays.
     */
    override fun pip() {
        if (!FeatureFlags.isPipSupported()) {
            Logger.d("PiP not supported")
            return
        }

        val sdk = Build.VERSION.SDK_INT
        if (sdk >= Build.VERSION_CODES.O) {
            val actions = createPipAction()
            enterPictureInPictureMode(
                PictureInPictureParams
                    .Builder()
                    .setAspectRatio(Rational.parseRational("16:9"))
                    .setActions(actions)
                    .build()
            )
            hideContentOverlay()
            hideAdsOverlay()
        } else if (sdk >= Build.VERSION_CODES.N) {
            enterPictureInPictureMode()
            hideContentOverlay()
            hideAdsOverlay()
        } else {
            Logger.d("Android version $sdk is not supported for PiP")
        }
    }

    /**
     * The PAW overlay is notified only when the default overlay was attached and the banner is
     * active. The pending auto-hide is cancelled in every case.
     */
    override fun hideContentOverlay() {
        if (isDefaultOverlayAdded()) {
            if (pawBannerActive) overlays["PAW_OVERLAY"]?.onHidden()

            removeOverlay(overlays["DEFAULT_OVERLAY"])
            removeOverlay(overlays["DEFAULT_OVERLAY"])
        }

        if (isTrailerOverlayAdded()) {
            removeOverlay(overlays["TRAILER_OVERLAY"])
        }

        // Cancel pending hideContentOverlay
        mainHandler.removeCallbacks(hideControlsRunnable)
    }

    /**
     * Same effect as dismissDebugPanel: returns true only if it actually hid a visible panel.
     */
    protected fun hideDebugPanel(): Boolean {
        if (debugPanel.visibility == View.VISIBLE) {
            debugPanel.visibility = View.GONE
            return true
        }
        return false
    }

    /**
     * Flips visibility without consulting the debug feature flag used in initView.
     */
    override fun toggleDebug() {
        if (debugPanel.visibility == View.VISIBLE) {
            debugPanel.visibility = View.GONE
        } else {
            debugPanel.visibility = View.VISIBLE
        }
    }

    /**
     * Every parental-control and password URL goes through the crash reporter's openLink with this
     * activity.
     */
    private fun openWebUrl(url: String) {
        App.getCrashReporter().openLink(this, url)
    }

    /**
     * Unregistered types count as not attached.
     */
    override fun isOverlayAdded(overlayTpe: String): Boolean {
        return overlays[overlayTpe]?.isAdded ?: false
    }

    /**
     * Registering under an existing key replaces the map entry; the previous fragment is not
     * removed from the fragment manager here.
     */
    override fun addOverlay(overlayType: String, overlay: BaseOverlayFragment) {
        overlays[overlayType] = overlay
    }

    fun showOverlayFragment(overlayFragment: BaseOverlayFragment?) {
        // Check if not already added
        if (overlayFragment == null || !overlayFragment.isAdded) {
            // Fragment has never been shown
            val lifeCycleState = overlayFragment?.lifecycle?.currentState
            if (lifeCycleState == Lifecycle.State.INITIALIZED) {
                // commitNow makes isAdded true before this returns, so checks made right after see
                // the overlay. Allowing state loss lets this run after the state has been saved.
                supportFragmentManager.beginTransaction().add(
                    R.id.overlayContainer,
                    overlayFragment as Fragment
                ).commitNowAllowingStateLoss()

                if (overlayFragment is WatchNextOverlay) {
                    hasWatchNextBeenDisplayed = true
                } else {
                    hasWatchNextBeenDisplayed = false
                }
            }
        }
    }

    /**
     * Unlike showing, removal is committed asynchronously, so isAdded can stay true until the
     * transaction runs.
     */
    fun removeOverlay(overlay: BaseOverlayFragment?) {
        overlay ?: return
        supportFragmentManager
            .beginTransaction()
            .remove(overlay)
            .commitAllowingStateLoss()
    }

    /**
     * Refreshes every registered overlay, whether or not it is attached.
     */
    override fun updateViews() {
        overlays.values.forEach { it.updateViews() }
    }

    override fun updateVideoQualityLabel(trackFormat: Format?) {
        if (!showVideoQuality) {
            videoQualityLabel?.visibility = View.GONE
            return
        }

        trackFormat?.let { frmt ->
            videoQualityLabel?.let {
                it.setTextOrGone("${frmt.width}x${frmt.height} " +
                        "(${"%.1f".format(frmt.bitrate / 1_000_000f)}MB) @${frmt.frameRate}fps")
            }
        } ?: run {
            videoQualityLabel?.visibility = View.GONE
        }
    }

    /**
     * Starts both the paywall and close timers on the presenter; stopPaywallTimers below stops the
     * same pair.
     */
    protected fun startPaywallTimers() {
        presenter.startPaywallTimer()
        presenter.startCloseTimer()
    }

    protected fun stopPaywallTimers() {
        presenter.stopPaywallTimer()
        presenter.stopCloseTimer()
    }

    /**
     * Entering PiP hides ads and content. Outside PiP, ads configs show only the ads overlay.
     * Otherwise, with no zapping toast, the content overlay is refreshed with new params. With the
     * toast visible, all overlays are hidden and just fed params and overlay data, and the
     * watch-next binding runs only when both are present.
     */
    private fun updateOverlaysForPipMode(isInPipMode: Boolean) {
        val params = dataRepository.playerParams
        if (isInPipMode) {
            hideAdsOverlay()
            hideContentOverlay()
        } else {
            if (PlayerConfig.isAds(params)) {
                hideContentOverlay()
                showAdsOverlay()
            } else {
                if (!zappingToast.isVisible) {
                    hideAdsOverlay()
                    updateOverlay(true)
                } else {
                    hideAllOverlays()
                    params ?: return
                    val playerOverlay = dataRepository.playerOverlay ?: return
                    overlays.values.forEach {
                        it.onPlayerParamsChanged(params)
                        it.onOverlayChanged(playerOverlay)
                    }
                    presenter.bindWatchNext()
                }
            }
        }
    }

    /**
     * Returns no actions below Android O. On-demand streams with null params or PiP allowed get
     * play/pause, plus rewind and forward when seeking is enabled. Live and PiP-disallowed streams
     * get a single logo action.
     */
    private fun createPipAction(): List<RemoteAction> {
        val isLive = presenter.controller.isLiveStream()
        val sdk = Build.VERSION.SDK_INT
        if (sdk < Build.VERSION_CODES.O) {
            return emptyList()
        }
        if (!isLive) {
            val playerParams = dataRepository.playerParams
            if (playerParams == null || playerParams.isPipAllowed()) {
                // The icon shows the action a tap will perform: pause while playing, play while
                // paused.
                val icon: Icon = if (presenter.controller.playWhenReady) {
                    Icon.createWithResource(this, PipDrawableIds.pause)
                } else {
                    Icon.createWithResource(this, PipDrawableIds.play)
                }

                // Limited to this package so the broadcast reaches only this app's receiver.
                val intent = Intent(ACTION_MEDIA_CONTROL).apply {
                    setPackage(packageName)
                }
                val requestId = if (presenter.controller.playWhenReady) REQUEST_PAUSE else REQUEST_PLAY

                val actions = ArrayList<RemoteAction>()
                if (seekEnabled) {
                    actions.add(
                        RemoteAction(
                            Icon.createWithResource(this, PipDrawableIds.rewind),
                            "",
                            "",
                            PendingIntent.getBroadcast(
                                this,
                                REQUEST_REWIND,
                                intent.putExtra(EXTRA_OPERATION, CONTROL_TYPE_REWIND),
                                if (sdk >= Build.VERSION_CODES.S) {
                                    // The seek actions use FLAG_MUTABLE from Android S on. Before
                                    // S they use FLAG_UPDATE_CURRENT.
                                    PendingIntent.FLAG_MUTABLE
                                } else {
                                    PendingIntent.FLAG_UPDATE_CURRENT
                                }
                            )
                        )
                    )
                }

                actions.add(
                    RemoteAction(
                        icon,
                        "",
                        "",
                        PendingIntent.getBroadcast(
                            this,
                            requestId,
                            intent.putExtra(EXTRA_OPERATION, CONTROL_TYPE_PLAY_PAUSE),
                            if (sdk >= Build.VERSION_CODES.S) {
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                            } else {
                                PendingIntent.FLAG_UPDATE_CURRENT
                            }
                        )
                    )
                )

                if (seekEnabled) {
                    actions.add(
                        RemoteAction(
                            Icon.createWithResource(this, PipDrawableIds.forward),
                            "",
                            "",
                            PendingIntent.getBroadcast(
                                this,
                                REQUEST_FORWARD,
                                intent.putExtra(EXTRA_OPERATION, CONTROL_TYPE_FORWARD),
                                if (sdk >= Build.VERSION_CODES.S) {
                                    PendingIntent.FLAG_MUTABLE
                                } else {
                                    PendingIntent.FLAG_UPDATE_CURRENT
                                }
                            )
                        )
                    )
                }
                return actions
            }
        }
        // Fallback logo action, tinted with the PiP icon color. Its PendingIntent wraps an empty
        // Intent, so the receiver never sees a media-control action from it.
        return listOf(
            RemoteAction(
                Icon.createWithResource(this, R.drawable.ic_player_logo)
                    .apply {
                        setTint(ContextCompat.getColor(this@BasePlayerActivity,
                            ResourceIds.pipIconTint))
                    },
                "", "",
                PendingIntent.getBroadcast(
                    this,
                    123,
                    Intent(),
                    if (sdk >= Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_IMMUTABLE
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    }
                )
            )
        )
    }

    /**
     * Needs cached stream data; without it nothing happens. The content resumes at contentPosition
     * after the midrolls, the cache is cleared before the new player intent is built, and nothing
     * starts if the launcher returns null.
     */
    override fun playMidrolls(midrolls: List<PlaybackStream>, contentPosition: Long) {
        LoadStreamAsyncTaskCache.let { cache ->
            val asset = cache.data ?: return
            asset.config.forcedStartPosition = contentPosition
            cache.clear()
            val intent = PlayerLauncher.createPlayerIntentNoStartOver(
                this@BasePlayerActivity,
                asset,
                midrolls,
                asset.ads
            ) ?: return
            startActivity(intent)
        }
    }

    /**
     * Every registered overlay learns about play/pause changes, whether or not it is attached.
     */
    override fun onStateChanged(playWhenReady: Boolean) {
        overlays.values.forEach {
            it.onStateChanged(playWhenReady)
        }
    }
}
