/*
 * Wraps an ExoPlayer behind the PlayerController interface and reports its state to a presenter,
 * an owner view and a video tracker. initializePlayer builds the player through
 * createPlayerIfNeeded, prepares a DASH media source with an optional DRM session manager, and
 * starts playback. releasePlayer saves a resume point, tears everything down and clears the
 * per-stream fields, so the next initializePlayer builds a fresh player. Live positions are
 * absolute, meaning the window start plus the in-window position, and doSeek2 turns them back into
 * in-window offsets. The listener from createPlayerListener drives tracking, end-of-stream
 * chaining, error recovery and the enabling of controls around ads.
 */
package tv.molotov.android.player

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.view.SurfaceView

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.Player

import java.io.IOException
import java.net.UnknownHostException

import tv.molotov.android.player.data.PlayerDataRepository
import tv.molotov.android.player.exceptions.PlayerSilentException
import tv.molotov.android.player.owner.PlayerOwner
import tv.molotov.android.player.presenter.PlayerPresenter
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.business.getChannelId
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.player.AudioFocusManager
import tv.molotov.player.controller.ComponentListener
import tv.molotov.player.controller.PlayerCallback
import tv.molotov.player.controller.PlayerController
import tv.molotov.player.tracking.VideoTrackerCallback

import unnamed.DebugLayerHelper
import unnamed.ExternalIntents
import unnamed.Logger
import com.google.android.exoplayer2.source.dash.manifest.DashManifest as Manifest
import unnamed.MediaSourceBuilder
import unnamed.MediaSourceCreator
import unnamed.PeriodInfo
import unnamed.PeriodInfoFactory
import unnamed.PeriodTimeUtils
import unnamed.PlaybackStream
import unnamed.PlayerAdsLoader
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter as PlayerBandwidthMeter
import unnamed.PlayerError
import unnamed.PlayerErrorMapper
import unnamed.PlayerListenerAdapter
import com.google.android.exoplayer2.DefaultLoadControl as PlayerLoadControl
import unnamed.PlayerMediaSession
import com.google.android.exoplayer2.DefaultRenderersFactory as PlayerRenderersFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector as PlayerTrackSelector
import unnamed.RetryStatusCodes
import unnamed.ToastManager
import unnamed.TrackDialogs
import unnamed.UserCache

/**
 * Subclasses supply loadChannel, which the live channel zapping in next and previous ends in. The
 * constructor's init block wires up audio focus, the media session progress tracker, the seek
 * steps and the shared player listener.
 */
