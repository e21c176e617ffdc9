/*
 * Runs a remote-control screen for a video playing on a Cast receiver. onCreate inflates the
 * layout, builds a RemotePlayerController and handles the intent, which either starts new content
 * through CastHelper.castVideo or asks the receiver for "all" info. Receiver messages reach
 * castReceiver, which is registered only between onResume and onPause, and update shared fields
 * (overlay, currentSeekStatus, adsOverlay, currentTrack, currentOverlayType) that the bind methods
 * then render. Between seek messages, a one-second handler loop extrapolates the playback position
 * from lastUpdateTime, so the seek bar and the ad countdown keep moving. User actions go back to
 * the receiver through playerController or CastHelper.sendMessage.
 */
package tv.molotov.android.cast

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Html
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ToggleButton

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar

import com.branoren.logger.Logger
import com.branoren.notifier.Toaster
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.material.internal.CheckableImageButton

import tv.molotov.android.App
import tv.molotov.android.action.ActionBinder
import unnamed.FeatureFlags
import tv.molotov.android.image.ImageLoader
import tv.molotov.android.toolbox.BookmarkToolbox
import tv.molotov.android.ui.BaseActivity
import tv.molotov.android.utils.ToolbarUtils
import tv.molotov.android.utils.ViewUtils
import tv.molotov.android.utils.CollectionUtils
import tv.molotov.app.R
import tv.molotov.kernel.utils.TimeFormatter
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.channelId
import tv.molotov.model.business.getStartAt
import tv.molotov.model.business.getUrl
import tv.molotov.model.business.canStartOver
import tv.molotov.model.business.isEpisodeRecordable
import tv.molotov.model.business.isLive
import tv.molotov.model.business.isSeekable
import tv.molotov.model.cast.messages.AdsAssetStatus
import tv.molotov.model.cast.messages.AssetStatus
import tv.molotov.model.cast.messages.CastAdOverlay
import tv.molotov.model.cast.messages.SeekStatus
import tv.molotov.model.cast.messages.TrackStatus
import tv.molotov.model.cast.messages.WatchNextPostion
import tv.molotov.model.cast.request.InfoRequest
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.player.TrackFilter
import tv.molotov.model.player.WatchNextEpisode

import unnamed.StreamUrlBuilder
import unnamed.ReferenceCache as ChannelHolder
import unnamed.BundleUtils
import unnamed.ActionSerializer

/**
 * Extended Cast activity.
 * Acts as a controller for a video.
 */
class CastActivity : BaseActivity() {

    /**
     * Bound to the main looper, so timerRunnable runs on the UI thread and may touch views;
     * onPause and onCastDisconnected remove its pending callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Controls the playback on the remote player.
     */
    private lateinit var playerController: RemotePlayerController

    // Media data
    private var overlay: PlayerOverlay? = null

    /**
     * Filled by assetMessage; its title becomes the subtitle when the watch-next overlay is bound.
     */
    private var watchNextEpisode: WatchNextEpisode? = null
    /**
     * Last watch-next message received from the receiver.
     */
    private var watchNextPosion: WatchNextPostion? = null

    /**
     * Starts as PROGRAM and changes only in switchOverlayMessage; timerRunnable reads it to decide
     * whether to refresh the ad title and countdown.
     */
    private var currentOverlayType = CastOverlayType.PROGRAM
    /**
     * Set by adsAssetMessage and cleared by bindView; while it is non-null, updateSeekBar returns
     * at once, so the seek bar stays still during ads.
     */
    private var adsOverlay: CastAdOverlay? = null

    /**
     * Last seek message from the receiver, with positions and duration in seconds (every use
     * multiplies by 1000); null until the first message, and most seek actions return early while
     * it is null.
     */
    private var currentSeekStatus: SeekStatus? = null
    /**
     * Set either from a matching tracksMessage or from the track dialog; getCurrentTrackFilter
     * compares against it to preselect the dialog item.
     */
    private var currentTrack: TrackFilter? = null
    /**
     * Reset by each seek message; getSeekPosition and getLivePosition add the time elapsed since
     * this value to the reported positions.
     */
    private var lastUpdateTime: Long = 0 // elapsed realtime of the last seek update, in millis
    // User played with seek bar
    private var seeking = false

    /**
     * Set by seekTo and cleared by seekMessage; while true, updateSeekBar skips, so the bar does
     * not jump back to the old position before the receiver confirms the seek.
     */
    private var seekRequested = false

    /**
     * Added to the content view hidden by initPlayerRemote and slid in by showPlayerRemote when
     * the channel list is tapped.
     */
    private lateinit var playerRemoteFragment: CastPlayerRemoteFragment

    // UI Components
    private lateinit var toolbar: Toolbar
    /**
     * Visible from initView and onLoad until a seek message arrives or updateToolbarTitle finds
     * the device ready.
     */
    private lateinit var progress: ProgressBar

    private lateinit var ivHeaderBackground: ImageView
    private lateinit var ivPoster: ImageView
    private lateinit var seekBarLiveIndicator: ImageView
    private lateinit var ivLive: ImageView
    private lateinit var ivSkipAd: ImageView

    private lateinit var btnPlayPause: ToggleButton
    private lateinit var btnLike: CheckableImageButton
    private lateinit var btnRecord: CheckableImageButton

    private lateinit var btnSwitchTracks: ImageButton

    private lateinit var btnStartOver: ImageButton

