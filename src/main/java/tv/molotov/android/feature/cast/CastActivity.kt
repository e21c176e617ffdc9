/*
 * Remote-control screen for media playing on a Cast receiver. onCreate binds the layout, builds a
 * RemotePlayerController and reads the launching intent, whose video_content or url is either cast
 * as new media or, when that content is already playing, answered with an info request. While the
 * activity is resumed, castReceiver handles receiver messages: it stores positions in
 * CastPlayingState, rebinds the screen for the ads, program, watch-next or parental-control
 * overlay, and restarts a one-second loop on the main handler. Between receiver updates, that loop
 * moves the locally held positions forward by one second per tick. User seeks, skips and track
 * choices go out through playerController and CastHelper messages; onPause unregisters the
 * listener and stops the loop.
 */
package tv.molotov.android.feature.cast

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Html
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import org.koin.android.ext.android.inject
import tv.molotov.android.App
import tv.molotov.android.feature.cast.message.AdsAssetStatus
import tv.molotov.android.feature.cast.message.AssetStatus
import tv.molotov.android.feature.cast.message.CastAdOverlay
import tv.molotov.android.feature.cast.message.CastConfirmMessage
import tv.molotov.android.feature.cast.message.CastDismissMessage
import tv.molotov.android.feature.cast.message.PlayingStatus
import tv.molotov.android.feature.cast.message.SeekStatus
import tv.molotov.android.feature.cast.message.TrackStatus
import tv.molotov.android.feature.cast.model.CastOverlayType
import tv.molotov.android.feature.cast.model.WatchNextPosition
import tv.molotov.android.feature.cast.request.InfoRequest
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.android.ui.BaseActivity
import tv.molotov.androidcore.AppInfos
import tv.molotov.app.base.databinding.ActivityCastBinding
import tv.molotov.model.business.getSubtitle
import tv.molotov.model.business.getUrl
import tv.molotov.model.business.canStartOver
import tv.molotov.model.business.getChannelId
import tv.molotov.model.business.getStartAt
import tv.molotov.model.business.isEpisodeRecordable
import tv.molotov.model.business.isLive
import tv.molotov.model.business.isSeekable
import tv.molotov.model.business.VideoContent
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.player.TrackFilter
import tv.molotov.model.player.WatchNextEpisode
import unnamed.ActionUtils
import unnamed.ActivityInjector
import unnamed.ArrayUtils
import unnamed.BundleUtils
import com.google.android.gms.cast.framework.CastButtonFactory
import unnamed.CastPlayerOverlayFragment
import unnamed.FeatureFlags
import unnamed.ActionSerializer
import unnamed.Logger
import unnamed.MediaUrlBuilder
import unnamed.ParentalControlDialog
import unnamed.ToastManager
import unnamed.TimeFormatter
import unnamed.VideoButtonBinder
import unnamed.loadImage
import unnamed.setTextOrInvisible
import unnamed.setVisibleOrGone
import unnamed.setVisibleOrInvisible
import kotlin.math.min

/**
 * Also serves as the parental-control component view; in this class only askForPassword, pinInput
 * and closeParentalControl act, and the other callbacks are empty.
 */
class CastActivity : BaseActivity(), ParentalControlContract.ComponentManagerView {

    companion object {
        private val TAG = CastActivity::class.java.simpleName
        /**
         * One tick of the progress loop; getSeekPosition and getLivePosition add exactly one
         * second per call to match it.
         */
        private const val PROGRESS_TIMER_INTERVAL = 1000L
        /**
         * Returned by getCurrentTrackFilter when the overlay or its trackFilters is null;
         * showTracksSelection then shows no dialog.
         */
        private const val TRACKS_UNAVAILABLE = -1
        /**
         * Steps are in seconds and multiplied by 1000 for the seek: at 120 s, rewind seeks to
         * 110000 ms and fast forward to 150000 ms.
         */
        private const val STEP_IN_SECOND_REWIND = 10
        private const val STEP_IN_SECOND_FORWARD = 30
        /**
         * Duration of each half of the skip animation, so the full animation lasts 1000 ms.
         */
        private const val ANIM_DURATION = 500L
        private const val X_MOVEMENT = 32f
    }

    /**
     * Null until the first assetMessage and again after a disconnect; the helpers called on it
     * here are extension functions on a nullable receiver.
     */
    var overlay: PlayerOverlay? = null
    private var watchNextEpisode: WatchNextEpisode? = null
    private var watchNextPosition: WatchNextPosition? = null

    /**
     * Non-null while an ad overlay is known; updateSeekBar does nothing while it is set, and
     * bindView clears it.
     */
    private var adsOverlay: CastAdOverlay? = null

    private lateinit var binding: ActivityCastBinding

    private lateinit var castManager: CastManager