abstract class BasePlayerController protected constructor(
    context: Context,
    /**
     * PlayerPresenter controlling Player Controller.
     */
    private val presenter: PlayerPresenter,
    /**
     * View displaying player
     */
    private val owner: PlayerOwner,
    private val dataSourceRepository: PlayerDataRepository,
    private val dataSourceManager: MediaSourceCreator,
    private val tracker: VideoTrackerCallback,
    private val bandwidthMeter: PlayerBandwidthMeter,
) : PlayerController {

    /**
     * PlayerOverlay to display
     */
    private var overlay: PlayerOverlay? = null

    /**
     * Ads loader
     */
    private var adsLoader: PlayerAdsLoader? = null

    /**
     * Exo player
     */
    private var player: ExoPlayer? = null

    /**
     * DRM session manager
     */
    private var drmSessionManager: DrmSessionManager? = null

    /**
     * `true` if the player needs a media source, `false` else.
     */
    private var needsMediaSource = false

    /**
     * `true` if the DRM security level is forced.
     */
    private var forceDrmL3 = false

    /**
     * Window index saved when the player is released.
     */
    private var savedWindowIndex = 0

    /**
     * Position to start or resume playback from.
     */
    private var startPosition = UNSET_POSITION

    /**
     * `true` if current stream needs to be played, `false` else.
     */
    private var streamPending = true

    /**
     * Track if first frame has been rendered or not
     */
    private var firstFrameRendered = false

    /**
     * Helper to display debug information
     */
    private var debugHelper: DebugLayerHelper? = null

    /**
     * Current stream played
     */
    private var stream: PlaybackStream? = null
    /**
     * Its selector becomes the player's track selector. It is initialised in createPlayerIfNeeded,
     * refreshed on every track change and released in releasePlayer.
     */
    val trackManager: TrackManager = TrackManager()

    // Step multiplier based on HW
    private val stepMultiplier = if (HardwareUtils.isTv(context)) STEP_MULTIPLIER_LARGE else STEP_MULTIPLIER_SMALL

    // Event listener
    private val playerListener: Player.Listener

    // Audio focus manager
    private val audioFocusManager: AudioFocusManager

    // Tracker for position change
    private val progressTracker: PlayerMediaSession

    // Step set when seeking with rewind / fast forward
    private var fastForwardStep: Long
    /**
     * Each direction keeps its own step, but both share lastStepTimeMs, so a rewind right after a
     * fast forward is held to the same minimum interval.
     */
    private var rewindStep: Long

    // Last step time applied to rewind / fast forward
    private var lastStepTimeMs: Long

    // save the original player volume before decreasing it
    private var savedVolume: Float

    /**
     * Ad information of the current period, if the current manifest provides it.
     */
    private val currentAdInfo: PeriodInfo?
        get() {
            // Reads the DASH manifest period at the player's current period index. It is null
            // whenever the manifest is not a DASH manifest or no player exists.
            val manifest = (player?.currentManifest as? Manifest)
            return if (manifest != null) {
                PeriodInfoFactory.create(manifest.getPeriod(player!!.currentPeriodIndex))
            } else null
        }

    /**
     * @see PlayerController.getStartOffset
     */
    override fun getStartOffset(): Long {
            // For windowed streams the offset comes from updateStream. Otherwise it is the live
            // window's start time, or 0 for non-live content.
            val stream = stream
            return if (stream != null && stream.isWindowed()) {
                stream.windowStart
            } else currentWindowStart
        }

    /**
     * Get the position of the player for a live stream.
     *
     * @return position
     */
    override fun getLivePosition(): Long {
            // Returns 0 with no player, and 0 if the timeline is empty.
            val player = player ?: return 0
            var durationMs = 0L
            var position: Long = 0
            val timeline: Timeline = player.currentTimeline
            if (!timeline.isEmpty) {
                val currentWindowIndex: Int = player.currentMediaItemIndex
                val tmpWindow: Timeline.Window = Timeline.Window()
                val firstWindowIndex: Int = timeline.getFirstWindowIndex(false)
                // Starting from the first window's wall-clock start, it adds the full durations of
                // every earlier window and the default position of the current one.
                for (i in firstWindowIndex..currentWindowIndex) {
                    timeline.getWindow(i, tmpWindow)
                    if (i == firstWindowIndex) {
                        position = tmpWindow.windowStartTimeMs
                    }
                    // For example, with a single window starting at 1,000,000 ms and a default
                    // position of 60,000 ms, the live position is 1,060,000 ms.
                    durationMs += if (i == currentWindowIndex) tmpWindow.defaultPositionMs else tmpWindow.durationMs
                    if (i == currentWindowIndex) {
                        break
                    }
                }
            }
            return position + durationMs
        }

    /**
     * Get the start time of the current window.
     *
     * @return start time
     */
    private val currentWindowStart: Long
        get() {
            // Non-live content has no absolute start, so positions stay relative to 0.
            if (!isLiveStream()) {
                return 0
            }
            val player = player ?: return 0
            val timeline: Timeline = player.currentTimeline
            if (!timeline.isEmpty) {
                val period = Timeline.Window()
                timeline.getWindow(player.currentMediaItemIndex, period)
                return period.windowStartTimeMs
            }
            return 0
        }

    /**
     * @see PlayerController.getDuration
     */
    override fun getDuration(): Long {
            // The duration source is picked in order: the total of a static DASH manifest, then
            // the stream's own effective duration if positive, then the sum of timeline windows,
            // then the player's duration.
            val manifest = player?.currentManifest
            val isDynamic = player?.isCurrentMediaItemDynamic ?: false
            if (manifest is Manifest && !isDynamic) {
                return PeriodTimeUtils.getTotalDuration(manifest)
            }
            val stream = stream
            if (stream != null) {
                val duration = stream.getEffectiveDuration()
                if (duration > 0) {
                    return duration
                }
            }
            val player = player
            if (player != null) {
                val currentTimeline: Timeline? = player.currentTimeline
                // For example, windows of 30,000 ms and 45,000 ms give 75,000 ms.
                if (currentTimeline != null && currentTimeline.windowCount > 0) {
                    var total = 0L
                    var windowIndex = currentTimeline.getFirstWindowIndex(false)
                    val lastIndex = currentTimeline.getLastWindowIndex(false)
                    val tmpWindow = Timeline.Window()
                    if (windowIndex <= lastIndex) {
                        // Sum the durations of all windows between the first and the last one.
                        while (true) {
                            currentTimeline.getWindow(windowIndex, tmpWindow)
                            total += tmpWindow.durationMs
                            if (windowIndex == lastIndex) {
                                break
                            }
                            windowIndex++
                        }
                    }
                    return total
                }
            }
            // -1 is returned only when no player exists.
            return player?.duration ?: -1L
        }

    /**
     * @see PlayerController.getPlayWhenReady
     */
    override fun getPlayWhenReady(): Boolean = player?.playWhenReady ?: false

    /**
     * @see PlayerController.getPlaybackState
     */
    override fun getPlaybackState(): Int = player?.playbackState ?: 4

    /**
     * @see PlayerController.getPosition
     */
    override fun getPosition(): Long {
            // Returns 0 without a player.
            val player = player ?: return 0
            var position: Long
            if (!isLiveStream()) {
                position = player.currentPosition
            } else {
                val period = Timeline.Window()
                player.currentTimeline.getWindow(player.currentMediaItemIndex, period)
                // Live positions are absolute. With a window start of 1,000,000 ms and a player
                // position of 30,000 ms, this returns 1,030,000 ms.
                position = currentWindowStart + player.currentPosition
            }
            // Every position read also pushes the position and state to the media session, so
            // callers such as the seek and step methods update it as a side effect.
            progressTracker.updatePlaybackState(position, player.playbackState)
            return position
        }

    override fun isCurrentManifestAd(): Boolean {
        val currentAdInfo = currentAdInfo
        return currentAdInfo != null && currentAdInfo.isAd
    }

    override fun isLiveStream(): Boolean = player?.isCurrentMediaItemDynamic ?: false

    override fun isPlayingState(): Boolean {
            val state = player?.playbackState
            // Counts both state 3 and state 2, which the listener treats as ready and buffering,
            // as playing. No player gives false.
            return state != null && state == 3 || state != null && state == 2
        }

    override fun next(reason: String) {
        if (player == null) {
            Logger.debug("next() - player is null")
            return
        }
        if (stream == null) {
            Logger.debug("next(" + reason + ") - Stream is null")
            return
        }
        // For live streams next zaps to the following subscribed channel instead of moving within
        // the content.
        if (isLiveStream()) {
            switchToNextChannel(reason)
            return
        }
        val nextStreamIndex = dataSourceRepository.playerParams?.nextStreamIndex ?: -1
        val stream = stream
        // The next stream loads only if the stream allows the current position and the player
        // params name a next index other than -1.
        if (stream != null && stream.isPositionAllowed(getPosition()) && nextStreamIndex != -1) {
            presenter.loadNextStream()
        }
    }

    override fun pause() {
        val player = player
        if (player == null) {
            Logger.debug("pause() - player is null")
            return
        }
        try {
            // Any exception from the player is logged rather than thrown, and the same goes for
            // play.
            player.setPlayWhenReady(false)
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    override fun play() {
        val player = player
        if (player == null) {
            Logger.debug("play() - player is null")
            return
        }
        try {
            player.setPlayWhenReady(true)
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    override fun previous(reason: String) {
        if (player == null) {
            Logger.debug("previous() - player is null")
            return
        }
        if (stream == null) {
            Logger.debug("previous(" + reason + ") - Stream is null")
            return
        }
        // Live streams zap to the previous channel. For other content, the previous content loads
        // only when the stream allows the current position.
        if (isLiveStream()) {
            switchToPreviousChannel(reason)
            return
        }
        val stream = stream
        if (stream != null && stream.isPositionAllowed(getPosition())) {
            // Go to previous content
            presenter.loadPrevContent()
        }
    }

    override fun rewind() {
        if (player == null) {
            Logger.debug("rewind() - player is null")
            return
        }
        // canRewind both throttles the call and updates rewindStep, so it must run before the step
        // is read.
        if (!canRewind()) {
            return
        }
        if (rewindStep <= 0L) {
            return
        }
        Logger.info("rewind() - step: $rewindStep")
        // The target is clamped to the start offset. From position 5,000 ms with a 10,000 ms step
        // and offset 0, it seeks to 0.
        seekTo(Math.max(getStartOffset(), getPosition() - rewindStep))
    }

    override fun seekTo(destPosition: Long) {
        if (player == null) {
            Logger.debug("seekTo() - player is null")
            return
        }
        val stream = stream
        if (stream == null) {
            Logger.debug("seekTo(" + destPosition + ") - Stream is null")
            return
        }
        if (!stream.isDrmRequired()) {
            ToastManager.showShortResource(R.string.seek_not_available)
            return
        }
        Logger.info("seekTo() - position: $destPosition")
        // doSeek2 turns absolute live positions into in-window offsets and records the seek with
        // the tracker.
        doSeek2(destPosition)
    }

    /**
     * Method called to skip current ad.
     */
    override fun skipAd() {
        presenter.skipAd()
    }

    override fun audioTrack() {
        if (player == null) {
            Logger.debug("audioTrack() - player is null")
            return
        }
        tracker.trackAudio(null)
        TrackDialogs.show(owner.activity, player, trackManager.getPlayer(), 1)
    }

    override fun backToLive() {
        val stream = stream
        if (stream == null) {
            Logger.debug("backToLive() - Stream is null")
            return
        }
        // Calls doSeek2 directly with the live edge from getLivePosition, so seekTo's own stream
        // check does not apply here.
        if (!stream.isPrefetchAllowed() && !stream.isDrmRequired()) {
            return
        }
        doSeek2(getLivePosition())
    }

    override fun duckAudio() {
        if (player == null) {
            return
        }
        val loweredVolume = DUCK_VOLUME
        Logger.info("Lower volume to $loweredVolume")
        // Keeps the current volume so unDuckAudio can restore it.
        savedVolume = player!!.volume
        player?.setVolume(loweredVolume)
    }

    override fun fastForward() {
        if (player == null) {
            Logger.debug("fastForward() - player is null")
            return
        }
        if (!canFastForward()) {
            return
        }
        if (fastForwardStep <= 0L) {
            return
        }
        Logger.info("fastForward() - step: $fastForwardStep")
        seekTo(if (isLiveStream()) {
            Math.min(getLivePosition(), getPosition() + fastForwardStep)
        } else {
            Math.min(getStartOffset() + getDuration(), getPosition() + fastForwardStep)
        })
    }

    override fun subtitleTrack() {
        if (player == null) {
            Logger.debug("subtitleTrack() - player is null")
            return
        }
        tracker.trackSubtitles(null)
        TrackDialogs.show(owner.activity, player, trackManager.getPlayer(), 3)
    }

    override fun togglePlayPause() {
        if (player == null) {
            Logger.debug("togglePlayPause() - player is null")
            return
        }
        try {
            if (getPlayWhenReady()) {
                pause()
            } else {
                play()
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    override fun unDuckAudio() {
        // Does nothing until duckAudio has saved a volume other than NO_VOLUME.
        if (player != null && savedVolume != NO_VOLUME) {
            Logger.info("Restore volume to $savedVolume")
            player?.setVolume(savedVolume)
        }
    }

    /**
     * Update window timings of current stream.
     *
     * @param startAtMs timings of window start
     * @param endAtMs   timings of window end
     */
    override fun updateStream(startAtMs: Long, endAtMs: Long) {
        // These bounds are what getStartOffset returns for windowed streams, and they also bound
        // rewind.
        val stream = stream
        if (stream != null) {
            stream.windowStart = startAtMs
            stream.windowEnd = endAtMs
        }
    }

    val controller: PlayerController
        get() = this

    /**
     * Create the ExoPlayer.
     *
     * @param context       activity context
     * @param surfaceView   surface view
     * @param componentListener component listener
     * @return created player
     */
    private fun createPlayerIfNeeded(
        context: Context,
        surfaceView: SurfaceView,
        componentListener: ComponentListener,
    ): ExoPlayer? {
        // Reuses an existing player, so repeated initializePlayer calls keep the same instance
        // until releasePlayer clears it.
        if (player != null) {
            Logger.debug("createPlayerIfNeeded - player != null")
            return player
        }
        // The track manager must be initialised before its selector is read on the next line.
        trackManager.init(context, LanguageChangeListener(componentListener))
        val selector: PlayerTrackSelector = trackManager.getPlayer()
        adsLoader = PlayerAdsLoader()
        val useDrm = dataSourceRepository.playerParams?.applyCodecWorkaround ?: false
        applyDrmSettings(forceDrmL3, useDrm)
        val playerBuilder: ExoPlayer.Builder = ExoPlayer.Builder(context)
        playerBuilder.setRenderersFactory(PlayerRenderersFactory(context).setEnableDecoderFallback(true))
        playerBuilder.setTrackSelector(selector)
        playerBuilder.setLoadControl(PlayerLoadControl())
        playerBuilder.setBandwidthMeter(bandwidthMeter)
        val newPlayer: ExoPlayer? = playerBuilder.build()
        player = newPlayer
        if (newPlayer != null) {
            // Removing each listener before adding it keeps every listener registered once on this
            // player.
            newPlayer.removeListener(componentListener)
            newPlayer.removeListener(playerListener)
            newPlayer.removeAnalyticsListener(adsLoader!!)
            newPlayer.setVideoSurface(null)
            newPlayer.setVideoSurfaceView(surfaceView)
            newPlayer.addListener(componentListener)
            newPlayer.addListener(playerListener)
            newPlayer.addAnalyticsListener(adsLoader!!)
            // The pending flag decides whether playback starts as soon as the player is ready.
            newPlayer.setPlayWhenReady(streamPending)
        }
        // A newly built player has no source yet, so initializePlayer must prepare one.
        needsMediaSource = true
        return player
    }

    /*
     * Does not change any DRM setting.
     */
    private fun applyDrmSettings(forceDrmSecurityLevel: Boolean, applyCodecWorkaround: Boolean) {}

    /**
     * Check if a video track entry is supported.
     *
     * @param trackGroups track groups
     * @return true if supported false else
     */
    private fun isVideoTrackSupported(trackGroups: Tracks): Boolean {
        // Only the first video group decides. If there is no video group at all, the result is
        // false.
        for (groupInfo in trackGroups.groups) {
            // 2: video track type
            if (groupInfo.type == 2) {
                return groupInfo.isSupported
            }
        }
        return false
    }

    /**
     * Initialize player.
     *
     * @param activity activity context
     * @param stream   stream to be played
     * @param overlayData  overlay information
     * @param surfaceView   surface view
     */
    fun initializePlayer(
        activity: Activity,
        stream: PlaybackStream,
        overlayData: PlayerOverlay,
        surfaceView: SurfaceView,
        componentListener: ComponentListener,
    ) {
        Logger.verbose("initializePlayer")
        // The stream and overlay are stored first because the listeners and trackers read them
        // once the player exists.
        this.stream = stream
        this.overlay = overlayData
        player = createPlayerIfNeeded(activity, surfaceView, componentListener)
        val createdPlayer = player
        if (createdPlayer == null) {
            Logger.debug("initializePlayer - player is null after createPlayerIfNeeded")
            return
        }
        tracker.trackPlayerInit(activity, createdPlayer, stream, dataSourceRepository.playerParams?.getCurrentStream())
        // The source is prepared once per player, or again after an unrecovered error sets
        // needsMediaSource back to true.
        if (needsMediaSource) {
            // Stop here if the stream URI was handled externally
            if (ExternalIntents.handleExternalUri(activity, Uri.parse(stream.getCacheKey()))) {
                return
            }

            val asset = stream.asset
            // Streams without an asset are built with no DRM session manager. A failure to create
            // one is logged, and preparation goes ahead anyway.
            if (asset == null) {
                drmSessionManager = null
            } else {
                try {
                    drmSessionManager = MediaSourceBuilder.createDrmSessionManager(
                        dataSourceManager,
                        forceDrmL3,
                        asset
                    )
                } catch (e: Exception) {
                    Logger.logError(e, "Error while creating the DRM session manager")
                }
            }
            val mediaSource = MediaSourceBuilder.createMediaSource(
                drmSessionManager,
                dataSourceManager,
                stream
            )
            // A saved start position comes from releasePlayer. resetForNewStream clears it, so
            // only a re-initialised stream resumes.
            val haveStartPosition = startPosition != UNSET_POSITION
            if (haveStartPosition) {
                player?.seekTo(savedWindowIndex, startPosition)
            }
            // Preparing with resetPosition set to the inverse of haveStartPosition keeps the seek
            // just made. Without a saved position, the player starts at its default position.
            player?.prepare(mediaSource!!, !haveStartPosition, false)
            needsMediaSource = false
        }
        progressTracker.startSession()
        audioFocusManager.requestFocusAndLog()
        progressTracker.updateSession(overlayData)
        // Prefetch streams use wake mode 1, and all others use wake mode 0.
        if (stream.prefetch) {
            player?.setWakeMode(1)
        } else {
            player?.setWakeMode(0)
        }
        // Non-seekable streams start a normal tracking session, while seekable ones are tracked
        // through the ad start event.
        if (!stream.isSeekable()) {
            tracker.trackSessionStart(player, stream)
        } else {
            tracker.trackFireAdStart(stream)
        }
        if (dataSourceRepository.showDebugLayout) {
            val currentPlayer = player
            if (currentPlayer != null) {
                debugHelper?.attach(currentPlayer)
            }
        }
        // Playback is always requested here, after the source and tracking are set up.
        player?.setPlayWhenReady(true)
    }

    /**
     * Stop progress tracking without releasing the player.
     */
    fun stopProgressTracking() {
        progressTracker.stopSession()
    }

    /**
     * Release current player.
     *
     * @param componentListener listener
     * @param reason        reason
     */
    fun releasePlayer(componentListener: ComponentListener, reason: String) {
        // Does nothing if no player exists. Otherwise it closes tracking first, while the stream
        // and position are still readable.
        val player = player ?: return
        Logger.verbose("releasePlayer")
        presenter.stopProgressAutomation()
        val stream = stream
        // Seekable streams stop ad tracking, and the break stop is also sent when trackingEnabled
        // is false. Other streams send a session stop only when trackingEnabled is false.
        if (stream != null && stream.isSeekable()) {
            tracker.trackFireAdStop()
            if (dataSourceRepository.playerParams?.trackingEnabled == false) {
                tracker.trackFireBreakAdStop()
            }
        } else if (dataSourceRepository.playerParams?.trackingEnabled == false) {
            tracker.trackSessionStop(getPosition(), reason, dataSourceRepository.favoriteValue)
        }

        debugHelper?.detach()
        // The resume point is saved only when the current window is seekable. Otherwise
        // startPosition stays unset and the next initialization starts at the default position.
        savedWindowIndex = player.currentMediaItemIndex
        startPosition = UNSET_POSITION
        val timeline: Timeline = player.currentTimeline
        val currentWindow = Timeline.Window()
        if (timeline != null) {
            try {
                if (timeline.getWindow(savedWindowIndex, currentWindow).isSeekable) {
                    startPosition = player.currentPosition
                    Logger.info("releasePlayer - saving playerPosition: $startPosition")
                }
            } catch (e: Exception) {
                Logger.logError(e, "Error while releasing the player")
            }
        }
        // The player is released before the track manager, the DRM session manager, audio focus
        // and the media session.
        player.removeListener(componentListener)
        player.release()
        trackManager.release()
        try {
            drmSessionManager?.release()
        } catch (e: Exception) {
            Logger.logError(e, "Error while releasing the DRM session manager")
        }
        audioFocusManager.abandonFocus()
        progressTracker.release()
        adsLoader = null
        // Per-stream state is cleared so the next initializePlayer builds a new player and tracks
        // the first frame again.
        firstFrameRendered = false
        this.stream = null
        overlay = null
        this.player = null
        drmSessionManager = null
    }

    /**
     * Set the helper displaying debug information.
     */
    fun setDebugHelper(debugHelper: DebugLayerHelper?) {
        this.debugHelper = debugHelper
    }

    /**
     * Method to set if current stream needs to be played.
     *
     * @param pending `true` to play current stream, `false` else.
     */
    fun setStreamPending(pending: Boolean) {
        streamPending = pending
    }

    /**
     * Method to perform some reset on player for the new stream.
     * This is typically called before any new stream is loaded and after the initial call to create player.
     */
    fun resetForNewStream() {
        // Clears any resume point saved by releasePlayer, so a new stream starts at its default
        // position and starts playing.
        Logger.info("setupNewStream - resetting playerPosition")
        startPosition = UNSET_POSITION
        streamPending = true
    }

    /**
     * Seek to the requested position.
     *
     * @param destPosition position
     */
    private fun doSeek2(destPosition: Long) {
        if (player == null) {
            Logger.debug("doSeek() - player is null")
            return
        }
        try {
            val currentPosition: Long = getPosition()
            var newPosition: Long = destPosition
            // Converts an absolute live target to an in-window offset. With a window start of
            // 1,000,000 ms, a target of 1,030,000 ms seeks to 30,000 ms, and a target before the
            // window start is clamped to 0.
            if (isLiveStream()) {
                // Live positions are relative to the window start
                newPosition -= currentWindowStart
            }
            // Make sure we don't go < 0
            newPosition = Math.max(0, newPosition)
            player?.seekTo(newPosition)
            // The tracker gets the position before the seek and the absolute target, not the
            // converted offset.
            tracker.trackActionSeek(currentPosition, destPosition, stream, this)
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    /**
     * Get the current player.
     */
    fun getPlayer(): ExoPlayer? {
        return player
    }

    /**
     * Perform channel switch using a channel offset
     *
     * @param channelOffset offset
     * @param properties    info properties
     */
    private fun switchChannelByOffset(channelOffset: Int, properties: Map<String, String>) {
        // Zapping needs at least two subscribed channels. With fewer, it only logs.
        val linearChannelIds = UserCache.getSubscribedChannelIds()
        val count = linearChannelIds.size
        if (count < 2) {
            Logger.debug("Not enough channel to loop over")
            return
        }
        // The index wraps around both ends. With 5 channels, moving +1 from index 4 gives 5, which
        // wraps to 0, and moving -1 from index 0 wraps to 4. A channel missing from the list
        // (index -1) goes to 0 with +1 and to the last channel with -1.
        var position = linearChannelIds.indexOf(overlay.getChannelId())
        position += channelOffset
        position = if (position < 0) {
            count - 1
        } else if (position < count) {
            position
        } else {
            0
        }
        loadChannel(linearChannelIds[position], properties)
    }

    /**
     * Load the channel with the given id.
     *
     * @param channelId  channel id
     * @param properties properties for tracking
     */
    protected abstract fun loadChannel(channelId: String, properties: Map<String, String>?)

    private fun canFastForward(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val diff = now - lastStepTimeMs
        // Presses closer than 200 ms are ignored. Within 300 ms the step multiplies, and after
        // that it goes back to 10,000 ms.
        if (diff < MIN_RATE_INTERVAL_MS) {
            return false
        }
        if (diff < RATE_WINDOW) {
            // On TV the multiplier is 2, so quick repeats step 10 s, 20 s, 40 s, 80 s, then stay
            // at the 160 s cap. Elsewhere the multiplier is 1 and the step stays at 10 s.
            fastForwardStep = Math.min(fastForwardStep * stepMultiplier, MAX_STEP)
        } else {
            fastForwardStep = DEFAULT_STEP
        }
        lastStepTimeMs = now
        return true
    }

    private fun canRewind(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val diff = now - lastStepTimeMs
        if (diff < MIN_RATE_INTERVAL_MS) {
            return false
        }
        // This is the same throttling and growth as canFastForward, applied to rewindStep.
        if (diff < RATE_WINDOW) {
            rewindStep = Math.min(rewindStep * stepMultiplier, MAX_STEP)
        } else {
            rewindStep = DEFAULT_STEP
        }
        lastStepTimeMs = now
        return true
    }

    /**
     * Apply the start position of the player.
     *
     * @param stream Stream
     * @return `true` if apply start position, `false` else
     */
    private fun applyStartPosition(stream: PlaybackStream): Boolean {
        // Returns false, leaving the stream's configured position in place, when no start position
        // is configured.
        val start = stream.getConfigDuration()
        if (start <= 0) {
            return false
        }
        val period = Timeline.Window()
        val player = player
        if (player != null) {
            player.currentTimeline.getWindow(player.currentMediaItemIndex, period)
        }
        val windowDuration: Long = period.durationMs

        // If stream is not already loaded, break here
        if (windowDuration <= 0) {
            // A window duration of zero or less means the timeline is not loaded yet, so a later
            // timeline change retries.
            return false
        }
        // Seek to the start position
        startPosition = start
        Logger.debug("applyStartPositionOnce - seekTo($start)")

        // Seek to the initial start position
        seekTo(startPosition)

        // Consume the configured start position
        stream.resetConfigPosition()
        // The seek goes through seekTo, so it is subject to that method's stream checks.
        // resetConfigPosition is called on the stream once the seek has been requested.
        return true
    }

    private fun switchToPreviousChannel(action: String) {
        // The action key is added only for a non-empty reason string.
        val properties: MutableMap<String, String> = HashMap()
        if (!TextUtils.isEmpty(action)) {
            properties["action"] = action
        }
        switchChannelByOffset(-1, properties)
    }

    private fun switchToNextChannel(action: String) {
        val properties: MutableMap<String, String> = HashMap()
        if (!TextUtils.isEmpty(action)) {
            properties["action"] = action
        }
        switchChannelByOffset(1, properties)
    }

    private fun updateControls() {
        val periodInfo = currentAdInfo
        val stream = stream
        val adsConfig = stream?.adsConfig
        // When the stream has ads enabled, controls are disabled while the current period is an
        // ad. Without an ads config, controls are always enabled.
        if (adsConfig != null && adsConfig.adsEnabled) {
            owner.enableControls(periodInfo == null || !periodInfo.isAd)
        } else {
            owner.enableControls(true)
        }
        // The owner gets the ad period's click-through URL, or null outside an ad.
        owner.onAdClickThrough(if (periodInfo != null) periodInfo.clickThroughUrl else null)
    }

    /**
     * Enables subtitles when the selected text language is a subtitle language.
     */
    class LanguageChangeListener(private val listener: ComponentListener) :
        TrackManager.TrackListener() {
        override fun onTextSelected(language: String) {
            // Any text language that TrackDialogs does not count as a subtitle language turns
            // subtitles off.
            listener.setSubtitleEnabled(TrackDialogs.isSubtitleLanguage(language))
        }
    }

    /**
     * Create the player listener.
     *
     * @return Listener created
     */
    private fun createPlayerListener(callback: PlayerCallback): Player.Listener {
        // A single listener instance is created in init and reused by every player that
        // createPlayerIfNeeded builds.
        return object : PlayerListenerAdapter() {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                val currentPosition = getPosition()
                // The position is read once up front, so every tracker call in this event uses the
                // same value.
                when (playbackState) {
                    // Buffering
                    2 -> {
                        val currentStream = stream
                        if (currentStream != null) {
                            // Each buffering state calls trackSessionStart, and non-seekable
                            // streams also begin a buffer measurement.
                            tracker.trackSessionStart(getPlayer(), currentStream)
                        }
                        val bufferingStream = stream
                        if (bufferingStream != null && !bufferingStream.isSeekable()) {
                            tracker.trackBufferBegin()
                        }
                    }
                    // Ready
                    3 -> {
                        // Entering the ready state ends any open buffer and seek measurements,
                        // after recording a play or a pause.
                        if (playWhenReady) { // play
                            tracker.trackActionPlay(stream, callback)
                        } else {
                            tracker.trackActionPause(currentPosition, dataSourceRepository.favoriteValue)
                        }
                        tracker.trackStateReady(playWhenReady, currentPosition)
                        tracker.trackFireJoin()
                        tracker.trackBufferEnd()
                        tracker.trackSeekEnd()
                    }
                    // Ended
                    4 -> {
                        // End-of-stream handling runs before the session stop is tracked.
                        handlePlaybackEnded()
                        tracker.trackSessionStop(currentPosition, "exit_player", dataSourceRepository.favoriteValue)
                    }
                }
                presenter.onStateChanged(playWhenReady)
                // The media session gets positions relative to the start offset, not absolute live
                // times.
                val position = currentPosition - getStartOffset()
                // A paused ready state is reported as buffering
                if (playbackState == 3 && !playWhenReady) {
                    // A ready but paused player is reported as state 2.
                    progressTracker.updatePlaybackPosition(2, position)
                } else {
                    progressTracker.updatePlaybackPosition(playbackState, position)
                }
            }

            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                super.onPlayWhenReadyChanged(playWhenReady, reason)
                // Every playWhenReady change fires a resume or a pause event, whatever the reason
                // code.
                if (playWhenReady) {
                    tracker.trackFireResume()
                } else {
                    tracker.trackFirePause()
                }
            }

            override fun onPlayerError(e: PlaybackException) {
                // Only ExoPlaybackException carries the type and cause used below. Other errors
                // are ignored.
                if (e !is ExoPlaybackException) {
                    return
                }

                // Type 1: renderer error
                if (e.type == 1 && e.rendererException is MediaCodecRenderer.DecoderInitializationException) {

                    // show message to user
                    val error = PlayerError.createDecoderInstantiation("")
                    // Decoder initialisation failures go straight to the owner, with no retry.
                    owner.handleError(error)
                    return
                }
                var statusCode: Int? = null
                // Type 0: source error
                if (e.type == 0) {
                    // An HTTP status code is taken only from source errors whose cause is an
                    // invalid response code.
                    val cause: IOException? = e.sourceException
                    if (cause is HttpDataSource.InvalidResponseCodeException) {
                        statusCode = cause.responseCode
                    }
                }
                // Status codes on the retry list are reported silently and offer the user a
                // restart instead of showing an error.
                if (RetryStatusCodes.getStatusCodes().contains(statusCode)) {
                    tracker.trackError(e)
                    Logger.report(PlayerSilentException(e), "Silent player error")
                    presenter.showRestartDialog()
                    return
                }
                val error = PlayerErrorMapper.getPlayerError(e)
                // Recovery can restart the player, skip to the next stream or swallow the error.
                if (recoverFromError(e, error)) { // If recovery succeeded, stop here
                    return
                }
                // When recovery fails, the error is shown, and needsMediaSource is set so the next
                // initializePlayer prepares a new source.
                owner.handleError(error)

                // Prepare the player for next retry
                needsMediaSource = true
            }

            private fun handlePlaybackEnded() {
                val currentStream = stream
                // A live stream that ends is restarted rather than closed.
                if (currentStream != null && currentStream.isLive()) {
                    presenter.restartPlayerAfterError()
                    return
                }
                tracker.trackVideoEnds()
                // With close-on-end set and no next stream, the player is asked to close before
                // the remaining checks run.
                if (dataSourceRepository.playerParams?.isCloseOnEnd() == true && dataSourceRepository.playerParams?.hasNextStream() == false) {
                    presenter.closePlayer("No next stream on video ends")
                }
                // Tried in order: load the next stream, wait on an open watch-next overlay, close
                // if watch-next was already shown, or offer the next episode and close when that
                // is declined.
                if ((dataSourceRepository.playerParams?.nextStreamIndex ?: -1) != -1 && presenter.loadNextStream()) {
                    // Next stream is loading
                } else if (owner.isOverlayAdded("WATCH_NEXT_OVERLAY")) {
                    // Overlay added, wait for user response
                } else if (owner.hasWatchNextBeenDisplayed) {
                    presenter.closePlayer("No next stream on video ends")
                } else {
                    // Should we display the overlay ?
                    if (owner.showNextEpisodeForEndOfStream()) {
                        // Next episode is displayed
                    } else {
                        presenter.closePlayer("No next stream on video ends")
                    }
                }
            }

            /**
             * Trying to recover from a tricky error.
             *
             * @param e     error
             * @param error error parsed
             * @return `true` if we are recovering from error, `false` otherwise
             */
            private fun recoverFromError(e: ExoPlaybackException?, error: PlayerError): Boolean {
                try {
                    // Falling behind the live window is reported silently, and the player is
                    // restarted.
                    if (e != null && e.type == 0 && e.sourceException is BehindLiveWindowException) {
                        Logger.warn(e, "Recovering from BehindLiveWindowException")
                        tracker.trackError(e)
                        Logger.report(PlayerSilentException(e), "Silent player error")
                        presenter.restartPlayerAfterError()
                        return true
                    }
                    // An unknown host keeps the current position for non-live content and counts
                    // as handled, without a restart.
                    if (e != null && e.type == 0 && e.sourceException is HttpDataSource.HttpDataSourceException && e.sourceException.cause is UnknownHostException) {

                        // Do not close the player on live stream
                        if (!isLiveStream()) {
                            // Save current position
                            val player = getPlayer()
                            if (player != null) {
                                presenter.saveCurrentPosition(player.currentPosition)
                            }
                        }
                        return true
                    }
                } catch (exception: Exception) {
                    Logger.warn(exception, "not a source exception")
                }
                // If a next stream exists and starts loading, the error counts as handled.
                if (tryLoadNextOnError(error)) {
                    return true
                }

                // If trying to recover, and it fails
                if (forceDrmL3) {
                    // A failure while L3 is already forced resets the flag and returns false, so
                    // the error reaches the user. The cycle is: first failure forces L3 and
                    // restarts, second failure shows the error.
                    Logger.info("Tried recovering but failed anyway")
                    forceDrmL3 = false
                    return false
                }

                // Force L3 and retry
                Logger.warn(e, "Recovering from error, forcing DRM Security L3")
                // forceDrmL3 is passed to createDrmSessionManager on the next initialization, so
                // the restart below uses it.
                forceDrmL3 = true
                if (e != null) {
                    try {
                        // A DRM session error caused by IllegalArgumentException counts as handled
                        // but is not restarted, to avoid repeated license requests.
                        if (e.type == 0 && e.sourceException is DrmSession.DrmSessionException && e.sourceException.cause is IllegalArgumentException) {
                            Logger.warn(e, "DRM error, restarting the player can flood the server. So stop here")
                            return true
                        }
                    } catch (exception: Exception) {
                        Logger.warn(exception, "not a source exception")
                    }
                }

                // Do not close the player on live stream
                if (!isLiveStream()) {
                    // Save current position
                    val player = getPlayer()
                    // Saving the position lets the restarted non-live player resume where it
                    // failed.
                    if (player != null) {
                        presenter.saveCurrentPosition(player.currentPosition)
                    }
                }
                Logger.logError(e, "Error while playing the video")
                tracker.trackError(e)
                Logger.report(PlayerSilentException(e), "Silent player error")
                // Every path that reaches this line counts as recovered.
                presenter.restartPlayerAfterError()
                return true
            }

            /**
             * Try to load the next content.
             *
             * @param error error
             * @return `true` if we are trying to load the next content
             */
            private fun tryLoadNextOnError(error: PlayerError): Boolean {
                // Notify the tracker
                val currentStream = stream
                // Ad errors are tracked only for seekable streams, which is how this class tracks
                // ads.
                if (currentStream != null) {
                    if (currentStream.isSeekable()) {
                        tracker.trackAdError(error, currentStream)
                    }
                }
                // Loading the next stream is attempted only when a next index other than -1
                // exists.
                return (dataSourceRepository.playerParams?.nextStreamIndex ?: -1) != -1 && presenter.loadNextStream()
            }

            override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
                // A reason 1 discontinuity from a nonzero content position begins seek tracking.
                // trackSeekEnd in the ready state closes it.
                if (reason == 1 && oldPosition.contentPositionMs != 0L) {
                    tracker.trackSeekBegin()
                }
                super.onPositionDiscontinuity(oldPosition, newPosition, reason)
                // Period changes can move into or out of an ad, so controls and the click-through
                // URL are recomputed.
                updateControls()
            }

            override fun onRenderedFirstFrame() {
                super.onRenderedFirstFrame()
                updateControls()
            }

            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                super.onTimelineChanged(timeline, reason)
                var startTimeUs = -1L
                // The live duration is the DASH manifest's time-shift buffer depth, or -1 without
                // a DASH manifest.
                val manifest: Manifest? = getPlayer()?.currentManifest as? Manifest
                if (manifest != null) {
                    startTimeUs = manifest.timeShiftBufferDepthMs
                }
                val currentStream = stream
                if (currentStream != null) {
                    currentStream.liveDuration = startTimeUs
                    // The configured start position is retried on each timeline change until
                    // applyStartPosition succeeds and consumes it.
                    applyStartPosition(stream!!)
                }
                // The first-frame event fires at the first timeline change after each release,
                // guarded by firstFrameRendered.
                if (!firstFrameRendered) {
                    tracker.trackFirstFrame(audioFocusManager.audioManager, stream, controller)
                    firstFrameRendered = true
                }
                presenter.updateProgress()
            }

            override fun onTracksChanged(tracks: Tracks) {
                super.onTracksChanged(tracks)
                // Tracks are reloaded before the owner is told, so the owner sees the updated
                // track manager.
                trackManager.loadTracks(getPlayer())
                owner.onTrackChanged(trackManager, isVideoTrackSupported(tracks))
            }
        }
    }

    /**
     * Times below are in milliseconds.
     */
    companion object {
        private val TAG = BasePlayerController::class.java.simpleName

        /**
         * Presses within this many ms of the last step grow the step, and presses later than this
         * reset it.
         */
        val RATE_WINDOW = 300L

        /**
         * For example, on TV the step doubles from 10,000 ms up to this cap.
         */
        val MAX_STEP = 160000L

        private val SEEK_STEP = 10000L

        val STEP_MULTIPLIER_LARGE = 2L

        private val STEP_MULTIPLIER_SMALL = 1L

        /**
         * Presses closer together than this are dropped by canFastForward and canRewind.
         */
        private val MIN_RATE_INTERVAL_MS = 200

        val DEFAULT_STEP = 10000L

        /** The TV seek bar's names for the steps above (SeekbarHelper): the first step, its growth and its cap. */
        val initialSeekStep get() = DEFAULT_STEP
        val seekStepMultiplier get() = STEP_MULTIPLIER_LARGE
        val maxSeekStep get() = MAX_STEP

        /** Key presses closer than this repeat the seek (the rate window above). */
        val keyRepeatDelay get() = RATE_WINDOW

        private val NO_VOLUME = -1.0f

        /**
         * The volume set by duckAudio while focus is ducked.
         */
        private val DUCK_VOLUME = 0.11f

        // Marks an unset start position
        private const val UNSET_POSITION = -9223372036854775807L
    }

    /**
     * The audio focus callbacks only forward gain and loss to the presenter for tracking.
     */
    init {
        audioFocusManager = AudioFocusManager(
            context,
            this,
            object : AudioFocusManager.Listener  {
                override fun onAudioFocusGain() {
                    presenter.trackAudioGain()
                }

                override fun onAudioFocusLoss() {
                    presenter.trackAudioLoss()
                }
            }
        )
        progressTracker = PlayerMediaSession(context, this)
        fastForwardStep = DEFAULT_STEP
        rewindStep = DEFAULT_STEP
        lastStepTimeMs = 0
        // NO_VOLUME marks that duckAudio has not yet saved a volume. A zero lastStepTimeMs makes
        // the first step use DEFAULT_STEP.
        savedVolume = NO_VOLUME
        // Set base listener
        playerListener = createPlayerListener(this)
    }
}