    private lateinit var btnRewind: ImageView
    private lateinit var btnFastForward: ImageView
    private lateinit var btnWatchNext: Button
    private lateinit var btnCancelWatchNext: Button

    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView

    private lateinit var tvCurrentPosition: TextView
    private lateinit var tvDuration: TextView
    private lateinit var tvFastForward: TextView
    private lateinit var tvRewind: TextView
    private lateinit var tvChannelsList: TextView
    private lateinit var tvSkipAdCountdown: TextView
    private lateinit var tvSkipAdTitle: TextView

    private lateinit var seekBar: SeekBar
    private lateinit var adsProgress: ProgressBar
    private lateinit var vgSeekBar: ViewGroup
    private lateinit var vgWatchNext: ViewGroup

    /**
     * Receives the cast manager's callbacks; each one updates the fields above and rebinds the
     * matching views.
     */
    private val castReceiver = object : CastListener {

        override fun initMessage() {
            // The toolbar is refreshed on most callbacks, because the device becomes ready at an
            // unknown point and updateToolbarTitle does nothing until then.
            updateToolbarTitle()
        }

        override fun switchOverlayMessage(newOverlayType: CastOverlayType) {
            // The type is stored before binding, because timerRunnable checks it on its next tick;
            // types not listed here change nothing on screen.
            currentOverlayType = newOverlayType

            when (currentOverlayType) {
                CastOverlayType.PROGRAM -> {
                    bindProgramOverlay(overlay)
                }
                CastOverlayType.ADS -> {
                    // Has an effect only if an ads asset message has already set adsOverlay;
                    // otherwise bindAdsOverlay returns at once.
                    bindAdsOverlay()
                }

                CastOverlayType.WATCH_NEXT -> {
                    bindWatchNextOvelay()
                }
                else -> {
                }
            }
        }

        // The new overlay replaces the old one before binding; bindView then clears adsOverlay, so
        // a program asset resumes seek-bar updates.
        override fun assetMessage(assetStatus: AssetStatus) {
            updateToolbarTitle()
            overlay = assetStatus.overlay
            watchNextEpisode = assetStatus.watchNextEpisode

            bindSwitchTracks(overlay)
            bindView(overlay)
        }

        override fun adsAssetMessage(status: AdsAssetStatus) {
            // Only stores the ad data; the ad views are bound when the switch to ADS arrives.
            adsOverlay = status.overlay
        }

        override fun watchNextAssetMessage(status: WatchNextPostion) {
            watchNextPosion = status
        }

        override fun watchNextMessageCountDown(seconds: Int) {
            // The seconds value is both the plural quantity and the format argument, so 5 selects
            // the plural form and shows 5.
            tvTitle.text = Html.fromHtml(resources.getQuantityString(R.plurals.title_watch_next, seconds, seconds))
        }

        override fun tracksMessage(trackStatus: TrackStatus) {
            // The first filter whose text and audio both match becomes current; the return inside
            // the inline forEach leaves tracksMessage itself, and with no match currentTrack keeps
            // its old value.
            val trackFilters = overlay?.trackFilters?: return

            trackFilters.forEach {
                if (it.trackText == trackStatus.text && it.trackAudio == trackStatus.audio) {
                    currentTrack = it
                    return
                }
            }
        }

        override fun seekMessage(seekStatus: SeekStatus) {
            updateToolbarTitle()
            // seekRequested is cleared before updateSeekBar, otherwise the bar would skip this
            // update; the clock is synced first so the extrapolated position starts from the new
            // reported value.
            seekRequested = false
            currentSeekStatus = seekStatus
            syncLastUpdateTime()
            updateLiveIndicatorVisibility()
            updateSeekBar()
            startSeekLoop()
            progress.visibility = View.GONE
        }

        override fun onPlay() {
            updateToolbarTitle()
            // A checked play/pause toggle means paused, so playing clears it.
            btnPlayPause.isChecked = false
        }

        override fun onPaused() {
            updateToolbarTitle()
            btnPlayPause.isChecked = true
        }

        override fun onCastConnected(castSession: CastSession, reconnected: Boolean) {
            // On reconnect the controller is rebound to the new session's client and full info is
            // requested; on a fresh connection the intent extras are read again and cast.
            if (reconnected) {
                playerController.setRemoteMediaClient(castSession.remoteMediaClient)
                refreshData()
            } else {
                handleIntent(null)
            }
        }

        override fun onCastDisconnected(castSession: CastSession, errorCode: Int) {
            overlay = null
            currentSeekStatus = null
            currentTrack = null
            // Removing the content extra stops a later handleIntent on this intent from casting
            // the same video again.
            intent.removeExtra("video_content")

            handler.removeCallbacks(timerRunnable)

            finish()
        }

        override fun onError() {
            finish()
        }

        override fun onFinished() {
            btnPlayPause.isChecked = true
            finish()
        }

        override fun onLoad() {
            toolbar.title = getString(R.string.cast_expanded_controller_loading)
            progress.visibility = View.VISIBLE
        }
    }

    private fun dismissWatchNext() {
        // Asks the receiver to dismiss the watch-next prompt; the overlay only changes when the
        // receiver sends a switch message back.
        CastHelper.sendMessage(this@CastActivity, CastDismissMessage())
    }