    private lateinit var playerController: RemotePlayerController

    private lateinit var playerRemoteFragment: CastPlayerRemoteFragment

    /**
     * Set by tracksMessage or by a choice in the track dialog, and looked up by equality in
     * getCurrentTrackFilter.
     */
    private var currentTrack: TrackFilter? = null
    /**
     * Latest receiver seek report; the seek listener, startOver, updateSeekBarLivePos and
     * updateTitle all return early while it is null.
     */
    private var currentSeekStatus: SeekStatus? = null
    /**
     * True from onStartTrackingTouch to onStopTrackingTouch, so timer ticks do not overwrite the
     * position the user is dragging.
     */
    private var seeking: Boolean = false
    /**
     * Set by seekTo and cleared by the next seekMessage, so ticks in between do not pull the bar
     * back to the old position.
     */
    private var seekRequested: Boolean = false
    /**
     * Bound to the main looper, so timerRunnable runs on the UI thread and may touch views.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var lastUpdateTime: Long = 0

    /**
     * Starts as PROGRAM; timerRunnable refreshes the ad title only in ADS, and needsPinCode
     * reports PARENTAL_CONTROL.
     */
    private var currentOverlayType: CastOverlayType = CastOverlayType.PROGRAM
    private lateinit var parentalControlFragment: CastPlayerOverlayFragment
    private var seekEnable: Boolean = true

    private val appInfos: AppInfos by inject()

