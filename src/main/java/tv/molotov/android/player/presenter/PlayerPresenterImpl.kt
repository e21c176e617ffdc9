/*
 * Runs a video player screen. It turns bundle data into repository state and builds the current
 * stream. When the stream has a license URL and the device supports DRM, it fetches DRM data
 * before creating the player. It also routes user commands to the controller. The inner
 * PlayerBaseImpl owns the ExoPlayer and reports playback events to PlayerTrackerCallback, which
 * passes them on to the beacon watcher, session tracker, midroll watcher and player helper.
 * Playlist moves go through switchStream, which releases the player, saves state to the activity
 * intent and builds the player again. initializePlayer does nothing until retrieveData or
 * playerParamsChanged has stored params, an overlay and a current stream.
 */
package tv.molotov.android.player.presenter

import android.app.Activity
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.dash.manifest.DashManifest

import java.util.Timer
import java.util.TimerTask

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import tv.molotov.android.player.BeaconWatcher
import tv.molotov.android.player.MidrollWatcher
import tv.molotov.android.player.BasePlayerController as PlayerBase
import tv.molotov.android.player.PlayerHelper
import tv.molotov.android.player.TrackManager
import tv.molotov.android.player.VideoSessionTracker
import tv.molotov.android.player.WatchNextCallback
import tv.molotov.android.player.data.PlayerDataRepository
import tv.molotov.android.player.owner.PlayerOwner
import tv.molotov.android.player.row.action.RecordAction
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.assets.domain.model.AssetEntity
import tv.molotov.model.InternalAd
import tv.molotov.model.action.Action
import tv.molotov.model.business.getChannelId
import tv.molotov.model.business.getStartOverAction
import tv.molotov.model.business.isLive
import tv.molotov.model.business.isSingleEpisode
import tv.molotov.model.player.DrmHolder
import tv.molotov.model.player.FrictionNetworkModel
import tv.molotov.model.player.PlayerActions
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.player.TrackFilter
import tv.molotov.model.player.VideoTrackerConfig
import tv.molotov.model.player.WatchNextEpisode
import tv.molotov.model.player.ad.EgenyResponse
import tv.molotov.model.response.AssetPaywallResponse
import tv.molotov.model.response.AssetResponse
import tv.molotov.network.api.ApiCalls
import tv.molotov.player.controller.ComponentListener
import tv.molotov.player.controller.PlayerCallback
import tv.molotov.player.controller.PlayerController
import tv.molotov.player.tracking.VideoTrackerCallback

import tv.molotov.android.utils.ActivityUtils
import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.FeatureFlags
import unnamed.AssetCallback
import unnamed.AssetLauncher
import unnamed.PeriodTimeUtils
import unnamed.DebugLayerHelper
import unnamed.VideoAnalyticsTracker as DefaultVideoTracker
import unnamed.PlayerPreferences as DevicePrefs
import tv.molotov.legacycore.HardwareUtils
import unnamed.DrmUtils
import unnamed.FrameRateHelper
import unnamed.MediaSourceCreator as HttpConfig
import unnamed.ActionSerializer
import unnamed.LoadingOverlay as LoadingDialog
import unnamed.Logger
import unnamed.PlaybackStream
import unnamed.PlayerError
import unnamed.PlayerLauncher
import unnamed.PlayerConfig
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter as PlayerSettings
import unnamed.AnalyticsTracker as PlayerTracking
import unnamed.PlayerErrors
import unnamed.R
import unnamed.StreamConfig
import unnamed.StreamTimeoutWatcher
import unnamed.ClientInfo as TrackerConfig
import tv.molotov.android.player.utils.MolotovUtils as UserAgentUtils
import unnamed.UserDataStore

/**
 * Implements the presenter interface and gets AppInfos and PlayerHelper lazily from Koin through
 * KoinComponent. The owner and repository passed in are exposed unchanged as public properties.
 */