    /**
     * Initializes the views.
     */
    private fun initView() {
        // Toolbar
        toolbar = findViewById(R.id.toolbar)
        ToolbarUtils.setUp(this, toolbar)

        // Adds the channel fragment to the content view and hides it at once, so it exists before
        // the first tap on the channel list.
        initPlayerRemote()

        progress = findViewById(R.id.progress)

        // Text info
        ivHeaderBackground = findViewById(R.id.iv_header_background)
        ivPoster = findViewById(R.id.iv_poster)
        tvTitle = findViewById(R.id.tv_title)
        tvSubtitle = findViewById(R.id.tv_subtitle)

        // Time
        seekBar = findViewById(R.id.seek_bar)
        ivLive = findViewById(R.id.iv_live)

        tvCurrentPosition = findViewById(R.id.tv_current_position)
        tvDuration = findViewById(R.id.tv_duration)
        seekBarLiveIndicator = findViewById(R.id.seekbar_live_indicator)

        btnPlayPause = findViewById(R.id.btn_play_pause)
        btnLike = findViewById(R.id.btn_like)
        btnRecord = findViewById(R.id.btn_record)
        btnSwitchTracks = findViewById(R.id.btn_switch_track)

        btnStartOver = findViewById(R.id.btn_start_over)

        tvChannelsList = findViewById(R.id.tv_channels_list)

        vgSeekBar = findViewById(R.id.vg_seek_bar)
        vgWatchNext = findViewById(R.id.vg_watch_next)
        btnWatchNext = findViewById(R.id.btn_watch_next)
        btnCancelWatchNext = findViewById(R.id.btn_cancel_watch_next)

        adsProgress = findViewById(R.id.ads_progress)
        tvSkipAdCountdown = findViewById(R.id.tv_skip_ad_countdown)
        tvSkipAdTitle = findViewById(R.id.tv_skip_ad_title)
        ivSkipAd = findViewById(R.id.btn_skip_ad)

        // Toggle playback on play/pause click
        btnPlayPause.setOnClickListener {
            playerController.togglePlayback()
        }

        // Register players start over command
        btnStartOver.setOnClickListener {
            startOver()
        }

        // Register Switch Tracks button
        btnSwitchTracks.setOnClickListener {
            showTracksSelection()
        }

        tvChannelsList.setOnClickListener {
            showPlayerRemote()
        }

        btnRewind = findViewById(R.id.btn_rewind)
        btnFastForward = findViewById(R.id.btn_fast_forward)
        tvFastForward = findViewById(R.id.tv_forward)
        tvRewind = findViewById(R.id.tv_rewind)

        btnRewind.setOnClickListener {
            rewind()
        }

        btnFastForward.setOnClickListener {
            fastForward()
        }

        // The spinner stays until the first seek message or until the device is ready.
        progress.visibility = View.VISIBLE
    }

    private fun bindSwitchTracks(overlay: PlayerOverlay?) {
        val trackFilters = overlay?.trackFilters?: return
        // Needs more than one track to switch; with no overlay or no filter list the button keeps
        // its current state.
        btnSwitchTracks.isEnabled = trackFilters.size > 1
    }

    /**
     * Binds UI with media data
     *
     * @param content the Content on which to bind
     */
    private fun bindView(content: VideoContent?) {
        // Called with the PlayerOverlay from asset messages and with the content decoded from the
        // intent, so both arrive as VideoContent.
        if (content == null) {
            return
        }

        // Reads the overlay field, not the argument; before any asset message it is null, so
        // controls stay visible for intent content.
        if (overlay?.hidePlayerControls == true) {
            toggleViewsVisibility(View.GONE)
            return
        } else {
            toggleViewsVisibility(View.VISIBLE)
        }

        btnStartOver.isEnabled = content.canStartOver()
        btnRecord.isEnabled = content.isEpisodeRecordable

        tvTitle.text = content.title
        tvSubtitle.text = content.subtitle
        ivLive.visibility = if (content.isLive()) View.VISIBLE else View.GONE

        ImageLoader.loadPoster(ivPoster, content)
        ImageLoader.loadBackground(ivHeaderBackground, content.getUrl("poster"), this)
        seekBar.setOnSeekBarChangeListener(seekBarListener)

        ActionBinder.bindRecord(btnRecord, content, "cast", null)
        BookmarkToolbox.bindBookmark(this, content, btnLike)

        // Clearing the ads data lets updateSeekBar draw again after an ad break.
        adsOverlay = null
    }

    /**
     * Hides the seek bar and all program controls and shows the watch-next buttons; their
     * listeners are set again on each bind.
     */
    private fun bindWatchNextOvelay() {
        vgWatchNext.visibility = View.VISIBLE
        vgSeekBar.visibility = View.GONE
        btnSwitchTracks.visibility = View.GONE
        btnPlayPause.visibility = View.GONE
        btnStartOver.visibility = View.GONE
        btnRecord.visibility = View.GONE
        btnLike.visibility = View.GONE

        tvSubtitle.text = watchNextEpisode?.title
        btnCancelWatchNext.setOnClickListener {
            dismissWatchNext()
        }
        btnWatchNext.setOnClickListener {
            sendConfirmMessage()
        }
    }

    private fun sendConfirmMessage() {
        // The same confirm message serves both the watch-next button and the skip-ad button.
        CastHelper.sendMessage(this@CastActivity, CastConfirmMessage())
    }