    /**
     * Registered in onResume and unregistered in onPause, so receiver messages only reach this
     * screen while it is resumed.
     */
    private val castReceiver = object : CastListener {

        override fun enableSeekBar(isSeekEnable: Boolean) {
            seekEnable = isSeekEnable

            binding.g.isEnabled = isSeekEnable
            binding.d.isEnabled = isSeekEnable
            binding.B.isEnabled = isSeekEnable
            // When seeking is disabled, the listener is removed so user drags on binding.B produce
            // no seek.
            if (seekEnable) {
                binding.B.setOnSeekBarChangeListener(seekBarListener)
            } else {
                binding.B.setOnSeekBarChangeListener(null)
            }
        }

        override fun adsAssetMessage(status: AdsAssetStatus) {
            adsOverlay = status.overlay
        }

        override fun watchNextAssetMessage(status: WatchNextPosition) {
            watchNextPosition = status
        }

        // PROGRAM and ADS rebind from the last stored overlay and adsOverlay, so the asset or ads
        // message has to arrive before the switch for current data to be shown.
        override fun switchOverlayMessage(newOverlayType: CastOverlayType, payload: String?) {
            currentOverlayType = newOverlayType
            when (currentOverlayType) {
                CastOverlayType.ADS -> bindAdsOverlay()
                CastOverlayType.PROGRAM -> bindProgramOverlay(overlay)
                CastOverlayType.WATCH_NEXT -> bindWatchNextOverlay()
                CastOverlayType.PARENTAL_CONTROL -> bindParentalControlOverlay(payload)
            }
        }

        override fun watchNextMessageCountDown(countdownInSeconds: Int) {
            // The plural form follows the count, for example 1 versus 5 seconds; the resource
            // string is parsed as HTML.
            binding.O.text = Html.fromHtml(resources.getQuantityString(R.plurals.watch_next_countdown, countdownInSeconds, countdownInSeconds))
        }

        override fun assetMessage(assetStatus: AssetStatus) {
            updateToolbarTitle()
            // The field is assigned before binding because bindView reads
            // overlay?.hidePlayerControls from the field, not from its parameter.
            overlay = assetStatus.overlay
            watchNextEpisode = assetStatus.watchNextEpisode
            bindSwitchTracks(overlay)
            bindView(overlay)
        }

        override fun seekMessage(seekStatus: SeekStatus) {
            updateToolbarTitle()
            // The receiver has reported the position after a seek, so timer updates may move the
            // bar again.
            seekRequested = false
            currentSeekStatus = seekStatus
            // Positions and duration are in seconds; the display code multiplies them by 1000.
            CastPlayingState.currentSeekPosition = seekStatus.currentSeek
            CastPlayingState.currentLivePosition = seekStatus.currentLive
            CastPlayingState.duration = seekStatus.duration
            syncLastUpdateTime()
            updateLiveIndicatorVisibility()
            updateSeekBar()
            // Restarting the loop puts the next tick a full second after this fresh position.
            startSeekLoop()
            binding.A.visibility = View.GONE
        }

        override fun tracksMessage(trackStatus: TrackStatus) {
            // The first filter matching both text and audio wins; when none matches, currentTrack
            // keeps its previous value.
            overlay?.trackFilters?.forEach {
                if (it.trackText == trackStatus.text && it.trackAudio == trackStatus.audio) {
                    currentTrack = it
                    return
                }
            }
        }

        override fun onError() {
            finish()
        }

        override fun initMessage() {
            updateToolbarTitle()
        }

        override fun onFinished() {
            // Also reached from onResume when no cast connection exists.
            binding.e.isChecked = true
            finish()
        }

        override fun onLoad() {
            binding.F.text = getString(R.string.cast_loading)
            binding.A.visibility = View.VISIBLE
        }

        override fun onPaused(playingStatus: PlayingStatus) {
            updateToolbarTitle()
            updatePlayingState(playingStatus)
        }

        override fun onCastDisconnected(castSession: CastSession, error: Int) {
            overlay = null
            currentSeekStatus = null
            currentTrack = null
            // Removing the extra keeps the old content from being cast again by a later
            // handleIntent on this intent.
            intent.removeExtra("video_content")
            handler.removeCallbacks(timerRunnable)
            finish()
        }

        override fun onCastConnected(castSession: CastSession, wasSuspended: Boolean) {
            // After a suspension, the existing session is reattached and full status is requested;
            // on a fresh connection the intent extras are cast.
            if (wasSuspended) {
                playerController.setRemoteMediaClient(castSession.remoteMediaClient)
                refreshData()
            } else {
                handleIntent(null)
            }
        }

        override fun onPlay(playingStatus: PlayingStatus) {
            updateToolbarTitle()
            updatePlayingState(playingStatus)
        }
    }

    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Without a SeekStatus there is no duration to map progress onto.
            val status = currentSeekStatus ?: return
            // A user drag on content that cannot be seeked is refused: a toast is shown, seeking
            // is reset, and updateSeekBar snaps the bar back.
            if (fromUser && (!overlay.isSeekable() || isLiveWithoutBoundaries())) {
                ToastManager.showShortResource(R.string.seek_not_available)
                seeking = false
                updateSeekBar()
                return
            }
            // Progress set by code, such as in updateSeekBar, ends here, so only user drags update
            // the time label.
            if (!fromUser) {
                return
            }
            // Example: max 1000, progress 250, duration 3600 s gives ratio 0.25 and a position of
            // 900000 ms.
            val max = seekBar.max.toDouble()
            val ratio = seekBar.progress / max
            val isSeekableLive = overlay.isLive(null) && !isLiveWithoutBoundaries() && overlay.isSeekable()
            val durationMs = status.duration * 1000L
            var positionMs: Long
            if (isSeekableLive) {
                positionMs = (durationMs * ratio).toLong()
                val liveMs = status.currentLive * 1000L
                // The user cannot seek beyond the live position
                if (positionMs > liveMs) {
                    seekBar.progress = (liveMs.toFloat() / durationMs * max.toFloat()).toInt()
                    positionMs = liveMs
                }
                updateSeekBarLivePos()
                updateLiveIndicatorVisibility()
            } else {
                positionMs = (durationMs * ratio).toLong()
            }
            // Only the label follows the drag; the seek is sent on release.
            binding.H.text = TimeFormatter.formatMillis(positionMs)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            seeking = true
        }

        // On release the position is recomputed as in onProgressChanged and sent; for live content
        // it is clamped and written into status.currentSeek in seconds.
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            val status = currentSeekStatus ?: return
            seeking = false
            if (overlay.isSeekable() && !isLiveWithoutBoundaries()) {
                val isSeekableLive = overlay.isLive(null)
                val ratio = seekBar.progress.toDouble() / seekBar.max
                var positionMs = (status.duration * 1000L * ratio).toLong()
                if (isSeekableLive) {
                    val liveMs = status.currentLive * 1000L
                    if (positionMs > liveMs) {
                        positionMs = liveMs
                    }
                    status.currentSeek = positionMs / 1000L
                    updateSeekBarLivePos()
                } else {
                    seekBar.progress = (seekBar.max * ratio).toInt()
                }
                // Goes through seekTo so that seekRequested freezes the bar until the receiver
                // confirms.
                seekTo(positionMs)
            }
        }
    }

    /**
     * Reschedules itself on every run; only startSeekLoop, onPause and onCastDisconnected remove
     * it.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            updateSeekBar()
            if (currentOverlayType == CastOverlayType.ADS) {
                updateTitle()
            }
            handler.postDelayed(this, PROGRESS_TIMER_INTERVAL)
        }
    }

    /**
     * A null payload only hides the remote; otherwise the payload is passed to the dialog as the
     * pin input.
     */
    private fun bindParentalControlOverlay(payload: String?) {
        hidePlayerRemote()
        payload?.let { pinCodeUrl ->
            ParentalControlDialog.showWithPin(
                    supportFragmentManager = supportFragmentManager,
                    pinInput = pinCodeUrl,
                    shouldShowToolbar = true
            )
        }
    }

    /**
     * Does nothing unless adsAssetMessage stored an overlay first; binding.a.max is skipOffSet,
     * which updateTitle fills as the ad plays.
     */
    private fun bindAdsOverlay() {
        adsOverlay?.apply {
            binding.e.isEnabled = false
            binding.f.isEnabled = false
            binding.i.isEnabled = false
            binding.j.isEnabled = false
            binding.H.visibility = View.GONE
            binding.I.visibility = View.GONE
            binding.v.visibility = View.GONE
            binding.N.text = agency
            binding.B.visibility = View.GONE
            binding.o.visibility = View.INVISIBLE
            binding.A.visibility = View.GONE
            binding.a.visibility = View.VISIBLE
            binding.a.max = skipOffSet
        }
    }

    /**
     * Restores the views that the ads and watch-next overlays hid or disabled, then rebinds tracks
     * and content from the given overlay.
     */
    private fun bindProgramOverlay(overlay: PlayerOverlay?) {
        overlay ?: return

        binding.H.visibility = View.VISIBLE
        binding.I.visibility = View.VISIBLE
        binding.o.visibility = View.VISIBLE
        binding.A.visibility = View.VISIBLE

        binding.a.visibility = View.GONE
        binding.L.visibility = View.GONE
        binding.M.visibility = View.GONE
        binding.h.visibility = View.GONE
        binding.R.visibility = View.GONE

        binding.P.visibility = View.VISIBLE
        binding.j.visibility = View.VISIBLE
        binding.i.visibility = View.VISIBLE
        binding.f.visibility = View.VISIBLE
        binding.G.visibility = View.VISIBLE
        binding.e.isEnabled = true

        bindSwitchTracks(overlay)
        bindView(overlay)

        supportFragmentManager.beginTransaction().remove(parentalControlFragment).commit()
    }

    /**
     * binding.j is enabled only with more than one track; with null trackFilters its state is left
     * unchanged.
     */
    private fun bindSwitchTracks(overlay: PlayerOverlay?) {
        overlay?.trackFilters?.let {
            binding.j.isEnabled = it.size > 1
        }
    }

    /**
     * The content may be the overlay or the content decoded from the intent, but the
     * hidden-controls check always uses the overlay field.
     */
    private fun bindView(videoContent: VideoContent?) {
        videoContent ?: return

        if (overlay?.hidePlayerControls == true) {
            toggleViewsVisibility(false)
            return
        } else {
            toggleViewsVisibility(true)
        }

        binding.i.isEnabled = videoContent.canStartOver()
        binding.f.isEnabled = videoContent.isEpisodeRecordable()
        binding.O.text = videoContent.title
        binding.N.text = videoContent.getSubtitle()
        binding.v.visibility = if (videoContent.isLive()) View.VISIBLE else View.GONE

        // binding.w gets the overlay's channel poster and binding.u the content's own poster.
        binding.w.loadImage(overlay.getUrl("poster_with_channel"))
        binding.u.loadImage(videoContent.getUrl("poster"))
        binding.B.setOnSeekBarChangeListener(seekBarListener)
        VideoButtonBinder.bind(binding.f, videoContent, "cast", null)
        // Clearing the ad overlay lets updateSeekBar run again after an ad.
        adsOverlay = null
    }

    /**
     * The click listeners are reinstalled on each call; both hide binding.R before sending their
     * message.
     */
    private fun bindWatchNextOverlay() {
        binding.R.visibility = View.VISIBLE
        binding.P.visibility = View.GONE
        binding.j.visibility = View.GONE
        binding.o.visibility = View.GONE
        binding.g.visibility = View.GONE
        binding.d.visibility = View.GONE
        binding.i.visibility = View.INVISIBLE
        binding.f.visibility = View.INVISIBLE
        binding.N.apply {
            text = watchNextEpisode?.title
        }

        binding.b.setOnClickListener {
            binding.R.visibility = View.GONE
            dismissWatchNext()
        }

        binding.k.setOnClickListener {
            binding.R.visibility = View.GONE
            sendConfirmMessage()
        }
    }

    private fun dismissWatchNext() {
        CastHelper.sendMessage(this, CastDismissMessage())
    }

    /**
     * Uses the locally advanced position in seconds; no clamp to the duration is applied here.
     */
    private fun fastForward() {
        playerController.seekTo((CastPlayingState.currentSeekPosition + STEP_IN_SECOND_FORWARD) * 1000)

        val view = binding.J
        // binding.J fades in while moving to +32 px over 500 ms, then fades out while moving to
        // -32 px over another 500 ms.
        view.animate()
                .alpha(1f)
                .translationX(X_MOVEMENT)
                .setDuration(ANIM_DURATION)
                .withEndAction {
                    view.animate()
                            .alpha(0f)
                            .translationX(-X_MOVEMENT)
                            .setDuration(ANIM_DURATION)
                            .start()
                }
                .start()
    }

    /**
     * Returns -1 with null filters and 0 when they are empty; otherwise the last index equal to
     * currentTrack, or 0 when none matches.
     */
    private fun getCurrentTrackFilter(): Int {
        val trackFilters = overlay?.trackFilters ?: return TRACKS_UNAVAILABLE
        var currentTrackFilter = 0
        if (ArrayUtils.isEmpty(trackFilters)) {
            return currentTrackFilter
        }

        for (index in trackFilters.indices) {
            if (trackFilters[index] == currentTrack) {
                currentTrackFilter = index
            }
        }

        return currentTrackFilter
    }

    /**
     * Each call advances the stored live position by one second and returns one more second in ms:
     * 100 becomes 101 and returns 102000.
     */
    private fun getLivePosition(): Long {
        CastPlayingState.currentLivePosition++
        return (1000 + CastPlayingState.currentLivePosition * 1000)
    }

    /**
     * While playing, each call advances the stored position by one second, so every caller per
     * tick moves it: 60 becomes 61 and returns 61000.
     */
    private fun getSeekPosition(): Long {
        if (CastPlayingState.isPlaying) {
            CastPlayingState.currentSeekPosition++
        }
        return (CastPlayingState.currentSeekPosition * 1000)
    }

    /**
     * Labels keep the trackFilters order, so a dialog index is also a trackFilters index.
     */
    private fun getTrackFiltersTitle(): Array<String>? {
        overlay?.trackFilters?.apply {
            return map { it.label }.toTypedArray()
        }
        return null
    }

    /**
     * With saved state only a status refresh is requested; with no or empty extras the activity
     * finishes.
     */
    private fun handleIntent(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            refreshData()
            return
        }

        intent?.extras?.takeUnless { it.isEmpty }?.apply {

            // We can pass a VideoContent instance or a url depending on the calling context
            val videoContent: VideoContent? = if (containsKey("video_content")) {
                // The decoded content is bound at once, so the screen shows it before the receiver
                // answers.
                ActionSerializer.fromJson(getString("video_content"), VideoContent::class.java).also {
                    bindView(it)
                }
            } else {
                null
            }

            startCasting(
                    videoContent,
                    when {
                        // A url extra takes precedence over one built from the content; with
                        // neither, startCasting returns because url is null.
                        containsKey("url") -> getString("url")
                        videoContent != null -> MediaUrlBuilder.getAssetUrl(this@CastActivity, videoContent)
                        else -> null
                    },
                    null)
        } ?: run {
            finish()
        }
    }

    /**
     * onResume calls this without arguments, so there the saved-state check always passes and only
     * the extras decide.
     */
    private fun hasNewContent(savedInstanceState: Bundle? = null): Boolean {
        val bundle = intent?.extras
        return bundle != null &&
                (bundle.containsKey("video_content") || bundle.containsKey("url")) &&
                savedInstanceState == null
    }

    private fun hidePlayerRemote() {
        // Pops the entry that showPlayerRemote added; commitAllowingStateLoss does not throw when
        // state has already been saved.
        supportFragmentManager.popBackStack()
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.remote_enter, R.anim.remote_exit)
                .hide(playerRemoteFragment)
                .commitAllowingStateLoss()
    }

    /**
     * The fragment is added over the content and hidden at once, so it exists but starts out
     * hidden.
     */
    private fun initPlayerRemote() {
        playerRemoteFragment = CastPlayerRemoteFragment()
        playerRemoteFragment.arguments = Bundle().apply {
            BundleUtils.putPageState(this, App.getAppCache(), ActionUtils.defaultPageState())
            putBoolean("differ_load", true)
        }
        playerRemoteFragment.setOnCloseListener { hidePlayerRemote() }
        supportFragmentManager.beginTransaction()
                .add(android.R.id.content, playerRemoteFragment)
                .commitAllowingStateLoss()
        hidePlayerRemote()
    }

    /**
     * Runs before playerController is created; the click lambdas only read it when they are
     * clicked.
     */
    private fun initView() {
        setSupportActionBar(binding.E)

        initPlayerRemote()

        binding.e.setOnClickListener {
            playerController.togglePlayback()
        }

        binding.i.setOnClickListener { startOver() }
        binding.j.setOnClickListener { showTracksSelection() }
        binding.G.setOnClickListener { showPlayerRemote() }
        binding.g.setOnClickListener { rewind() }
        binding.d.setOnClickListener { fastForward() }

        binding.A.visibility = View.VISIBLE
        // Created here because bindProgramOverlay removes it on every program bind.
        parentalControlFragment = CastPlayerOverlayFragment()
    }

    /**
     * The flag is read and then removed, so it is true at most once per intent.
     */
    private fun isFromMiniController(): Boolean {
        intent?.extras?.apply {
            val fromMiniController = getBoolean("from_mini_controller")
            intent.removeExtra("from_mini_controller")
            return fromMiniController
        }
        return false
    }

    /**
     * Live content with a start of 0 has no seekable window: seeking and start over are refused
     * for it.
     */
    private fun isLiveWithoutBoundaries(): Boolean {
        return overlay.isLive() && overlay.getStartAt() == 0L
    }

    private fun refreshData() {
        // Asks the receiver to resend its status; replies arrive through castReceiver.
        CastHelper.sendMessage(this, InfoRequest("all"))
    }

    private fun rewind() {
        playerController.seekTo((CastPlayingState.currentSeekPosition - STEP_IN_SECOND_REWIND) * 1000)

        val view = binding.K
        view.animate()
                .alpha(1f)
                .translationX(-X_MOVEMENT)
                .setDuration(ANIM_DURATION)
                .withEndAction {
                    view.animate()
                            .alpha(0f)
                            .translationX(X_MOVEMENT)
                            .setDuration(ANIM_DURATION)
                            .start()
                }
                .start()
    }

    private fun seekTo(timeMs: Long) {
        seekRequested = true
        playerController.seekTo(timeMs)
    }

    private fun sendConfirmMessage() {
        CastHelper.sendMessage(this, CastConfirmMessage())
    }

    /**
     * Requests the channel's data before showing, and adds a back-stack entry that back or
     * hidePlayerRemote pops.
     */
    private fun showPlayerRemote() {
        playerRemoteFragment.sendRequest(overlay.getChannelId())
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.remote_enter, R.anim.remote_exit)
                .show(playerRemoteFragment)
                .addToBackStack(TAG)
                .commitAllowingStateLoss()
    }

    private fun showTracksSelection() {
        val playerOverlay = overlay ?: return
        val trackFilters = playerOverlay.trackFilters
        val currentTrackFilter = getCurrentTrackFilter()
        val tracksTitle = getTrackFiltersTitle()

        @Suppress("UNCHECKED_CAST")
        val dialog = AlertDialog.Builder(this, R.style.TrackSelectionDialog)
                .setCancelable(true)
                .setTitle(R.string.track_selection_title)
                .setSingleChoiceItems(tracksTitle as Array<CharSequence>?, currentTrackFilter) { di, index ->
                    if (index == currentTrackFilter) {
                        return@setSingleChoiceItems
                    }
                    currentTrack = trackFilters?.get(index)
                    playerController.selectTracks(currentTrack)
                    di.dismiss()
                }

        // Only with null filters is the dialog skipped; empty filters still open it with an empty
        // list.
        if (currentTrackFilter != TRACKS_UNAVAILABLE) {
            dialog.show()
        }
    }

    /**
     * Requires a session, a device and a url; otherwise nothing is cast.
     */
    private fun startCasting(videoContent: VideoContent?, url: String?, position: String?) {
        val castSession = CastHelper.getCastSession(this) ?: return
        val castDevice = castSession.castDevice ?: return
        url ?: return

        // Content from the mini controller or already playing on the receiver is not reloaded, and
        // only its status is fetched.
        if (videoContent != null && (isFromMiniController() || CastHelper.isContentAlreadyPlaying(castSession, url))) {
            refreshData()
            return
        }

        val mediaInfo = CastHelper.buildMediaInfo(this, videoContent, url, position, castDevice, appInfos)
        updateToolbarTitle()
        CastHelper.castVideo(castSession, mediaInfo)
        playerController.setRemoteMediaClient(castSession.remoteMediaClient)
    }

    /**
     * Local positions are reset before the seek is sent, so the bar jumps to zero at once.
     */
    private fun startOver() {
        currentSeekStatus ?: return

        if (overlay.canStartOver() && !isLiveWithoutBoundaries()) {
            currentSeekStatus?.currentSeek = 0L
            CastPlayingState.currentSeekPosition = 0L
            updateSeekBar()
            seekTo(0L)
        } else {
            ToastManager.showShortResource(R.string.start_over_not_available)
        }
    }

    private fun startSeekLoop() {
        // Removing first keeps only one tick pending, however often this is called.
        handler.removeCallbacks(timerRunnable)
        handler.postDelayed(timerRunnable, PROGRESS_TIMER_INTERVAL)
    }

    private fun syncLastUpdateTime() {
        lastUpdateTime = SystemClock.elapsedRealtime()
    }

    /**
     * binding.i and binding.f become invisible and keep their layout space, while the other views
     * collapse.
     */
    private fun toggleViewsVisibility(visible: Boolean) {
        binding.i.setVisibleOrInvisible(visible)
        binding.o.setVisibleOrGone(visible)
        binding.g.setVisibleOrGone(visible)
        binding.d.setVisibleOrGone(visible)
        binding.j.setVisibleOrGone(visible)
        binding.f.setVisibleOrInvisible(visible)
        binding.B.setVisibleOrGone(visible)
        binding.O.setVisibleOrGone(visible)
        binding.H.setVisibleOrGone(visible)
        binding.I.setVisibleOrGone(visible)
        binding.v.setVisibleOrGone(visible)
        binding.w.loadImage(overlay.getUrl("poster_with_channel"))
    }

    private fun updateLiveIndicatorVisibility() {
        if (overlay.isSeekable() && overlay.isLive(null)) {
            // Example: thumb width 40, B.x 20, width 1000, progress 400 of 1000 gives 20 + 20 +
            // 400 = 440; the indicator hides when binding.C.x is below 440.
            val offsetOfThumb = binding.B.thumb.bounds.width() / 2
            val progressWidth = binding.B.measuredWidth * binding.B.progress / binding.B.max
            val indicatorPos = offsetOfThumb + binding.B.x + progressWidth
            // Hide the live indicator once the thumb reaches it
            val reachesIndicator = indicatorPos > binding.C.x || binding.B.thumb.bounds.right > binding.C.x
            binding.C.visibility = if (reachesIndicator) View.INVISIBLE else View.VISIBLE
        } else {
            binding.C.visibility = View.INVISIBLE
        }
    }

    private fun updatePlayingState(playingStatus: PlayingStatus) {
        CastPlayingState.currentSeekPosition = playingStatus.currentSeekPosition
        CastPlayingState.currentLivePosition = playingStatus.currentLivePosition
        CastPlayingState.duration = playingStatus.duration
        // binding.e is checked while the receiver is paused.
        binding.e.isChecked = !playingStatus.isPlaying
        updateSeekBar()
        startSeekLoop()
    }

    private fun updateSeekBar() {
        // Skipped during a pending seek, a drag, an ad, or hidden controls, so none of these is
        // overwritten by a tick.
        if (!seekRequested && !seeking && adsOverlay == null && overlay?.hidePlayerControls != true) {
            val seekPosition = getSeekPosition()
            val livePos = if (overlay.isLive(null)) getLivePosition() else 0L
            val duration = CastPlayingState.duration * 1000L

            binding.B.visibility = View.VISIBLE
            // Example: 900000 ms of 3600000 ms with max 1000 gives progress 250.
            binding.B.progress = (seekPosition * binding.B.max.toFloat() / duration.toFloat()).toInt()
            binding.B.secondaryProgress = (livePos * binding.B.max.toFloat() / duration.toFloat()).toInt()
            binding.H.text = TimeFormatter.formatMillis(seekPosition)
            binding.I.text = TimeFormatter.formatMillis(duration)
            // binding.C is centered on the end of the secondary progress but never past the right
            // edge of the progress drawable.
            binding.C.x = min(
                    (binding.B.x + binding.B.measuredWidth.toFloat() * binding.B.secondaryProgress / binding.B.max) - binding.C.measuredWidth.toFloat() / 2,
                    (binding.B.progressDrawable.bounds.right - binding.C.measuredWidth.toFloat() / 2)
            )
            updateLiveIndicatorVisibility()
        }
    }

    private fun updateSeekBarLivePos() {
        val data = currentSeekStatus ?: return
        // Same value as getLivePosition but without advancing the stored live position.
        val livePos = if (overlay.isLive(null)) (1000 + CastPlayingState.currentLivePosition * 1000) else 0L
        val duration = data.duration * 1000L

        binding.B.secondaryProgress = (livePos * binding.B.max.toFloat() / duration.toFloat()).toInt()
        binding.C.x = min(
                (binding.B.x + binding.B.measuredWidth.toFloat() * binding.B.secondaryProgress / binding.B.max) - binding.C.measuredWidth.toFloat() / 2,
                (binding.B.progressDrawable.bounds.right - binding.C.measuredWidth.toFloat() / 2)
        )
        updateLiveIndicatorVisibility()
    }

    /**
     * Remaining time is the duration minus the position in seconds: a 30 s ad at 12 s shows 18 s.
     */
    private fun updateTitle() {
        val data = currentSeekStatus ?: return

        val duration = data.duration
        val seekPosition = getSeekPosition() / 1000
        val remainingTime = duration - seekPosition

        binding.O.text = Html.fromHtml(getString(R.string.ad_remaining_time, TimeFormatter.formatMillisWith(remainingTime * 1000L, TimeFormatter.REMAINING_TIME_FORMAT)))

        adsOverlay?.apply {
            // Example: skipOffSet 5 at 3 s gives time 2, so binding.a.progress is 3; at 6 s time
            // is -1 and the skip button appears; a skipOffSet of 0 takes the last branch.
            val time = (skipOffSet - seekPosition).toInt()
            if (time < 0 && skipOffSet > 0) {
                binding.a.visibility = View.INVISIBLE
                binding.h.visibility = View.VISIBLE
                binding.h.setOnClickListener { sendConfirmMessage() }
                binding.M.text = getString(R.string.skip_ad)
                binding.L.visibility = View.GONE
            } else if (skipOffSet > 0) {
                binding.a.progress = this.skipOffSet - time
                binding.L.setTextOrInvisible(time.toString())
                binding.h.visibility = View.INVISIBLE
            } else {
                binding.L.visibility = View.GONE
                binding.h.visibility = View.INVISIBLE
                binding.L.visibility = View.GONE

                binding.o.visibility = View.VISIBLE
                binding.e.isEnabled = false
                binding.A.visibility = View.GONE
                binding.a.visibility = View.INVISIBLE
                binding.L.visibility = View.INVISIBLE
                binding.M.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The title and route button are only set once the remote client has a media session.
     */
    private fun updateToolbarTitle() {
        val castSession = CastHelper.getCastSession(this) ?: return
        val castDevice = castSession.castDevice ?: return
        castSession.remoteMediaClient?.apply {
            if (hasMediaSession()) {
                val deviceName = castDevice.friendlyName
                CastButtonFactory.setUpMediaRouteButton(this@CastActivity, binding.x)
                binding.F.text = getString(R.string.cast_connected_to, deviceName)
                binding.A.visibility = View.GONE
            }
        }
    }

    /**
     * On Pause
     */

    override fun onPause() {
        // Clearing isPlaying stops getSeekPosition from advancing while the screen is not visible.
        castManager.unregisterListener(castReceiver)
        handler.removeCallbacks(timerRunnable)
        CastPlayingState.isPlaying = false
        super.onPause()
    }

    /**
     * On ParentalControl pin callbacks
     */

    override fun manageParentalControlPin(url: String) {
    }

    override fun manageParentalControlLevel(url: String) {
    }

    override fun askForPassword(url: String) {
        // The parental control screen, opened on the url, asks for the password.
        App.crashReporter.openParentalControlSettings(this@CastActivity, url)
    }

    override fun openResetPassword() {
    }

    override fun showParentalControlMenu(url: String) {
    }

    override fun pinInput(pinInput: String) {
        // Uses the same path as a PARENTAL_CONTROL overlay message from the receiver.
        bindParentalControlOverlay(pinInput)
    }

    /**
     * On Resume
     */

    override fun onResume() {
        super.onResume()
        // The manager is fetched again on every resume; without a connection the screen finishes
        // through onFinished.
        castManager = App.getCastManager()

        if (!castManager.isConnected) {
            castReceiver.onFinished()
            return
        }

        castManager.registerListener(castReceiver)
        // New intent content is cast by handleIntent, so a refresh is only needed when there is
        // none.
        if (!hasNewContent()) {
            refreshData()
        }
        startSeekLoop()
        playerController.sendEnableDisableRequest()
        // Lets the local loop advance the position again.
        CastPlayingState.isPlaying = true
    }

    override fun closeParentalControl() {
        // Dismisses the dialog only if one with that tag is currently added.
        val dialogCustomParentalControl =
                supportFragmentManager.findFragmentByTag(ParentalControlDialog.tag) as ParentalControlDialog?
        dialogCustomParentalControl?.dismiss()
    }

    /**
     * On Create
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInjector.inject(this)

        // The feature check comes before any view or cast setup, so nothing is built when cast is
        // disabled.
        if (!FeatureFlags.isCastEnabled()) {
            finish()
            return
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_cast)
        initView()

        try {
            // Must exist before handleIntent, whose startCasting attaches the remote media client
            // to it.
            playerController = RemotePlayerController(CastContext.getSharedInstance(this))
        } catch (e: RuntimeException) {
            // Cast SDK could not be initialized
            finish()
            return
        }

        handleIntent(savedInstanceState)
    }

    /**
     * On New Intent
     */

    override fun onNewIntent(newIntent: Intent) {
        Logger.log("onNewIntent")
        super.onNewIntent(newIntent)
        // Without extras the current intent is kept; with extras the new intent replaces it and is
        // handled as fresh content.
        newIntent.extras?.apply {
            intent = newIntent
            handleIntent(null)
        }
    }

    /**
     * True while the receiver's last overlay switch was to parental control.
     */
    fun needsPinCode(): Boolean {
        return currentOverlayType == CastOverlayType.PARENTAL_CONTROL
    }
}