class PlayerPresenterImpl(
    playerOwner: PlayerOwner,
    dataRepository: PlayerDataRepository
) : PlayerPresenter, KoinComponent {

    /**
     * Set once in init and handed to the player base, which reports playback events to it. This
     * class also calls it directly for start-over, audio, subtitle and closing events.
     */
    override lateinit var tracker: VideoTrackerCallback
    protected val playerBase: PlayerBase
    val playerOwner: PlayerOwner = playerOwner
    val dataRepository: PlayerDataRepository = dataRepository
    override lateinit var controller: PlayerController
    /**
     * One Handler serves the progress loop, the seek loop, the delayed restart after a stream
     * switch and the splash hide. removeCallbacks on it cancels only the runnable passed, so these
     * loops stop independently.
     */
    protected val handler: Handler = Handler()
    private var progressRunnable: Runnable? = null
    /**
     * Created eagerly. stopPaywallTimer cancels it and sets it to null. startPaywallTimer then
     * builds a new one, because a cancelled java.util.Timer rejects new tasks.
     */
    private var paywallTimer: Timer? = Timer()
    /**
     * Seconds left on the paywall countdown. Zero means no countdown is in progress, so
     * startPaywallTimer reloads it from the repository's paywall counter. The Timer thread
     * decrements it.
     */
    private var paywallDuration: Int = 0
    private var closeHandler: Handler? = Handler()
    private val appInfos: AppInfos by inject()
    private val playerHelper: PlayerHelper by inject()
    /**
     * Posted by switchStream for delayed-start streams. It refreshes the poster and watchers for
     * the new current stream before building the player. removeCallbacks() cancels a pending run.
     */
    private val restartRunnable: Runnable = Runnable {
        refreshControls()
        initializePlayer()
    }
    /**
     * Posted by startCloseTimer and removed by stopCloseTimer.
     */
    private val closeRunnable = Runnable {
        playerOwner.hideSmallPaywall()
    }
    private var beaconWatcher: BeaconWatcher? = null
    protected var videoSessionTracker: VideoSessionTracker? = null
        private set
    private var timeoutWatcher: StreamTimeoutWatcher? = null
    private var midrollWatcher: MidrollWatcher? = null
    /**
     * Holds the times of recent automatic restarts, at most three. restartPlayerAfterError uses it
     * to stop retrying automatically when restarts come too close together.
     */
    private val restartHistory: MutableList<RestartRecord> = ArrayList()
    /**
     * Computed once from the host activity. onStateChanged uses it to decide whether to apply the
     * video frame rate.
     */
    private var isTablet: Boolean = HardwareUtils.isTablet(playerOwner.activity)

    /**
     * Order matters here: playerBase takes the tracker in its constructor, and controller is read
     * from playerBase. Each value must therefore exist before the next line runs.
     */
    init {
        tracker = createTracker()
        playerBase = createPlayerBase()
        controller = playerBase.controller
    }

    /**
     * Gives the session tracker the position in seconds, the player state and the stream's
     * metadata. It closes the player or shows a dialog when the tracker reports a blocking
     * condition.
     */
    private val sessionCallback: VideoSessionTracker.Callback = object : VideoSessionTracker.Callback {
        // Picks one of three cases, in order. A live DASH stream combines the period offset and
        // the in-period position, then adds vbegin. A live capture adds the overlay's start time.
        // Any other stream adds vbegin. Example: a live capture at 90 000 ms with startAt 1 000
        // 000 ms gives 90 + 1000 = 1090 s.
        override val playerPosition: Long get() {
            val params = dataRepository.playerParams
            val mediaStream = params?.getCurrentStream()
            val player = playerBase.getPlayer()
            // A live stream with no player or a non-DASH manifest falls through to the generic
            // paths below.
            if (mediaStream != null && mediaStream.isLive()) {
                val manifest = player?.currentManifest
                if (player != null && manifest is DashManifest) {
                    val position = PeriodTimeUtils.addDurationBeforePeriod(manifest, player.currentPeriodIndex, controller.getPosition())
                    // The combined position is in milliseconds. Dividing by 1000 gives seconds
                    // before vbegin is added, so 35 000 ms with vbegin 100 gives 135.
                    return position / 1000L + getVbegin(mediaStream)
                }
            }
            val position = controller.getPosition() / 1000
            if (mediaStream != null && mediaStream.isLiveCapture()) {
                val startAt = dataRepository.playerOverlay?.video?.getStartAtMs() ?: 0L
                return position + startAt / 1000L
            }

            // Both branches add vbegin. A zero or negative position reports vbegin alone: position
            // -2 with vbegin 100 gives 100, not 98.
            return if (position > 0) {
                position + getVbegin(mediaStream)
            } else getVbegin(mediaStream)
        }

        // Reads the vbegin URL parameter as a whole number. A missing stream, map, key or value
        // yields 0, and an unparsable value is logged and also yields 0. Integer.parseInt limits
        // it to the Int range before it is widened to Long.
        fun getVbegin(mediaStream: PlaybackStream?): Long {
            var vbegin = 0L
            mediaStream?.let {
                val map = mediaStream.urlParams
                if (map != null && map.containsKey("vbegin")) {
                    val vbeginString = map["vbegin"]
                    vbeginString?.let {
                        try {
                            vbegin = Integer.parseInt(vbeginString).toLong()
                        } catch (ex: Exception) {
                            Logger.error(ex, TAG, "Error while getting vbegin value")
                        }
                    }
                }
            }
            return vbegin
        }

        // Lets VideoSessionTracker map the play-when-ready flag and the raw playback state to its
        // own state string.
        override val playerState: String get() {
            return VideoSessionTracker.playerStateFor(
                    controller.getPlayWhenReady(),
                    controller.getPlaybackState())
        }

        // Returns an empty map when there are no params, no current stream or no extra params.
        override val streamMetadata: Map<String, String> get() =
            dataRepository.playerParams?.getCurrentStream()?.extraParams ?: emptyMap()

        override fun parentalControlRequired() {
            closePlayer("Parental control required")
        }

        override fun contentRatingError() {
            closePlayer("Content rating error")
        }

        // Releases the player first, so playback stops while the dialog is up. Every way of
        // dismissing the dialog, including OK, closes the player.
        override fun screenLimitReached() {
            val context = playerOwner.activity
            playerBase.releasePlayer(
                    playerOwner.componentListener,
                    "none"
            )

            AlertDialog.Builder(context, R.style.PlayerDialog)
                    .setTitle(R.string.screen_limit_title)
                    .setMessage(R.string.screen_limit_message)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener {
                        closePlayer("screenLimitReached dialog dismissed")
                    }
                    .setCancelable(true)
                    .show()
        }

        // Returns without releasing the player or showing anything when the activity is not
        // active. "Yes" relaunches the current overlay through apiCallback, which delivers a new
        // intent. "No" or cancelling closes the player.
        override fun screenTimeExceeded() {
            val context = playerOwner.activity
            if (!ActivityUtils.isActive(context)) {
                return
            }

            playerBase.releasePlayer(
                    playerOwner.componentListener,
                    "none"
            )

            AlertDialog.Builder(context, R.style.PlayerDialog)
                    .setTitle(R.string.still_watching_title)
                    .setMessage(R.string.still_watching_message)
                    .setPositiveButton(R.string.still_watching_yes) { _, _ ->
                        AssetLauncher.continueWatching(context, dataRepository.playerOverlay, apiCallback)
                    }
                    .setNegativeButton(R.string.still_watching_no) { _, _ -> closePlayer("User selected 'no' in screenTimeExceeded (still watching?) dialog") }
                    .setOnCancelListener { closePlayer("User canceled screenTimeExceeded (still watching?) dialog") }
                    .setCancelable(true)
                    .show()
        }

        override fun showPremiumCta(action: Action) {
            playerOwner.showPremiumCta(action)
        }
    }

    /**
     * Shared result handler for every asset launch in this class: channel, switch, start-over,
     * program change and continue-watching. Errors are shown on the activity. A loaded asset
     * becomes a player intent handed to the owner's onNewIntentInternal.
     */
    protected val apiCallback: AssetCallback = object : AssetCallback(playerOwner.activity) {
        override fun onError(apiError: ApiError) {
            super.showError(playerOwner.activity, apiError)
        }

        override fun onAssetLoaded(
            asset: AssetResponse,
            prerolls: List<InternalAd>,
            startOverAds: List<PlaybackStream>?,
            advertising: EgenyResponse?
        ) {
            // Dismisses the loading overlay shown during the request before the owner receives the
            // new intent.
            LoadingDialog.dismiss(playerOwner.activity)
            val intent = PlayerLauncher.createIntent(
                    playerOwner.activity,
                    asset,
                    prerolls,
                    startOverAds,
                    advertising
            )
            playerOwner.onNewIntentInternal(intent)
        }
    }

    /**
     * Tracks how the next episode was chosen ("autoplay" or "clicked"), then switches video only
     * when the episode carries an action. loadNextStream calls it with autoplay true when the
     * playlist has no next item.
     */
    override var watchNextCallback: WatchNextCallback = object : WatchNextCallback {
        override fun onSwitchVideo(watchNextEpisode: WatchNextEpisode, autoplay: Boolean) {
            PlayerTracking.trackWatchNext(
                    if (autoplay) "autoplay" else "clicked",
                    watchNextEpisode.metadata
            )
            watchNextEpisode.action?.let { action ->
                controller.switchVideo(
                        action.url,
                        action.metadata
                )
            }
        }

        override fun onDismissed(watchNextEpisode: WatchNextEpisode) {
            PlayerTracking.trackWatchNext("dismissed", watchNextEpisode.metadata)
        }
    }

    /**
     * NONE means no seek loop is running. startSeekLoop compares against this value to ignore
     * repeated requests for the same direction.
     */
    private var seekDirection: PlayerPresenter.SeekDirection =
        PlayerPresenter.SeekDirection.NONE
    /**
     * Repeats one rewind or fast-forward step every 250 ms until stopSeekLoop removes it. After
     * each step it rechecks the watch-next prompt and keeps the overlay visible.
     */
    private val seekRunnable = object: Runnable {
        private fun seek() {
            // With NONE, the step returns before touching the overlay. run still reposts itself,
            // so only removeCallbacks ends the loop.
            when(seekDirection) {
                PlayerPresenter.SeekDirection.REWIND -> controller.rewind()
                PlayerPresenter.SeekDirection.FAST_FORWARD -> controller.fastForward()
                else -> return
            }

            playerOwner.showWatchNextEpisodeIfNeeded(controller.getPosition())
            playerOwner.updateOverlayViewAndTickle()
        }

        override fun run() {
            seek()
            handler.postDelayed(this, 250L)
        }
    }

    /**
     * Called from init after the tracker exists. It gives the base a media source creator built
     * with this device's user agent and a default bandwidth meter.
     */
    private fun createPlayerBase(): PlayerBase {
        val hostActivity = playerOwner.activity
        return PlayerBaseImpl(
                hostActivity,
                this,
                HttpConfig(UserAgentUtils.getUserAgent(hostActivity)),
                playerOwner,
                dataRepository,
                tracker,
                PlayerSettings.Builder(hostActivity)
                        .build()
        )
    }

    /**
     * Routes the base's channel loads and video switches through AssetLauncher with apiCallback,
     * so their results come back as a new player intent rather than a direct stream change.
     */
    private inner class PlayerBaseImpl(
        private val hostActivity: Activity,
        presenter: PlayerPresenterImpl,
        httpConfig: HttpConfig,
        owner: PlayerOwner,
        repository: PlayerDataRepository,
        callback: VideoTrackerCallback,
        settings: PlayerSettings
    ) : PlayerBase(hostActivity, presenter, owner, repository, httpConfig, callback, settings) {
        override fun loadChannel(channelId: String, properties: Map<String, String>?) {
            // Shows the channel poster while the channel's asset is requested.
            PlayerErrors.loadChannelPoster(playerOwner.componentListener, channelId)
            AssetLauncher.openChannel(playerOwner.activity, channelId, properties, apiCallback)
        }

        override fun switchVideo(assetUrl: String, metadata: Map<String, String>?) {
            AssetLauncher.switchAsset(hostActivity, assetUrl, apiCallback, metadata)
        }
    }

    /**
     * Each override runs the default tracker first, then forwards to the optional watchers. A
     * watcher left null because tracking is disabled or there is no config is skipped by the safe
     * calls.
     */
    private inner class PlayerTrackerCallback(config: TrackerConfig) : DefaultVideoTracker(config) {
        override fun trackPlayerClosing(reason: String) {
            super.trackPlayerClosing(reason)
            // closePlayer reaches this override, so closing also notifies the beacon watcher and
            // releases the player helper.
            beaconWatcher?.onClose()
            playerHelper.release()
        }

        /**
         * Each session start hands the new stream to the session tracker and midroll watcher and
         * restarts the midroll timer.
         */
        override fun trackSessionStart(player: ExoPlayer, stream: PlaybackStream) {
            super.trackSessionStart(player, stream)
            beaconWatcher?.startWatching()
            videoSessionTracker?.onStreamChanged(stream)
            midrollWatcher?.setStream(stream)
            midrollWatcher?.startTimer()
        }

        override fun trackSessionStop(positionMs: Long, reason: String, favorite: Boolean) {
            // Progress is saved from the caller's position before the default stop tracking runs.
            saveWatchProgress(dataRepository.playerOverlay, positionMs)
            super.trackSessionStop(positionMs, reason, favorite)
            beaconWatcher?.stopWatching()
            videoSessionTracker?.onStop(reason)
            midrollWatcher?.stopTimer()
        }

        override fun trackActionSeekStartOverFriction() {
            super.trackActionSeekStartOverFriction()
            videoSessionTracker?.onSeek()
        }

        override fun trackVideoEnds() {
            super.trackVideoEnds()
            beaconWatcher?.onVideoEnd()
            videoSessionTracker?.onExit()
        }

        /**
         * A live stream counts as behind when the live position is at least 60 000 ms past the
         * content position. Example: live 500 000 and content 430 000 gives 70 000, so it is
         * behind. Measurement starts on play only when the stream has measurement tags, and it
         * stops on pause under the same condition.
         */
        override fun trackStateReady(playWhenReady: Boolean, contentPosition: Long) {
            super.trackStateReady(playWhenReady, contentPosition)
            val params = dataRepository.playerParams
            val mediaStream = params?.getCurrentStream()
            val isLive = mediaStream != null && mediaStream.isLive()
            val isBehindLiveOffset = isLive && controller.getLivePosition() - contentPosition >= 60000L
            mediaStream?.let { playerHelper.onReady(mediaStream, isBehindLiveOffset) }
            if (playWhenReady) {
                beaconWatcher?.onResume()
                mediaStream?.let {
                    if (mediaStream.getMeasurementTags()?.isNotEmpty() == true) {
                        playerHelper.start(isLive) {
                            controller.getPosition()
                        }
                    }
                }
            } else {
                beaconWatcher?.onPause()
                mediaStream?.let {
                    if (mediaStream.getMeasurementTags()?.isNotEmpty() == true)
                        playerHelper.stop()
                }
            }

            // Reaching the ready state stops the stream timeout, so a stream that starts in time
            // is not skipped by the timeout watcher set up in initializePlayer.
            if (timeoutWatcher != null) {
                Logger.debug("stopping timeout runnable")
                timeoutWatcher?.stop()
            }
        }

        override fun trackActionPause(position: Long, favorite: Boolean) {
            super.trackActionPause(position, favorite)
            videoSessionTracker?.onPause()
        }

        override fun trackFirstFrame(audioManager: AudioManager, stream: PlaybackStream?, callback: PlayerCallback) {
            super.trackFirstFrame(audioManager, stream, callback)
            videoSessionTracker?.onPlay()
            stream?.let {
                playerHelper.onFirstFrame(stream)
            }
        }

        /**
         * Measurement pauses while buffering and resumes on the next ready state with play
         * requested.
         */
        override fun trackBufferBegin() {
            super.trackBufferBegin()
            playerHelper.stop()
        }

        override fun trackActionPlay(stream: PlaybackStream?, callback: PlayerCallback) {
            super.trackActionPlay(stream, callback)
            videoSessionTracker?.onPlay()
        }

        /**
         * Live progress is measured from the controller's start offset, and other streams from
         * zero, both in whole seconds. Example: a live position of 125 000 ms with an offset of 5
         * 000 ms saves 120 s.
         */
        private fun saveWatchProgress(overlayData: PlayerOverlay?, positionMs: Long) {
            val watchProgressSeconds: Long
            if (overlayData.isLive()) {
                watchProgressSeconds = (positionMs - controller.getStartOffset()) / 1000
            } else {
                watchProgressSeconds = positionMs / 1000
            }

            overlayData?.video?.watchProgressSeconds = watchProgressSeconds

            UserDataStore.saveWatchProgress(overlayData)
        }
    }

    /**
     * initializePlayer uses this when the stream has a license URL on a DRM-capable device. On
     * success, the DRM data becomes the stream's asset config, and only then is the player built.
     */
    private inner class DrmCallback(
        private val hostActivity: Activity,
        private val stream: PlaybackStream,
        private val overlay: PlayerOverlay,
        tag: String
    ) : ApiCallback<DrmHolder>(
        hostActivity, tag) {
        override fun onSuccessful(body: DrmHolder?) {
            super.onSuccessful(body)
            LoadingDialog.dismiss(playerOwner.activity)
            val drmConfig = PlayerLauncher.toDrmConfig(body)
            stream.asset = drmConfig
            playerBase.initializePlayer(
                hostActivity,
                stream,
                overlay,
                playerOwner.surfaceView,
                playerOwner.componentListener
            )
        }

        /**
         * Also drops the response when the activity is no longer active, so no player is built for
         * a screen that has gone.
         */
        override fun skipResponse(): Boolean {
            return super.skipResponse() || !ActivityUtils.isActive(playerOwner.activity)
        }

    }

    /**
     * Builds the device info the default tracker needs, then wraps it in the forwarding tracker
     * callback.
     */
    private fun createTracker(): VideoTrackerCallback {
        val trackerConfig = PlayerTracking.buildDeviceInfo(
                playerOwner.activity,
                appInfos
        )
        return PlayerTrackerCallback(trackerConfig)
    }

    /**
     * Runs from retrieveData and before each delayed restart. It shows the poster and shutter,
     * then creates or updates the beacon watcher, session tracker and midroll watcher for the
     * current stream.
     */
    private fun refreshControls() {
        PlayerErrors.loadChannelPoster(playerOwner.componentListener, dataRepository.playerOverlay.getChannelId())
        playerOwner.showIvShutter()
        initBeaconWatcher(dataRepository.playerParams?.getCurrentStream()?.config)
        initVideoSessionTracker(dataRepository.videoTrackerConfig)
        initMidrollWatcher(dataRepository.playerParams?.getCurrentStream())
    }

    /**
     * Does nothing when tracking is disabled. Otherwise the watcher is created once and updated in
     * place for later streams. Its position is relative to the controller's start offset.
     */
    private fun initBeaconWatcher(config: StreamConfig?) {
        if (!FeatureFlags.trackingEnabled) {
            return
        }
        val watcher = beaconWatcher
        if (watcher != null) {
            watcher.changeStream(config)
            return
        }
        beaconWatcher = BeaconWatcher(playerOwner.activity, config) {
            controller.getPosition() - controller.getStartOffset()
        }
    }

    /**
     * Reuses the watcher only when both the watcher and a stream exist. A null stream creates a
     * new watcher without a stream, replacing any existing one.
     */
    private fun initMidrollWatcher(stream: PlaybackStream?) {
        val watcher = midrollWatcher
        if (watcher != null && stream != null) {
            watcher.setStream(stream)
            return
        }
        midrollWatcher = MidrollWatcher(stream, object : MidrollWatcher.Callback {
            override fun getPosition(): Long {
                return controller.getPosition()
            }

            // Pauses the content and marks the ad break before the owner plays the midrolls,
            // passing the content position to return to.
            override fun onMidrollStarted(midrolls: List<PlaybackStream>, contentPosition: Long) {
                pause()
                playerHelper.onAdBreakStart()
                playerOwner.playMidrolls(midrolls, contentPosition)
            }
        })
    }

    /**
     * Requires tracking to be enabled and a config. With no config, an existing tracker keeps its
     * previous config.
     */
    private fun initVideoSessionTracker(config: VideoTrackerConfig?) {
        if (!FeatureFlags.trackingEnabled) {
            return
        }
        if (config == null) {
            return
        }
        val sessionTracker = videoSessionTracker
        if (sessionTracker != null) {
            sessionTracker.changeStream(config)
            return
        }
        videoSessionTracker = VideoSessionTracker(playerOwner.activity, config, sessionCallback) { map ->
            playerHelper.onSessionData(map) { controller.getPosition() }
        }
    }

    /**
     * Returns false for position -1 or when no stream exists at the position. The release happens
     * before the lookup, so in the second case the player stays released.
     */
    private fun switchStream(streamPosition: Int): Boolean {
        if (streamPosition == -1) {
            Logger.report(null, "streamPosition is invalid")
            return false
        }
        playerBase.releasePlayer(playerOwner.componentListener, "none")
        val newStream = dataRepository.playerParams?.getStream(streamPosition)
        if (newStream == null) {
            Logger.warn("newStream is null")
            return false
        }
        playerBase.resetForNewStream()
        val intent = playerOwner.activity.intent
        // Saves the repository state and current position into the activity intent with the
        // switching flag set.
        dataRepository.saveDataTo(intent, intent.extras ?: Bundle(), controller.getPosition(), true)
        // Delayed-start streams are rebuilt after 250 ms through restartRunnable, which also
        // refreshes the watchers. Any pending restart is removed first, so only one runs. Other
        // streams initialize at once without that refresh.
        if (newStream.isDelayedStart()) {
            handler.removeCallbacks(restartRunnable)
            handler.postDelayed(restartRunnable, 250L)
        } else {
            initializePlayer()
        }
        return true
    }

    /**
     * Does nothing without an overlay. It opens the action's asset with no substreams or metadata,
     * and the result arrives through apiCallback.
     */
    private fun launchAction(action: Action) {
        val playerOverlay = dataRepository.playerOverlay ?: return
        PlayerErrors.loadChannelPoster(playerOwner.componentListener, playerOverlay.getChannelId())
        AssetLauncher.openAsset(playerOwner.activity, action.url, apiCallback, null, null)
    }

    /**
     * Returns false unless there is an overlay, the params allow start-over and the overlay has a
     * start-over action. On success it passes along the current stream's substreams and the
     * action's metadata.
     */
    private fun startOverInternal(): Boolean {
        val playerOverlay = dataRepository.playerOverlay ?: return false
        if (dataRepository.playerParams?.canStartOver() != true) {
            return false
        }
        val startOverAction = playerOverlay.getStartOverAction() ?: return false
        tracker.trackStartOver()
        PlayerErrors.loadChannelPoster(playerOwner.componentListener, playerOverlay.getChannelId())
        AssetLauncher.openAsset(
                playerOwner.activity,
                startOverAction.url,
                apiCallback,
                playerOwner.dataRepository.playerParams?.getCurrentStream()?.subStreams,
                startOverAction.metadata
        )
        return true
    }

    /**
     * Without a player the period index is 0. A non-DASH manifest is passed as null.
     */
    override fun canShowWatchNext(positionMs: Long): Boolean {
        return PlayerErrors.hasWatchNextData(dataRepository.watchNextEpisode) && PlayerErrors.isInWatchNextWindow(
                dataRepository.watchNextEpisode,
                positionMs,
                playerBase.getPlayer()?.currentManifest as? DashManifest,
                playerBase.getPlayer()?.currentPeriodIndex ?: 0
        )
    }

    override fun bindWatchNext() {
        if (dataRepository.watchNextEpisode != null) {
            playerOwner.updateWatchNext()
        }
    }

    override fun handleError(activity: Activity, playerError: PlayerError) {
        PlayerErrors.showPlayerError(activity, tracker, playerError)
    }

    /**
     * A null listener falls back to the owner's listener.
     */
    override fun releasePlayer(componentListener: ComponentListener?, reason: String) {
        playerBase.releasePlayer(componentListener ?: playerOwner.componentListener, reason)
    }

    /**
     * Holds one restart time in milliseconds. Equality and hashing use only that time.
     */
    private class RestartRecord(val date: Long) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is RestartRecord) {
                return false
            }
            return date == other.date
        }

        override fun hashCode(): Int {
            return java.lang.Long.hashCode(date)
        }

        override fun toString(): String {
            return "RestartInfo(date=$date)"
        }
    }

    override fun updateProgress() {
        playerOwner.updateProgress(controller.getPosition())
    }

    override val nextProgramAction: Action?
        get() = dataRepository.playerOverlay?.getNextProgramAction()

    override val previousProgramAction: Action?
        get() = dataRepository.playerOverlay?.getPreviousProgramAction()

    override val player: ExoPlayer?
        get() = playerBase.getPlayer()

    /**
     * On a live stream it goes to the next program when the overlay has one, or else back to the
     * live edge. Other streams delegate to the controller.
     */
    override fun next(reason: String) {
        val nextProgramAction = this.nextProgramAction
        if (isLiveStream()) {
            nextProgramAction?.let {
                launchAction(it)
            } ?: backToLive()
        } else {
            controller.next(reason)
        }
    }

    override fun pause() {
        controller.pause()
    }

    override fun play() {
        controller.play()
    }

    override fun rewind() {
        controller.rewind()
    }

    override fun fastForward() {
        controller.fastForward()
    }

    override fun removeCallbacks() {
        handler.removeCallbacks(restartRunnable)
    }

    override fun backToLive() {
        controller.backToLive()
    }

    override fun isLiveStream(): Boolean {
        return controller.isLiveStream()
    }

    /**
     * Tracks the close first, which also notifies the beacon watcher and releases the player
     * helper. It then stops session pings and the midroll timer, and finally finishes the
     * activity.
     */
    override fun closePlayer(reason: String) {
        tracker.trackPlayerClosing(reason)
        videoSessionTracker?.stopAll()
        midrollWatcher?.stopTimer()

        playerOwner.activity.finish()
    }

    /**
     * Stops and releases the player helper, exactly as trackNewStream does.
     */
    override fun trackAppStopped() {
        playerHelper.stop()
        playerHelper.release()
    }

    override fun trackAudioGain() {
        val params = dataRepository.playerParams
        params?.getCurrentStream()?.let { playerHelper.onAudioGain(it) }
    }

    override fun trackNewStream() {
        playerHelper.stop()
        playerHelper.release()
    }

    override fun trackAudioLoss() {
        playerHelper.onAudioLoss()
    }

    /**
     * Returns false with no params or no previous item (-1); otherwise it switches to the previous
     * item.
     */
    override fun loadPrevContent(): Boolean {
        val params = dataRepository.playerParams
        val position = params?.getPreviousPosition() ?: return false
        if (position == -1) {
            Logger.report(null, "No previous element in the playlist")
            return false
        }
        return switchStream(position)
    }

    /**
     * At the end of the playlist (-1) it falls back to the watch-next episode with autoplay, going
     * through the owner's presenter. It returns false only when there is no such episode.
     */
    override fun loadNextStream(): Boolean {
        val params = dataRepository.playerParams
        val position = params?.getNextPosition() ?: return false
        if (position == -1) {
            val watchNextEpisode = playerOwner.dataRepository.watchNextEpisode
            return if (watchNextEpisode != null) {
                playerOwner.presenter.watchNextCallback.onSwitchVideo(watchNextEpisode, true)
                true
            } else {
                Logger.report(null, "No next element in the playlist")
                false
            }
        }
        return switchStream(position)
    }

    override fun currentPaywallDuration(): Int {
        return paywallDuration
    }

    override fun resetPaywallDuration() {
        paywallDuration = 0
    }

    /**
     * Does nothing while the owner is stopping. The first three restarts are recorded and run. On
     * the next one, if the oldest record is under 30 000 ms old, the history is cleared and the
     * user is asked instead. Example: restarts at 0, 10 and 20 s, then one at 25 s, gives 25 000 <
     * 30 000, so the dialog shows. A restart at 35 s instead runs, and the history becomes 10, 20
     * and 35 s.
     */
    override fun restartPlayerAfterError() {
        if (playerOwner.isStopping) {
            return
        }
        if (restartHistory.size < 3) {
            restartHistory.add(RestartRecord(System.currentTimeMillis()))
        } else {
            val restartRecord = restartHistory.first()
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - restartRecord.date < 30000L) {
                restartHistory.clear()
                showRestartDialog()
                return
            }
            if (restartHistory.isNotEmpty()) {
                restartHistory.removeAt(0)
            }
            restartHistory.add(RestartRecord(currentTimeMillis))
        }
        // A failure during release or initialization shows the dialog instead of trying again
        // automatically.
        try {
            playerBase.releasePlayer(playerOwner.componentListener, "none")
            initializePlayer()
        } catch (e: Exception) {
            Logger.error(e, TAG, "Error while restarting player")
            showRestartDialog()
        }
    }

    /**
     * Loads the paywall counter only when no countdown is in progress; otherwise it resumes from
     * the seconds left. Ticks start at once and repeat every 1000 ms.
     */
    override fun startPaywallTimer() {
        if (paywallDuration == 0) {
            val assetPaywall = dataRepository.paywall
            paywallDuration = assetPaywall?.counter!!
        }

        if (paywallTimer == null) {
            paywallTimer = Timer()
        }
        val lPaywallTimerTask = object : TimerTask() {
            // Runs on the Timer's thread, not the handler's. It reports the current value and then
            // decrements it, so a value of 3 reports 3 and leaves 2.
            override fun run() {
                if (paywallDuration < 1) {
                    stopPaywallTimer()
                }
                playerOwner.updatePaywallTimer(paywallDuration--)
            }
        }
        paywallTimer?.scheduleAtFixedRate(lPaywallTimerTask, 0, 1000)
    }

    /**
     * Hides the banner, then cancels and drops the timer, so the next start creates a new one.
     */
    override fun stopPaywallTimer() {
        playerOwner.hidePaywallBanner()

        paywallTimer?.cancel()
        paywallTimer?.purge()
        paywallTimer = null
    }

    override fun stopPing() {
        videoSessionTracker?.stopPing()
    }

    /**
     * Creates the runnable once. Each call reschedules it 1000 ms ahead and refreshes the owner's
     * views. The runnable reports position and video format every second and removes any pending
     * copy before reposting, so only one stays queued.
     */
    override fun startProgressAutomation() {
        if (progressRunnable == null) {
            progressRunnable = object : Runnable {
                override fun run() {
                    playerOwner.updateProgress(controller.getPosition())
                    playerOwner.updateVideoQualityLabel(playerBase.getPlayer()?.videoFormat)
                    handler.removeCallbacks(this)
                    handler.postDelayed(this, 1000)
                }
            }
        }

        progressRunnable?.let {
            handler.removeCallbacks(it)
            handler.postDelayed(it, 1000)
            playerOwner.updateViews()
        }
    }

    override fun stopProgressAutomation() {
        progressRunnable?.let { handler.removeCallbacks(it) }
    }

    /**
     * Hides the small paywall after 12 000 ms. Each call posts another copy, and stopCloseTimer
     * removes all pending copies.
     */
    override fun startCloseTimer() {
        closeHandler?.postDelayed(closeRunnable, 12000)
    }

    override fun stopCloseTimer() {
        closeHandler?.removeCallbacks(closeRunnable)
    }

    /**
     * On a live stream within the first 5 000 ms of the current program, measured as position
     * minus start offset, it opens the previous program when one exists. Example: 3 000 ms in goes
     * back a program. Otherwise it tries to restart the current one.
     */
    override fun startOver(): Boolean {
        val params = playerOwner.dataRepository.playerParams
        if (params?.getCurrentStream()?.isLive() == true) {
            val position = controller.getPosition()
            val startOffset = controller.getStartOffset()
            val prevAction = previousProgramAction

            if (position - startOffset <= 5000L && prevAction != null) {
                launchAction(prevAction)
                return true
            }
        }

        return startOverInternal()
    }

    /**
     * The dialog cannot be cancelled. Retry calls restartPlayerAfterError again, so it goes
     * through the same history check. Close ends the player.
     */
    override fun showRestartDialog() {
        PlayerTracking.trackPlayerErrorDialog()
        AlertDialog.Builder(playerOwner.activity, R.style.PlayerDialog)
                .setTitle(R.string.player_error_title)
                .setMessage(R.string.player_error_message)
                .setPositiveButton(R.string.retry) { dialog, _ ->
                    dialog.dismiss()
                    restartPlayerAfterError()
                }
                .setNegativeButton(R.string.close) { dialog, _ ->
                    dialog.dismiss()
                    closePlayer("error happened in video")
                }
                .setCancelable(false)
                .show()
    }

    /**
     * Returns early without an overlay or with fewer than two track filters. The preselected item
     * is the last filter the track manager matches, or 0 when none match.
     */
    override fun showTrackDialog() {
        val playerOverlay = dataRepository.playerOverlay
        if (playerOverlay == null) {
            Logger.debug("switchTrack - Overlay is null")
            return
        }
        val trackFilters = playerOverlay.trackFilters
        if (trackFilters == null || trackFilters.size < 2) {
            Logger.debug("switchTrack - track filter is null or < 2")
            return
        }
        // Auto-hide stays off while the dialog is open; the dismiss listener turns it back on.
        playerOwner.disableAutoHide()
        val labels = arrayOfNulls<CharSequence>(trackFilters.size)
        var selectedIndex = 0
        for (index in trackFilters.indices) {
            val filter = trackFilters[index]
            if (playerBase.trackManager.matchesFilter(filter)) {
                selectedIndex = index
            }
            labels[index] = filter.getLabel()
        }
        val activity = playerOwner.activity
        val initialIndex = selectedIndex
        AlertDialog.Builder(activity, R.style.PlayerDialog)
                .setTitle(R.string.track_dialog_title)
                .setSingleChoiceItems(labels, initialIndex) { dialog, which ->
                    PlayerTracking.trackSubtitlesButtonClicked(playerOverlay, initialIndex != which)
                    // Audio and subtitle events are tracked only for the parts the chosen filter
                    // sets. The choice is then saved for this channel and applied to the track
                    // manager.
                    val filter = trackFilters[which]
                    val map: MutableMap<String, String> = LinkedHashMap()
                    map["audio"] = filter.getTrackAudio()
                    map["text"] = filter.getTrackText()
                    if (filter.getTrackAudio() != null) {
                        tracker.trackAudio(map)
                    }
                    if (filter.getTrackText() != null) {
                        tracker.trackSubtitles(map)
                    }
                    DevicePrefs.saveChosenTrack(activity, TAG, playerOverlay.getChannelId(), filter)
                    playerBase.trackManager.applyFilter(filter)
                    dialog.dismiss()
                }
                .setOnCancelListener { PlayerTracking.trackSubtitlesButtonClicked(playerOverlay, false) }
                .setOnDismissListener { playerOwner.enableAutoHide() }
                .show()
    }

    override fun setShouldAutoPlay(shouldAutoPlay: Boolean) {
        playerBase.setStreamPending(shouldAutoPlay)
    }

    override fun recordAction(activity: Activity) {
        val isSingleEpisode = dataRepository.playerOverlay.isSingleEpisode()
        RecordAction(activity, isSingleEpisode)
            .performAction(
                activity,
                dataRepository.playerOverlay,
                null,
                "media_key"
            )
    }

    override fun toggleAspectRatio() {
        playerOwner.componentListener.toggleScaleType()
        PlayerTracking.trackAspectRatioClicked(dataRepository.playerOverlay)
    }

    /**
     * Clears subtitles and refreshes overlays, then returns if params, overlay or current stream
     * is missing.
     */
    override fun initializePlayer() {
        playerOwner.componentListener.clearSubtitles()
        playerOwner.updateOverlays()

        val params = dataRepository.playerParams
        val overlayData = dataRepository.playerOverlay
        val mediaStream = params?.getCurrentStream()

        if (overlayData == null || params == null || mediaStream == null) return
            if (mediaStream.config.timeoutMs > 0) {
                Logger.debug("starting timeout runnable %s", mediaStream.config.timeoutMs)
                // A timeout moves to the next stream only if a next content position exists and
                // the stream that timed out is still the current stream. That equality
                // check keeps a watcher from an earlier stream from skipping the current one.
                timeoutWatcher?.stop()
                timeoutWatcher = StreamTimeoutWatcher(mediaStream) { timedOutStream ->
                    val currentParams = dataRepository.playerParams
                    if ((currentParams?.getNextContentPosition() ?: -1) != -1 && currentParams?.getCurrentStream() == timedOutStream) {
                        Logger.warn("Stream timeout : %s", timedOutStream.title)
                        loadNextStream()
                    }
                }
                timeoutWatcher?.start()
            }
            val context = playerOwner.activity
            // Takes the DRM path only when the license URL is non-empty and the device supports
            // DRM; the player is then built in DrmCallback. Otherwise the player is built
            // immediately, including for a licensed stream on a device without DRM support.
            if (!TextUtils.isEmpty(mediaStream.licenseUrl) && DrmUtils.isDrmSupported(context)) {
                val call = ApiCalls.refreshDrm2(overlayData)
                call?.enqueue(
                        DrmCallback(context, mediaStream, overlayData, TAG)
                )
            } else {
                playerBase.initializePlayer(
                        context,
                        mediaStream,
                        overlayData,
                        playerOwner.surfaceView,
                        playerOwner.componentListener
                )
            }
    }

    /**
     * Stores both values even when the overlay is null. The controller's window is updated only
     * when start > 0 and end > start: start 1000 with end 5000 updates it, but start 0 does not.
     */
    override fun playerParamsChanged(playerOverlay: PlayerOverlay?, playerParams: PlayerConfig) {
        dataRepository.playerOverlay = playerOverlay
        dataRepository.playerParams = playerParams
        playerOverlay ?: return
        if (playerOverlay.video.getStartAtMs() > 0 &&
                playerOverlay.video.getEndAtMs() > playerOverlay.video.getStartAtMs()) {
            controller.updateStream(
                    playerOverlay.video.getStartAtMs(),
                    playerOverlay.video.getEndAtMs())
        }
    }

    /**
     * Starting playback starts the progress loop and, on tablets, applies the video's frame rate.
     * Stopping stops the loop. The owner is told in both cases.
     */
    override fun onStateChanged(playWhenReady: Boolean) {
        if (playWhenReady) {
            startProgressAutomation()
            if (isTablet) {
                player?.videoFormat?.frameRate?.let { FrameRateHelper.applyFrameRate(playerOwner.activity, it) }
            }
        } else {
            stopProgressAutomation()
        }

        playerOwner.onStateChanged(playWhenReady)
    }

    /**
     * Rebuilds repository state from the bundle. With newStream, params and overlay are cleared
     * first, so missing keys do not keep old values; without it, absent keys keep the previous
     * ones. Watch-next, tracker config, paywall, friction and track filter are always replaced,
     * becoming null when absent.
     */
    override fun retrieveData(bundle: Bundle, newStream: Boolean) {
        if (newStream) {
            dataRepository.playerParams = null
            dataRepository.playerOverlay = null
        }
        // This key is only logged and changes no state.
        if (bundle.containsKey("android.intent.extra.START_PLAYBACK")) {
            Logger.info("handleIntent - hasExtra EXTRA_START_PLAYBACK")
        }

        if (bundle.containsKey("player_param")) {
            dataRepository.playerParams = ActionSerializer.fromJson(bundle.getString("player_param"),
                            PlayerConfig::class.java)
        }

        if (bundle.containsKey("player_overlay")) {
            dataRepository.playerOverlay = ActionSerializer.fromJson(bundle.getString("player_overlay"),
                            PlayerOverlay::class.java)
        }

        // player_actions is read without a key check. Watch-next becomes null whenever the actions
        // do not parse.
        val playerActions = ActionSerializer.fromJson(
                bundle.getString("player_actions"),
                PlayerActions::class.java
        )
        dataRepository.watchNextEpisode = playerActions?.watchNextEpisode
        if (dataRepository.watchNextEpisode != null) {
            playerOwner.updateWatchNext()
        }

        if (bundle.containsKey("video_tracker")) {
            dataRepository.videoTrackerConfig = ActionSerializer.fromJson(
                            bundle.getString("video_tracker"),
                            VideoTrackerConfig::class.java
                    )
        } else {
            dataRepository.videoTrackerConfig = null
        }

        dataRepository.paywall = if (bundle.containsKey("paywall")) {
                    ActionSerializer.fromJson(
                            bundle.getString("paywall"),
                            AssetPaywallResponse::class.java
                    )
                } else null

        dataRepository.frictionFlow.value = if (bundle.containsKey("friction")) {
            ActionSerializer.fromJson(
                    bundle.getString("friction"),
                    FrictionNetworkModel::class.java
            )
        } else null

        val trackFilter = if (bundle.containsKey("track_filter")) {
            ActionSerializer.fromJson(
                    bundle.getString("track_filter"),
                    TrackFilter::class.java
            )
        } else null

        // An absent track_filter key clears the track manager's filter.
        playerBase.trackManager.setFilter(trackFilter)

        if (newStream) {
            playerOwner.tickleControls(false)
        }
        playerOwner.displaySplashIfAny(bundle)
        refreshControls()

        // Resets the base only for a new stream, after the watchers have been refreshed.
        if (newStream) playerBase.resetForNewStream()

        val intent = playerOwner.activity.intent
        // Saves state back into the activity intent with the switching flag off.
        dataRepository.saveDataTo(intent,
                intent.extras ?: Bundle(),
                controller.getPosition(),
                false
        )

        // Reloads the channel's programs only when the overlay has a channel id.
        dataRepository.playerOverlay ?.let {
            it.getChannelId() ?.let { channelId ->
                playerOwner.playerOverlayViewModel.forceLoadRemotePrograms(playerOwner.activity, channelId)
            }
        }
    }

    override fun isPlayBackStateEnded(): Boolean {
        // 4 is the ended playback state
        return controller.getPlaybackState() == 4
    }

    override fun saveCurrentPosition(currentPositionMs: Long) {
        dataRepository.playerParams?.getCurrentStream()?.setConfigPosition(currentPositionMs)
    }

    /**
     * A repeated request for the same direction is ignored, so repeated key events do not restart
     * the loop. A new direction cancels the pending step, and the first step runs on the handler's
     * next turn.
     */
    override fun startSeekLoop(direction: PlayerPresenter.SeekDirection) {
        Logger.debug("startSeekLoop")
        if (seekDirection == direction) {
            return
        }

        handler.removeCallbacks(seekRunnable)
        seekDirection = direction
        handler.post(seekRunnable)
    }

    override fun stopSeekLoop() {
        handler.removeCallbacks(seekRunnable)
        seekDirection = PlayerPresenter.SeekDirection.NONE
    }

    /**
     * After the given delay in milliseconds, it hides the splash, marks the stream pending and
     * plays. Nothing in this class removes this post.
     */
    override fun hideSplash(ivSplash: ImageView, duration: Long) {
        handler.postDelayed({
            ivSplash.visibility = View.GONE
            playerBase.setStreamPending(true)
            controller.play()
        }, duration)
    }

    /**
     * Uses the next content position, not the next playlist position, so any items before that
     * content are skipped. Position -1 is reported and returns false.
     */
    override fun skipAd(): Boolean {
        val params = dataRepository.playerParams
        val position = params?.getNextContentPosition() ?: return false
        if (position == -1) {
            Logger.report(null, "No next element in the playlist")
            return false
        }
        return switchStream(position)
    }

    override fun previous(reason: String) {
        controller.previous(reason)
    }

    override fun releasePlayer() {
        playerBase.releasePlayer(playerOwner.componentListener, "none")
    }

    override fun retrieveDataFromAsset(asset: AssetEntity) {
        throw NullPointerException()
    }

    override fun audioTrack() {
        controller.audioTrack()
    }

    override fun subtitleTrack() {
        controller.subtitleTrack()
    }

    override fun setDebugLayerHelper(debugLayerHelper: DebugLayerHelper) {
        playerBase.setDebugHelper(debugLayerHelper)
    }

    override fun togglePlayPause() {
        controller.togglePlayPause()
    }

    override fun onTrackChanged(trackManager: TrackManager, isVideoEnabled: Boolean) {
        playerOwner.onTrackChanged(trackManager, isVideoEnabled)
    }

    /**
     * Writes to the given bundle along with the activity intent, passing the switching flag
     * through.
     */
    override fun saveDataTo(outState: Bundle, switchingStream: Boolean, positionMs: Long) {
        dataRepository.saveDataTo(
                playerOwner.activity.intent,
                outState,
                positionMs,
                switchingStream
        )
    }

    /**
     * Copies the title, window bounds and rights from the refreshed overlay into the current
     * stream in place. Nothing changes without a current stream, and the rights are copied only
     * when the stream has a config.
     */
    override fun refreshLive(playerOverlay: PlayerOverlay) {
        val video = playerOverlay.video
        playerOwner.let { owner ->
            owner.dataRepository.let { repo ->
                repo.playerParams?.getCurrentStream()?.title = playerOverlay.title
                repo.playerParams?.getCurrentStream()?.windowStart = video.getStartAtMs()
                repo.playerParams?.getCurrentStream()?.windowEnd = video.getEndAtMs()
                repo.playerParams?.getCurrentStream()?.config?.canPause = video.getAssetRights().canPause()
                repo.playerParams?.getCurrentStream()?.config?.canCast = video.getAssetRights().canCast()
                repo.playerParams?.getCurrentStream()?.config?.canPip = video.getAssetRights().canPip()
                repo.playerParams?.getCurrentStream()?.config?.canRecord = video.getAssetRights().canRecordProgram()
                repo.playerParams?.getCurrentStream()?.config?.canStartOver = video.getAssetRights().canStartOver()
            }
        }
    }

    companion object {

        /**
         * Serves as the log tag, the DRM callback tag and the key passed when saving a chosen
         * track.
         */
        private val TAG: String = PlayerPresenter::class.java.simpleName
    }

}