    /**
     * Does nothing until adsAssetMessage has stored the ad data; it then disables the program
     * controls and swaps the seek bar for the ad progress.
     */
    private fun bindAdsOverlay() {
        val adsOverlay = adsOverlay ?: return

        btnLike.isEnabled = false
        btnPlayPause.isEnabled = false
        btnRecord.isEnabled = false
        btnStartOver.isEnabled = false
        btnSwitchTracks.isEnabled = false

        //bind main player views
        tvCurrentPosition.visibility = View.GONE
        tvDuration.visibility = View.GONE
        ivLive.visibility = View.GONE

        tvSubtitle.text = adsOverlay.agency

        seekBar.visibility = View.GONE
        btnPlayPause.visibility = View.INVISIBLE
        progress.visibility = View.GONE
        adsProgress.visibility = View.VISIBLE
        // The ad bar counts up to the skip offset in seconds; updateTitle fills it on each timer
        // tick.
        adsProgress.max = adsOverlay.skipOffSet
    }

    /**
     * Undoes what the ad and watch-next binders hid or disabled, then rebinds tracks and media
     * data; bindView re-enables start-over and record.
     */
    private fun bindProgramOverlay(overlay: PlayerOverlay?) {
        if (overlay == null) {
            return
        }

        tvCurrentPosition.visibility = View.VISIBLE
        tvDuration.visibility = View.VISIBLE

        btnPlayPause.visibility = View.VISIBLE
        // The spinner shows here until the next seek message hides it.
        progress.visibility = View.VISIBLE
        adsProgress.visibility = View.GONE

        tvSkipAdCountdown.visibility = View.GONE
        tvSkipAdTitle.visibility = View.GONE
        ivSkipAd.visibility = View.GONE

        vgWatchNext.visibility = View.GONE
        vgSeekBar.visibility = View.VISIBLE
        btnSwitchTracks.visibility = View.VISIBLE
        btnPlayPause.visibility = View.VISIBLE
        btnStartOver.visibility = View.VISIBLE
        btnRecord.visibility = View.VISIBLE
        btnLike.visibility = View.VISIBLE
        btnPlayPause.isEnabled = true

        bindSwitchTracks(overlay)
        bindView(overlay)
    }

    /**
     * The step is in seconds and the controller takes milliseconds, so currentSeek 125 gives
     * seekTo(115000); below 10 seconds the position passed on is negative.
     */
    private fun rewind() {
        val currentSeek = currentSeekStatus?.currentSeek ?: return

        // Calls the controller directly rather than seekTo, so seekRequested is not set and the
        // bar keeps updating from the old status until the next seek message.
        playerController.seekTo((currentSeek - STEP_IN_SECOND) * 1000L)

        // The label fades in while sliding 32 px left over 500 ms, then fades out sliding back
        // over another 500 ms.
        tvRewind.animate()
            .alpha(1F)
            .translationX(-X_MOVEMENT)
            .setDuration(ANIM_DURATION)
            .withEndAction {
                tvRewind.animate()
                    .alpha(0F)
                    .translationX(X_MOVEMENT)
                    .setDuration(ANIM_DURATION)
                    .start()

            }.start()
    }

    private fun fastForward() {
        val currentSeek = currentSeekStatus?.currentSeek ?: return

        // Adds 10 seconds to the reported position; currentSeek 125 gives seekTo(135000), with no
        // upper bound against the duration.
        playerController.seekTo((currentSeek + STEP_IN_SECOND) * 1000L)

        tvFastForward.animate()
            .alpha(1F)
            .translationX(X_MOVEMENT)
            .setDuration(ANIM_DURATION)
            .withEndAction {
                tvFastForward.animate()
                    .alpha(0F)
                    .translationX(-X_MOVEMENT)
                    .setDuration(ANIM_DURATION)
                    .start()

            }.start()
    }

    /**
     * Starts the video at the beginning.
     */
    private fun startOver() {
        // Needs a seek status; it is refused for content that cannot start over and for a live
        // stream whose start time is 0.
        val seekStatus = currentSeekStatus ?: return

        if (!overlay.canStartOver() || isLiveWithoutBoundaries) {
            Toaster.toast(R.string.err_start_over_forbidden)
            return
        }

        // The local position is moved to 0 and drawn before seekTo, because seekTo sets
        // seekRequested and updateSeekBar would then skip.
        seekStatus.currentSeek = 0

        updateSeekBar()
        seekTo(0)
    }

    private fun hidePlayerRemote() {
        // Pops the back-stack entry that showPlayerRemote added, then hides the fragment; with an
        // empty back stack the pop does nothing.
        supportFragmentManager.popBackStack()
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter_up, R.anim.exit_down)
            .hide(playerRemoteFragment)
            .commitAllowingStateLoss()
    }

    /**
     * The fragment gets the cached channel list and the "differ_load" flag; its close listener
     * hides it again.
     */
    private fun initPlayerRemote() {
        playerRemoteFragment = CastPlayerRemoteFragment().apply {
            arguments = Bundle().apply {
                BundleUtils.putChannels(this, ChannelHolder.getChannels())
                putBoolean("differ_load", true)
            }

            setOnCloseListener(View.OnClickListener {
                hidePlayerRemote()
            })
        }

        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, playerRemoteFragment)
            .commitAllowingStateLoss()

        hidePlayerRemote()
    }

    private fun showPlayerRemote() {
        // The fragment is asked to load data for the current channel before it slides in; the
        // back-stack entry lets Back close it.
        playerRemoteFragment.sendRequest(overlay.channelId)
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter_up, R.anim.exit_down)
            .show(playerRemoteFragment)
            .addToBackStack(TAG)
            .commitAllowingStateLoss()
    }

    /**
     * Plays new [TrackFilter] selected by user.
     */
    private fun showTracksSelection() {
        // Clicking the already selected item leaves the dialog open; any other item becomes
        // currentTrack, is sent to the controller and closes the dialog.
        val trackFilters = overlay?.trackFilters ?: return

        val initialSelection = getCurrentTrackFilter()
        val trackFiltersTitle = getTrackFiltersTitle()

        val onClickListener = DialogInterface.OnClickListener { di, newSelection ->
            if (newSelection == initialSelection) return@OnClickListener

            currentTrack = trackFilters[newSelection]
            playerController.selectTracks(currentTrack)
            di.dismiss()
        }

        val builder = AlertDialog.Builder(this, R.style.Dialog)
            .setCancelable(true)
            .setTitle(R.string.track_switch)
            .setSingleChoiceItems(trackFiltersTitle, initialSelection, onClickListener)

        // TRACKS_UNAVAILABLE is only returned when the overlay has no filter list, which is also
        // caught by the early return above.
        if (initialSelection != TRACKS_UNAVAILABLE) {
            builder.show()
        }
    }

    /**
     * Handles the [Intent]'s extras.
     *
     * @param savedInstanceState the saved state, <code>null</code> when there is none.
     */
    private fun handleIntent(savedInstanceState: Bundle?) {
        // With saved state the receiver already plays the content, so only the info is refreshed.
        if (savedInstanceState != null) {
            refreshData()
            return
        }

        val extra = intent.extras
        // An intent without extras has nothing to cast, so the screen closes.
        if (extra == null || extra.isEmpty) {
            finish()
            return
        }

        var content: VideoContent? = null

        if (extra.containsKey("video_content")) {
            val json = extra.getString("video_content")
            content = ActionSerializer.fromJson(json, VideoContent::class.java)
            bindView(content)
        }

        var url: String? = null
        // An explicit "url" extra wins over a URL built from the content; with neither, url stays
        // null and startCasting returns without casting.
        if (extra.containsKey("url")) {
            url = extra.getString("url")
        } else if (content != null) {
            url = StreamUrlBuilder.buildUrl(this, content)
        }

        startCasting(content, url, null)
    }

    /** @return <code>true</code> when the intent brings new content and no state was saved
     */
    private fun hasNewContent(savedInstanceState: Bundle?): Boolean {
        // onResume calls this with null, so there it only checks whether the intent carries
        // content or a URL.
        val extra = intent.extras
        return extra != null &&
                (extra.containsKey("video_content") || extra.containsKey("url")) &&
                savedInstanceState == null
    }

    // region Player

    /**
     * Casts the content on the current cast session.<br>
     * When the activity comes from the mini controller or the content is already playing,
     * only refreshes the displayed data.
     *
     * @param content   the [VideoContent] object that will hold all the media data
     * @param url       the stream URL
     * @param trackInfo passed on to the media info
     */
    private fun startCasting(content: VideoContent?, url: String?, trackInfo: String?) {
        // Without a session, a device or a URL nothing is sent.
        val castSession = CastHelper.getCastSession(this) ?: return
        val castDevice = castSession.castDevice ?: return

        if (url == null) {
            return
        }

        // isFromMiniController is read first and removes its extra, so it is consumed on every
        // call; only when it is false is the receiver checked for this content.
        if (!isFromMiniController && !CastHelper.isContentAlreadyPlaying(castSession, content)) {
            // Builds new media info only when coming from elsewhere and the receiver is not
            // already playing this content; otherwise the UI is just resynced.
            val mediaInfo = CastHelper.buildMediaInfo(content, url, trackInfo, castDevice)

            updateToolbarTitle()
            CastHelper.castVideo(castSession, mediaInfo)

            playerController.setRemoteMediaClient(castSession.remoteMediaClient)
        } else {
            // Checked means paused, so the toggle shows the opposite of isPlaying.
            btnPlayPause.isChecked = !playerController.isPlaying()
            refreshData()
        }
    }

    // endregion

    // region Utils

    private fun syncLastUpdateTime() {
        // Elapsed realtime keeps counting during deep sleep and ignores wall-clock changes, so the
        // extrapolation is not thrown off by clock adjustments.
        lastUpdateTime = SystemClock.elapsedRealtime()
    }

    /**
     * Reported live edge plus time since the last seek message; currentLive 3600 with 2500 ms
     * elapsed gives 3602500 ms. Returns 0 with no status.
     */
    private fun getLivePosition(): Long {
        val seekStatus = currentSeekStatus
        return if (seekStatus != null) {
            seekStatus.currentLive * 1000L + (SystemClock.elapsedRealtime() - lastUpdateTime)
        } else {
            0
        }
    }

    /**
     * Reported position plus time since the last seek message; currentSeek 120 with 1500 ms
     * elapsed gives 121500 ms. Returns 0 with no status.
     */
    private fun getSeekPosition(): Long {
        val seekStatus = currentSeekStatus
        return if (seekStatus != null) {
            seekStatus.currentSeek * 1000L + (SystemClock.elapsedRealtime() - lastUpdateTime)
        } else {
            0
        }
    }

    /** Reads the mini controller flag of the intent, then removes it.
     */
    private val isFromMiniController: Boolean
        get() {
            // Reading the flag removes it from the intent, so a second read on the same intent
            // returns false; a missing flag reads as false.
            var fromMiniController = false
            val extra = intent.extras

            if (extra != null) {
                fromMiniController =
                    extra.getBoolean("from_mini_controller")
                intent.removeExtra("from_mini_controller")
            }
            return fromMiniController
        }

    /**
     * Labels keep the order of trackFilters, so a dialog index maps straight to a filter.
     */
    private fun getTrackFiltersTitle(): Array<String>? {
        val trackFilters = overlay?.trackFilters ?: return null

        val list = arrayListOf<String>()
        trackFilters.forEach { list.add(it.label) }
        return list.toTypedArray()
    }

    /**
     * Returns -1 with no filter list, 0 for an empty list or when currentTrack matches nothing,
     * and otherwise the last index equal to currentTrack.
     */
    private fun getCurrentTrackFilter(): Int {
        val trackFilters = overlay?.trackFilters ?: return TRACKS_UNAVAILABLE

        if (CollectionUtils.isEmpty(trackFilters)) {
            return 0
        }

        var initialSelection = 0
        for (i in trackFilters.indices) {
            if (trackFilters[i] == currentTrack) {
                initialSelection = i
            }
        }
        return initialSelection
    }

    /**
     * A live stream whose start time is 0 has no bounded window to seek in; seeking and start-over
     * are refused for it.
     */
    private val isLiveWithoutBoundaries: Boolean
        get() = overlay.isLive() && 0L == overlay.getStartAt()

    private fun refreshData() {
        // The receiver answers with its usual messages, which castReceiver handles as if they had
        // arrived on their own.
        requestInfo("all")
    }

    private fun requestInfo(requestInfo: String) {
        CastHelper.sendMessage(this@CastActivity, InfoRequest(requestInfo))
    }

    /**
     * @param position the play position
     */
    private fun seekTo(position: Long) {
        // The position is in milliseconds; the flag is set before the request so updateSeekBar
        // holds until seekMessage clears it.
        seekRequested = true
        playerController.seekTo(position)
    }

    // endregion

    // region UI

    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {

        /**
         * {@inheritDoc}
         */
        override fun onProgressChanged(seekbar: SeekBar, progress: Int, fromUser: Boolean) {
            // Does nothing until a seek status exists.
            val seekStatus = currentSeekStatus ?: return

            // A user drag on non-seekable or unbounded live content is refused and the bar is
            // reset; the reset fires this listener again with fromUser false, which returns at the
            // next check.
            if (fromUser && (!overlay.isSeekable || isLiveWithoutBoundaries)) {
                Toaster.toast(R.string.err_seek_forbidden)

                seeking = false
                updateSeekBar()
                return
            }

            if (!fromUser) return

            val max = seekbar.max.toDouble()
            val progressRatio = seekbar.progress / max
            // Bounded, seekable live content cannot be dragged past the current live edge.
            val fromLive = overlay.isLive() && !isLiveWithoutBoundaries && overlay.isSeekable

            val value = if (fromLive) {
                // With duration 3600 s, max 1000 and progress 900, seek is 3240000 ms; with
                // currentLive 3000 the live edge is 3000000 ms, so the bar is pulled back to 833
                // and 50:00 is shown.
                val seek = (seekStatus.duration * 1000L * progressRatio).toLong()
                val live = seekStatus.currentLive * 1000L
                if (seek > live) {
                    seekbar.progress = (live.toFloat() / (seekStatus.duration * 1000L) * max.toFloat()).toInt()
                }

                val finalSeek = if (seek > live) live else seek
                updateSeekBarLivePos()
                updateLiveIndicatorVisibility()
                finalSeek
            } else {
                (seekStatus.duration * 1000L * progressRatio).toLong()
            }

            // Only the position label follows the drag; the seek is sent when the touch ends.
            tvCurrentPosition.text = TimeFormatter.formatDuration(value)
        }

        /**
         * {@inheritDoc}
         */
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // While true, updateSeekBar leaves the thumb alone so the timer does not fight the
            // drag.
            seeking = true
        }

        /**
         * {@inheritDoc}
         */
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            val seekStatus = currentSeekStatus ?: return

            seeking = false

            // The same content that onProgressChanged refused sends no seek here either.
            if (!overlay.isSeekable || isLiveWithoutBoundaries) {
                return
            }

            // Holds overlay.isLive(); since unbounded live content returned above, this branch
            // covers bounded live streams only.
            val liveWithoutBoundaries = overlay.isLive()
            val progressRatio = seekBar.progress.toDouble() / seekBar.max
            var value = (seekStatus.duration * 1000L * progressRatio).toLong()

            if (liveWithoutBoundaries) {
                // The target is capped at the live edge and stored in whole seconds, so 3240000 ms
                // against a 3000000 ms edge stores currentSeek 3000.
                val liveMilliSec = seekStatus.currentLive * 1000L
                if (value > liveMilliSec) {
                    value = liveMilliSec
                }
                seekStatus.currentSeek = value / 1000
                updateSeekBarLivePos()
            } else {
                seekBar.progress = (seekBar.max * progressRatio).toInt()
            }
            // The target goes out in milliseconds and holds the bar until the receiver confirms.
            seekTo(value)
        }
    }

    private fun startSeekLoop() {
        // Pending ticks are removed first so repeated seek messages keep a single loop; the first
        // tick comes one interval later.
        handler.removeCallbacks(timerRunnable)
        handler.postDelayed(timerRunnable, PROGRESS_TIMER_INTERVAL)
    }

    /**
     * Triggered every second to update the seek bar.
     */
    private val timerRunnable = object : Runnable {
        // Re-posts itself after each run, so it ticks once a second until onPause, disconnection
        // or startSeekLoop removes it.
        override fun run() {
            updateSeekBar()
            if (currentOverlayType == CastOverlayType.ADS) {
                updateTitle()
            }
            handler.postDelayed(this, PROGRESS_TIMER_INTERVAL)
        }
    }

    /**
     * Updates the seek bar.
     */
    private fun updateSeekBar() {
        // Skipped while a seek is pending, while the user drags, during ads and when the receiver
        // hides the controls.
        if (seekRequested || seeking || adsOverlay != null) {
            return
        }

        if (overlay?.hidePlayerControls == true) {
            return
        }

        val seekStatus = currentSeekStatus ?: return

        // While playing, the position is extrapolated from the last message; while paused, the
        // reported value is used as is.
        val liveMilliSec: Long = if (playerController.isPlaying()) {
            getSeekPosition()
        } else {
            seekStatus.currentSeek * 1000L
        }
        val endLiveMilliSec = if (overlay.isLive()) getLivePosition() else 0L
        val duration = seekStatus.duration * 1000L
        seekBar.visibility = View.VISIBLE

        // Positions map linearly onto the bar: 1800000 ms of a 3600000 ms duration with max 1000
        // gives progress 500; the secondary progress marks the live edge.
        seekBar.progress = ((liveMilliSec.toFloat() * seekBar.max) / duration.toFloat()).toInt()
        seekBar.secondaryProgress = ((endLiveMilliSec.toFloat() * seekBar.max) / duration.toFloat()).toInt()

        tvCurrentPosition.text = TimeFormatter.formatDuration(liveMilliSec)
        tvDuration.text = TimeFormatter.formatDuration(duration)

        // Centres the live indicator on the secondary progress, capped so it does not pass the end
        // of the progress drawable; x 16, width 1000, secondary 800 of 1000 and a 24 px indicator
        // give 804.
        val pointInXAxis = Math.min(
            seekBar.x + seekBar.measuredWidth.toFloat() * seekBar.secondaryProgress / seekBar.max - seekBarLiveIndicator.measuredWidth / 2F,
            seekBar.progressDrawable.bounds.right - seekBarLiveIndicator.measuredWidth / 2F
        )
        seekBarLiveIndicator.x = pointInXAxis
        updateLiveIndicatorVisibility()
    }

    /**
     * Moves only the live edge and its indicator, leaving the thumb where the user drags it.
     */
    private fun updateSeekBarLivePos() {
        val seekStatus = currentSeekStatus ?: return

        val liveMilliSec = if (overlay.isLive()) getLivePosition() else 0L
        val duration = seekStatus.duration * 1000L

        val position = liveMilliSec.toFloat() * seekBar.max / duration
        seekBar.secondaryProgress = position.toInt()

        val pointInXAxis = Math.min(
            seekBar.x + seekBar.measuredWidth.toFloat() * seekBar.secondaryProgress / seekBar.max - seekBarLiveIndicator.measuredWidth.toFloat() / 2,
            seekBar.progressDrawable.bounds.right.toFloat() - seekBarLiveIndicator.measuredWidth.toFloat() / 2
        )
        seekBarLiveIndicator.x = pointInXAxis

        updateLiveIndicatorVisibility()
    }

    /**
     * Runs from the timer in ADS mode only; duration 30 s with 12 s played shows 18 s remaining.
     */
    private fun updateTitle() {
        val seekBar = currentSeekStatus ?: return

        val endTime = seekBar.duration

        val currentTime = getSeekPosition() / 1000L
        val remainingTime = endTime - currentTime
        val timeStr = TimeFormatter.formatDurationWith(remainingTime * 1000L, TimeFormatter.COMPACT_FORMAT)
        tvTitle.text = Html.fromHtml(getString(R.string.format_cast_ad, timeStr))

        val adsOverlay = adsOverlay ?: return

        val skipOffSet = adsOverlay.skipOffSet
        // Seconds left before skipping; skipOffSet 5 at 3 s gives 2, the bar shows 3 and the label
        // shows 2; at 6 s it is -1 and the skip button appears.
        val countDownSec = (skipOffSet - currentTime).toInt()
        if (countDownSec < 0 && skipOffSet > 0) {
            adsProgress.visibility = View.INVISIBLE
            ivSkipAd.visibility = View.VISIBLE

            // The listener is reattached on every tick once the ad can be skipped; a tap sends the
            // confirm message.
            ivSkipAd.setOnClickListener {
                sendConfirmMessage()
            }
            tvSkipAdTitle.text = getString(R.string.skip_add)
            tvSkipAdCountdown.visibility = View.GONE
        } else if (skipOffSet > 0) {
            adsProgress.progress = skipOffSet - countDownSec
            ViewUtils.showText(tvSkipAdCountdown, countDownSec.toString())
            ivSkipAd.visibility = View.INVISIBLE
        } else {
            // A skip offset of 0 or less means the ad cannot be skipped: the countdown and skip
            // views hide and play/pause shows but stays disabled.
            tvSkipAdCountdown.visibility = View.GONE
            ivSkipAd.visibility = View.INVISIBLE
            tvSkipAdCountdown.visibility = View.GONE
            btnPlayPause.visibility = View.VISIBLE
            btnPlayPause.isEnabled = false

            progress.visibility = View.GONE
            adsProgress.visibility = View.INVISIBLE
            tvSkipAdCountdown.visibility = View.INVISIBLE
            tvSkipAdTitle.visibility = View.INVISIBLE
        }
    }

    /**
     * Show live indicator only when it isn't overlapped with seekbar thumb
     */
    private fun updateLiveIndicatorVisibility() {
        // The indicator is only meaningful for seekable live content.
        if (!overlay.isSeekable || !overlay.isLive()) {
            seekBarLiveIndicator.visibility = View.INVISIBLE
            return
        }

        val radius = seekBar.thumb.bounds.width() / 2
        // Integer arithmetic: width 1000, progress 500 and max 1000 give 500 px.
        val seekPrecentage =
            seekBar.measuredWidth * seekBar.progress / seekBar.max
        // Hidden when the thumb reaches or passes the indicator, judged either by the computed
        // thumb position or by the thumb drawable's right bound.
        if (seekBar.x + radius + seekPrecentage > seekBarLiveIndicator.x
            || seekBar.thumb.bounds.right > seekBarLiveIndicator.x
        ) {
            seekBarLiveIndicator.visibility = View.INVISIBLE
            return
        }

        seekBarLiveIndicator.visibility = View.VISIBLE
    }

    /** Shows the device name once the remote media client reports it. */
    private fun updateToolbarTitle() {
        // Needs a session, a device and a media client; the title changes only when
        // remoteMediaClient.n() is true, using castDevice.i() as the format argument, and
        // otherwise keeps whatever was shown before.
        val castSession = CastHelper.getCastSession(this) ?: return
        val castDevice = castSession.castDevice ?: return
        val remoteMediaClient = castSession.remoteMediaClient ?: return

        if (remoteMediaClient.n()) {
            val deviceName = castDevice.i()
            toolbar.title = getString(R.string.cast_casting_to_device, deviceName)
            progress.visibility = View.GONE
        }
    }

    /**
     * Shows or hides the program controls together; the seek-bar and watch-next groups are not
     * touched, and the poster is reloaded from the overlay in both cases.
     */
    private fun toggleViewsVisibility(visibility: Int) {
        btnStartOver.visibility = visibility
        btnPlayPause.visibility = visibility
        btnFastForward.visibility = visibility
        btnRewind.visibility = visibility
        btnSwitchTracks.visibility = visibility
        btnLike.visibility = visibility
        btnRecord.visibility = visibility
        seekBar.visibility = visibility
        tvTitle.visibility = visibility
        tvSubtitle.visibility = visibility
        tvCurrentPosition.visibility = visibility
        tvDuration.visibility = visibility
        tvFastForward.visibility = visibility
        tvRewind.visibility = visibility
        ivLive.visibility = visibility
        ImageLoader.loadPoster(ivPoster, overlay)
    }

    // endregion

    // region Activity delegate

    /**
     * {@inheritDoc}
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With cast disabled the activity closes before any view is bound, so none of the lateinit
        // views are used.
        if (!FeatureFlags.isCastEnabled()) {
            finish()
            return
        }
        setContentView(R.layout.activity_cast)
        this.initView()

        // The controller must exist before handleIntent, which may bind it to a session or read
        // its state.
        playerController = RemotePlayerController(CastContext.getSharedInstance(this))
        handleIntent(savedInstanceState)
    }

    /**
     * {@inheritDoc}
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.cast, menu)
        // Attaches the Cast route picker to the menu item.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.mi_media_route)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * {@inheritDoc}
     */
    override fun onNewIntent(intent: Intent?) {
        Logger.debug(TAG, "onNewIntent")
        super.onNewIntent(intent)

        // An intent without extras is ignored, so the current content stays.
        if (intent == null || intent.extras == null) {
            return
        }

        // Replaces the stored intent so handleIntent reads the new extras.
        setIntent(intent)
        handleIntent(null)
    }

    /**
     * {@inheritDoc}
     */
    override fun onPause() {
        // While paused no receiver callback updates the views and the timer stops.
        App.getCastManager().unregisterListener(castReceiver)
        handler.removeCallbacks(timerRunnable)
        super.onPause()
    }

    /**
     * {@inheritDoc}
     */
    override fun onResume() {
        super.onResume()
        val castManager = App.getCastManager()
        // Without a connected device there is nothing to control, so the screen closes through the
        // same path as a finished video.
        if (!castManager.isConnected) {
            castReceiver.onFinished()
            return
        }

        // A fresh controller is built on each resume, replacing the one made in onCreate.
        playerController = RemotePlayerController(CastContext.getSharedInstance(this))

        castManager.registerListener(castReceiver)

        // Full info is requested only when something plays and the intent brings no new content;
        // new content is handled by handleIntent instead.
        if (playerController.isPlaying() && !hasNewContent(null)) {
            refreshData()
        }
        startSeekLoop()
    }

    // endregion

    companion object {
        private val TAG = CastActivity::class.java.simpleName

        /**
         * -1 is never a valid dialog index, so it marks a missing filter list.
         */
        private const val TRACKS_UNAVAILABLE = -1

        /**
         * One second between seek-bar and ad countdown refreshes.
         */
        private const val PROGRESS_TIMER_INTERVAL = 1000L

        /**
         * Seconds moved by each rewind or fast-forward tap.
         */
        private const val STEP_IN_SECOND = 10

        /**
         * Milliseconds for each half of the rewind and fast-forward label animation.
         */
        private const val ANIM_DURATION = 500L

        /**
         * Horizontal slide in pixels for the rewind and fast-forward labels.
         */
        private const val X_MOVEMENT = 32F
    }
}
