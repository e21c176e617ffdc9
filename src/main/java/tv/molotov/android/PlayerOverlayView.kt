/*
 * Provides the video player's on-screen overlay: it inflates the control layout, sends button
 * presses to the player controller or its owner, and maps touch gestures to brightness, volume and
 * next/previous. Showing and hiding the controls is driven by an auto-hide runnable on
 * localHandler, which is gated by the playing flag, the locked flag and any visible tooltip. The
 * same handler runs a one-second progress loop and the delayed tooltip steps. setOverlayData
 * always stores the overlay, watch-next episode and params, but it only refreshes the views while
 * the controls are visible. onHudClick re-applies the stored data when the controls reappear. Tile
 * events are queued, filtered to broadcast starts on the current channel, and turned into a posted
 * setOverlayData call.
 */
package tv.molotov.android

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView

import com.branoren.logger.Logger

import tv.molotov.android.layout.WatchNextView
import tv.molotov.android.mobile.ui.player.GestureView
import tv.molotov.android.mobile.ui.player.PlayerActivity
import tv.molotov.android.mobile.ui.player.layout.ControlLayout
import tv.molotov.android.player.PlayerHolder
import tv.molotov.android.player.TrackManager
import tv.molotov.android.player.thumbnail.ThumbnailView
import tv.molotov.android.ui.player.BasePlayerOverlay
import tv.molotov.android.utils.ActivityUtils
import tv.molotov.android.utils.BroadcastFormatter
import tv.molotov.android.utils.CollectionUtils
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.android.utils.OverlayTextFormatter
import tv.molotov.android.utils.ToolbarUtils
import tv.molotov.android.utils.TooltipUtils
import tv.molotov.android.action.ActionBinder
import tv.molotov.android.action.ActionListener
import unnamed.FeatureFlags
import unnamed.ReferenceCache
import tv.molotov.android.data.LoginStore
import tv.molotov.android.image.ImageLoader
import tv.molotov.android.player.R as PlayerR
import tv.molotov.android.player.SeekBarController
import tv.molotov.android.ws.asset.VideoUtils
import tv.molotov.android.player.WatchNextHelper
import tv.molotov.android.spreading.TileEventFilter
import tv.molotov.android.toolbox.LikeHelper
import tv.molotov.model.business.Tiles
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.Videos
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.player.WatchNextEpisode
import tv.molotov.model.push.TileEvent
import tv.molotov.model.response.ProgramActionResponse
import tv.molotov.model.PlayerParams

import unnamed.R
import unnamed.ScreenTracker
import unnamed.TrackingParams
import unnamed.Tooltip

/**
 * Serves as the click listener for every overlay button and as the ControlLayout listener, so
 * brightness and volume can be driven by the control layouts as well as by GestureHandler.
 */
class PlayerOverlayView : BasePlayerOverlay,
        View.OnClickListener,
        ControlLayout.ControlListener {

    private lateinit var gestureView: GestureView

    /**
     * When true, the toolbar, the bottom bar and the remote button stay gone, and showControls and
     * hideControls only toggle the unlock panel.
     */
    private var locked: Boolean = false

    /**
     * Activity window whose attributes carry screenBrightness; it is null when no activity is
     * found, and then brightness changes are skipped.
     */
    private var window: Window? = null

    private lateinit var toolbar: Toolbar

    private lateinit var vgBottom: ViewGroup
    private lateinit var vgUnlock: ViewGroup

    private lateinit var brightnessControlLayout: ControlLayout

    private lateinit var volumeControlLayout: ControlLayout
    private var audioManager: AudioManager? = null
    /**
     * Maximum STREAM_MUSIC volume, or 0 when there is no AudioManager; it is the divisor that
     * turns currentVolume into a 0..1 progress fraction.
     */
    private var maxVolume: Float = 0.toFloat()
    /**
     * Kept as a float so that small gesture deltas add up between whole volume steps; for example,
     * 7.4 is applied as setVolume(7).
     */
    private var currentVolume: Float = 0.toFloat()
    /**
     * Both active flags are true from the first show of a control until onControlEnded, so
     * tracking fires once per gesture and the system volume is read back only at the start.
     */
    private var volumeActive: Boolean = false

    private var brightnessActive: Boolean = false
    /**
     * -1 means the brightness is unknown; showBrightnessControl replaces it with 0.5 the first
     * time a window is available.
     */
    private var brightness: Float = -1f

    private lateinit var tvTitle: TextView
    private lateinit var ivChannel: ImageView
    private lateinit var btnBookmark: ImageButton
    private lateinit var btnLike: ImageButton

    private lateinit var tvBroadcastDate: TextView

    private val gestureHandler = GestureHandler()

    /**
     * Last state passed to onStateChanged; enableAutoHide does nothing while this is false.
     */
    private var playing: Boolean = false

    /**
     * The flag gates rescheduleAutoHide; the runnable is posted on localHandler and hides the
     * controls when it fires.
     */
    private var autoHideEnabled: Boolean = false
    private val autoHideRunnable: Runnable = AutoHideTask()

    /**
     * Once these fields are created they are never cleared here, and both show methods return
     * early when the field is already set, so each tooltip is built at most once per view.
     */
    private var bookmarkTooltip: Tooltip? = null
    private var seekBarTooltip: Tooltip? = null

    private var seekBarController: SeekBarController? = null
    private lateinit var btnPlayPause: CompoundButton
    private lateinit var btnStartOver: ImageButton
    private lateinit var btnLive: ImageButton
    private lateinit var btnSwitchTracks: View
    private lateinit var btnRemote: ImageButton

    /**
     * Each constructor runs initView after the super call, so every field is bound before the view
     * is used.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * The context must be a PlayerHolder, because the unchecked cast throws otherwise; controller
     * and playerParams are copied from it once, here.
     */
    override fun initView(context: Context) {
        val view = View.inflate(context, R.layout.layout_player_overlay, this)

        owner = context as PlayerHolder

        controller = owner.controller
        playerParams = owner.playerParams

        // The activity may be null; the window and the audio manager are then null too, and
        // brightness and volume changes do nothing.
        val activity = ActivityUtils.findActivity(this)
        window = activity?.window

        toolbar = findViewById(R.id.toolbar) as Toolbar
        // Clears the title so the toolbar shows only its own child views.
        ToolbarUtils.setup(activity as AppCompatActivity?, toolbar).title = ""
        vgBottom = view.findViewById(R.id.vg_bottom) as ViewGroup

        val lockButton = view.findViewById(R.id.btn_lock) as ImageButton
        lockButton.setOnClickListener(this)

        vgUnlock = view.findViewById(R.id.vg_unlock) as ViewGroup
        val unlockButton = view.findViewById(R.id.btn_unlock) as ImageButton
        unlockButton.setOnClickListener(this)

        brightnessControlLayout = view.findViewById(R.id.control_brightness) as ControlLayout
        volumeControlLayout = view.findViewById(R.id.control_volume) as ControlLayout
        audioManager = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)?.toFloat() ?: 0f
        // Gives the volume layout the stream's step count as its visual maximum, matching the
        // range used by adjustVolume.
        volumeControlLayout.setVisualMax(maxVolume.toInt())

        tvTitle = view.findViewById(R.id.tv_title) as TextView
        ivChannel = view.findViewById(R.id.iv_channel) as ImageView
        btnBookmark = view.findViewById(R.id.btn_bookmark) as ImageButton
        btnLike = view.findViewById(R.id.btn_like) as ImageButton

        btnRemote = view.findViewById(R.id.btn_show_zapping) as ImageButton
        btnRemote.setOnClickListener(this)

        tvBroadcastDate = view.findViewById(R.id.tv_broadcast_date) as TextView

        btnPlayPause = view.findViewById(R.id.btn_play_pause) as CompoundButton
        btnPlayPause.setOnClickListener(this)

        btnStartOver = view.findViewById(R.id.btn_start_over) as ImageButton
        btnStartOver.setOnClickListener(this)

        btnLive = view.findViewById(R.id.btn_live) as ImageButton
        btnLive.setOnClickListener(this)

        btnSwitchTracks = view.findViewById(R.id.btn_switch_track)
        btnSwitchTracks.setOnClickListener(this)

        // Nullable because the layout may not contain a watch-next view; every later use checks
        // for null.
        watchNextView = view.findViewById(R.id.watch_next) as WatchNextView?

        val aspectRatio = view.findViewById(R.id.btn_aspect_ratio) as ImageButton
        aspectRatio.setOnClickListener(this)

        // Pip
        val pipButton = view.findViewById(R.id.btn_pip) as ImageButton
        // Picture-in-picture needs Android O (API 26); on older devices the button is hidden and
        // never gets a listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pipButton.setOnClickListener(this)
        } else {
            // The pipButton will be removed from the layout.
            pipButton.visibility = View.GONE
        }

        gestureView = view.findViewById(R.id.gesture_view) as GestureView
        gestureView.setGestureCallback(gestureHandler)
        // Starts unlocked to match locked = false.
        gestureView.unlock()

        // The anonymous subclass adds overlay behaviour to seeking: auto-hide is suspended while
        // the user drags, and tooltips are tracked on touch.
        if (seekBarController == null) {
            seekBarController = object : SeekBarController(controller, false) {
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // Disabling auto-hide also shows the controls, so they cannot fade mid-drag;
                    // onStopTrackingTouch re-enables auto-hide, which still requires playback to
                    // be running.
                    disableAutoHide()
                    TooltipUtils.track(bookmarkTooltip, "clicked_elsewhere",
                            TrackingParams.of(overlay as VideoContent?))
                    // When track returns true for the seek-bar tooltip, the hint flow runs, which
                    // goes on to the bookmark tooltip.
                    if (TooltipUtils.track(seekBarTooltip, "seek_bar_clicked", TrackingParams.of(overlay as VideoContent?))) {
                        showSeekBarHint(seekBar.context)
                    }
                    super.onStartTrackingTouch(seekBar)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    super.onStopTrackingTouch(seekBar)
                    enableAutoHide()
                }
            }
        }
        seekBarController?.bindViews(
                view.findViewById<SeekBar>(R.id.seek_bar),
                view.findViewById<View>(R.id.seekbar_live_indicator),
                view.findViewById<View>(R.id.live_indicator),
                view.findViewById<TextView>(R.id.tv_position),
                view.findViewById<TextView>(R.id.tv_duration),
                view.findViewById<ThumbnailView>(R.id.thumbnail)
        )
    }


    /**
     * The controls count as visible only when both the toolbar and the bottom bar are VISIBLE;
     * most refresh and tooltip paths are gated on this.
     */
    override fun isControlsVisible(): Boolean {
        return toolbar.visibility == View.VISIBLE && vgBottom.visibility == View.VISIBLE
    }

    /**
     * Resets the stored seek-bar tooltip key, then tries the bookmark tooltip, which has its own
     * visibility and once-only checks.
     */
    private fun showSeekBarHint(context: Context) {
        TooltipUtils.reset(context, "seek_bar_tooltip")
        showBookmarkTooltip(context)
    }

    /**
     * The layout is shown even without a window, but the brightness default is applied only once a
     * window exists.
     */
    private fun showBrightnessControl() {
        // Tracking
        if (!brightnessActive) {
            ScreenTracker.trackBrightness(overlay)
        }

        brightnessActive = true
        brightnessControlLayout.show()

        val window = this.window
        if (window == null) {
            Logger.warning(TAG, "No Window set for MobileOverlay")
            return
        }


        if (brightness == -1f) {
            // We don't know the screen brightness, lets set it to something (half-ish)
            brightness = 0.5f
            brightnessControlLayout.setProgress(brightness)
        }
    }

    private fun hideBrightnessControl() {
        brightnessControlLayout.hide()
        brightnessActive = false
    }

    /**
     * Clamps to 0..1 and reassigns window.attributes, because a Window applies attribute changes
     * only when they are set again; for example, 1.3 is written as 1.0.
     */
    private fun setBrightness(value: Float) {

        if (window == null) return

        brightness = Math.max(0f, Math.min(1f, value))

        val layoutParams = window?.attributes
        if (layoutParams != null) {
            layoutParams.screenBrightness = brightness
        }
        window?.attributes = layoutParams
    }

    /**
     * The gesture delta is scaled by 10 and then clamped to 0..maxVolume. For example, with a max
     * of 15, current 7 and delta 0.25, the volume becomes 9.5, the progress 0.633 and the applied
     * volume 9.
     */
    fun adjustVolume(delta: Float) {
        showVolumeControl()

        currentVolume += delta * 10

        if (currentVolume > maxVolume) {
            currentVolume = maxVolume
        } else if (currentVolume < 0) {
            currentVolume = 0f
        }

        volumeControlLayout.setProgress(currentVolume / maxVolume)

        setVolume(currentVolume.toInt())
    }

    private fun hideVolumeControl() {
        volumeControlLayout.hide()
        volumeActive = false
    }

    private fun setVolume(i: Int) {
        // Flags of 0 set the volume without showing the system volume UI or playing a sound.
        audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0)
    }

    /**
     * Hides the finished control and clears its active flag, then asks to resume auto-hide; that
     * request is ignored while paused or while a tooltip is showing.
     */
    override fun onControlEnded(type: ControlLayout.Control) {
        when (type) {
            ControlLayout.Control.BRIGHTNESS -> hideBrightnessControl()
            ControlLayout.Control.VOLUME -> hideVolumeControl()
            else -> {
            }
        }

        enableAutoHide()
    }

    /**
     * On the first call of a gesture, the system volume is copied into currentVolume so that
     * changes made outside the overlay, such as hardware keys, are picked up before deltas are
     * applied.
     */
    private fun showVolumeControl() {
        // Tracking
        if (!volumeActive) {
            ScreenTracker.trackVolume(overlay)
            currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)?.toFloat() ?: currentVolume
        }

        volumeActive = true

        audioManager?.let {
            val currentVolume = it.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
            volumeControlLayout.setProgress(currentVolume / maxVolume)
        }
        volumeControlLayout.show()
    }

    /**
     * Only BRIGHTNESS and VOLUME have handlers; other or null types are ignored.
     */
    override fun onControlStarted(type: ControlLayout.Control?) {
        when (type) {
            ControlLayout.Control.BRIGHTNESS -> showBrightnessControl()
            ControlLayout.Control.VOLUME -> showVolumeControl()
            else -> {
            }
        }
    }

    override fun onOffsetChanged(type: ControlLayout.Control?, offset: Float) {
        when (type) {
            ControlLayout.Control.BRIGHTNESS -> adjustBrightness(offset)
            ControlLayout.Control.VOLUME -> adjustVolume(offset)
            else -> {
            }
        }
    }

    /**
     * Applies the same steps as GestureHandler.scrollOnLeftSide; setBrightness makes sure the
     * value written to the window lies in 0..1.
     */
    private fun adjustBrightness(offset: Float) {
        showBrightnessControl()

        brightness += offset
        brightnessControlLayout.setProgress(brightness)

        if (brightness > 1f) {
            brightness = 1f
        } else if (brightness < -1f) {
            brightness = 0f
        }

        setBrightness(brightness)
    }


    /**
     * Requires visible controls, no existing bookmark tooltip, and TooltipUtils agreeing to show
     * it. The actual show is delayed by one second on localHandler, and auto-hide stays off until
     * the tooltip is dismissed.
     */
    private fun showBookmarkTooltip(context: Context?) {
        if (!isControlsVisible()) {
            return
        }

        if (bookmarkTooltip != null) return

        if (!TooltipUtils.shouldShow(context, "bookmark_tooltip")) {
            return
        }

        bookmarkTooltip = Tooltip(context, btnBookmark, "bookmark_tooltip")
        bookmarkTooltip?.setGravity(Gravity.TOP)
        // Returns false so the touch is not consumed and still reaches the views below the
        // tooltip.
        bookmarkTooltip?.setOnTouchListener(View.OnTouchListener { v, event ->
            // Event tracking
            TooltipUtils.track(bookmarkTooltip, "clicked_elsewhere",
                    TrackingParams.of(overlay as VideoContent?))

            false
        })
        bookmarkTooltip?.setOnDismissListener(PopupWindow.OnDismissListener { enableAutoHide() })
        localHandler.postDelayed({
            disableAutoHide()
            TooltipUtils.markShown(context, "bookmark_tooltip")

            // Shows the tooltip for 10 seconds; the timeout callback records the automatic
            // dismissal only if the controls are still on screen.
            bookmarkTooltip?.show(context?.getString(R.string.tooltip_bookmark), 10000L, Runnable {
                if (isControlsVisible()) {
                    ScreenTracker.trackEvent(TrackingParams.of(overlay as VideoContent?), bookmarkTooltip?.anchor,
                            "tooltip_dismissed_after_delay", TooltipUtils.isShown(bookmarkTooltip))
                }
            })
        }, 1000L)
    }

    /**
     * Forwards to GestureView.pause and changes no overlay state itself.
     */
    fun pauseGestures() {
        gestureView.pause()
    }

    /**
     * After any button, both tooltips are tracked as clicked elsewhere and the auto-hide countdown
     * restarts, so every press keeps the controls up a little longer.
     */
    override fun onClick(v: View) {
        val id = v.id

        if (id == R.id.btn_play_pause) {
            controller.togglePlayPause()
        } else if (id == R.id.btn_start_over) {
            controller.startOver()

            if (TooltipUtils.track(seekBarTooltip, "seek_bar_clicked", TrackingParams.of(overlay as VideoContent?))) {
                showSeekBarHint(context)
            }
        } else if (id == R.id.btn_live) {
            controller.backToLive()
        } else if (id == R.id.btn_switch_track) {
            owner.showTrackDialog()
        } else if (id == R.id.btn_aspect_ratio) {
            owner.toggleAspectRatio()
        } else if (id == R.id.btn_pip) {
            owner.pip()
        } else if (id == R.id.btn_lock) {
            lockControls()
        } else if (id == R.id.btn_unlock) {
            unlockControls()
        } else if (id == R.id.btn_show_zapping) {
            // Relies on the hosting activity being a PlayerActivity; the cast throws otherwise.
            val activity = ActivityUtils.findActivity(this)
            (activity as PlayerActivity).toggleZapping()
        }

        TooltipUtils.track(seekBarTooltip, "clicked_elsewhere",
                TrackingParams.of(overlay as VideoContent?))
        TooltipUtils.track(bookmarkTooltip, "clicked_elsewhere",
                TrackingParams.of(overlay as VideoContent?))

        rescheduleAutoHide()
    }

    /**
     * Does nothing if already unlocked. It restores the toolbar and the bottom bar, shows the
     * remote only when not casting, and re-enables gestures.
     */
    private fun unlockControls() {
        if (!locked) {
            return
        }

        // Tracking
        ScreenTracker.trackLock(overlay, false)

        locked = false
        vgUnlock.visibility = View.GONE
        toolbar.visibility = View.VISIBLE
        vgBottom.visibility = View.VISIBLE

        // Remote only appear when not casting
        if (!PlayerParams.isCasting(playerParams)) {
            btnRemote.visibility = View.VISIBLE
        }

        gestureView.unlock()
    }

    /**
     * Does nothing if already locked. It hides all controls, including the remote, shows the
     * unlock panel, and locks the gesture view so brightness, volume and swipes stop.
     */
    private fun lockControls() {
        if (locked) {
            return
        }

        // Tracking
        ScreenTracker.trackLock(overlay, true)

        locked = true
        vgUnlock.visibility = View.VISIBLE
        toolbar.visibility = View.GONE
        vgBottom.visibility = View.GONE

        btnRemote.visibility = View.GONE

        gestureView.lock()
    }

    /**
     * Always cancels the pending hide first, so repeated calls push the deadline out instead of
     * stacking; it reposts with a 4000 ms delay only while auto-hide is enabled.
     */
    private fun rescheduleAutoHide() {
        localHandler.removeCallbacks(autoHideRunnable)
        if (autoHideEnabled) {
            localHandler.postDelayed(autoHideRunnable, 4000L)
        }
    }

    /**
     * Besides cancelling the pending hide, this shows the controls, so disabling auto-hide always
     * leaves the controls on screen unless they are locked.
     */
    override fun disableAutoHide() {
        autoHideEnabled = false
        localHandler.removeCallbacks(autoHideRunnable)
        showControls()
    }

    /**
     * Shows the controls on screen.
     */
    fun showControls() {
        // While locked, only the unlock panel toggles. Nothing is shown while the watch-next view
        // is displayed or playback is locked. Otherwise the hide timer is restarted before the
        // fade-in.
        val context = context

        if (locked) {
            toggleUnlockPanel()
            return
        }

        if (context == null) {
            return
        }

        // && binds tighter than ||, so this is (watchNextView displayed) or (playback locked).
        if (watchNextView != null && watchNextView!!.isDisplayed || PlayerParams.isPlaybackLocked(owner.playerParams)) {
            return
        }

        rescheduleAutoHide()

        // One Animation instance is shared by all faded views, so they fade in together.
        val animation = AnimationUtils.loadAnimation(context, R.anim.abc_fade_in)
        toolbar.visibility = View.VISIBLE
        toolbar.startAnimation(animation)

        vgBottom.visibility = View.VISIBLE
        vgBottom.startAnimation(animation)

        if (!PlayerParams.isCasting(playerParams)) {
            btnRemote.visibility = View.VISIBLE
            btnRemote.startAnimation(animation)
        }
    }

    /**
     * While locked, this toggles the unlock panel, so both show and hide requests flip it.
     * Otherwise it fades out all controls, including the remote whether or not casting, and
     * records both tooltips as clicked elsewhere.
     */
    override fun hideControls() {

        if (locked) {
            toggleUnlockPanel()
            return
        }

        val animation = AnimationUtils.loadAnimation(context, R.anim.abc_fade_out)
        toolbar.startAnimation(animation)
        toolbar.visibility = View.GONE

        vgBottom.startAnimation(animation)
        vgBottom.visibility = View.GONE

        btnRemote.startAnimation(animation)
        btnRemote.visibility = View.GONE

        // Event tracking
        TooltipUtils.track(seekBarTooltip, "clicked_elsewhere",
                TrackingParams.of(overlay as VideoContent?))
        TooltipUtils.track(bookmarkTooltip, "clicked_elsewhere",
                TrackingParams.of(overlay as VideoContent?))
    }

    private fun toggleUnlockPanel() {
        if (vgUnlock.visibility == View.VISIBLE) {
            vgUnlock.visibility = View.GONE
        } else {
            vgUnlock.visibility = View.VISIBLE
        }
    }

    /**
     * Auto-hide is armed only while playing and while no tooltip is showing; otherwise the flag
     * keeps its previous value.
     */
    override fun enableAutoHide() {
        if (!playing || Tooltip.isShowing(seekBarTooltip) ||
                Tooltip.isShowing(bookmarkTooltip)) {
            return
        }

        autoHideEnabled = true
        rescheduleAutoHide()
    }

    /**
     * A single runnable is created lazily and reposts itself every 1000 ms; removing it before
     * each post keeps only one chain running however often this is called.
     */
    override fun startProgressAutomation() {
        if (progressUpdateRunnable == null) {
            progressUpdateRunnable = object : Runnable {
                override fun run() {
                    updateProgress()
                    localHandler.removeCallbacks(this)
                    localHandler.postDelayed(this, 1000L)
                }
            }
        }
        localHandler.removeCallbacks(progressUpdateRunnable)
        localHandler.postDelayed(progressUpdateRunnable, 1000L)
    }

    override fun stopProgressAutomation() {
        progressUpdateRunnable?.let {
            localHandler.removeCallbacks(it)
        }
    }

    override fun updateProgress() {
        // Updates are skipped while the user drags the seek bar, so the thumb does not jump. The
        // seek bar is only updated while the controls are visible; the watch-next check always runs.
        if (seekBarController?.isSeeking ?: false) {
            return
        }

        // Position and duration are read together so that the seek bar and the watch-next check
        // use the same snapshot.
        val playerPosition = controller.position
        val duration = controller.duration

        if (isControlsVisible()) {
            seekBarController?.updatePosition(playerPosition, duration)
        }
        showWatchNextIfNeeded(playerPosition)
    }

    override fun onStateChanged(isPlaying: Boolean) {
        playing = isPlaying

        // The button is checked while paused, so its checked state is the inverse of playing.
        btnPlayPause.isChecked = !isPlaying

        if (isPlaying) {
            enableAutoHide()
            startProgressAutomation()
        } else {
            disableAutoHide()

            // Don't stop progress when VOD
            val params = playerParams
            if (params == null || params.isLive) {
                stopProgressAutomation()
            }
        }
    }

    override fun onTrackChanged(trackManager: TrackManager?) {
        val trackFilters = overlay?.trackFilters
        // Elvis binds tighter than >, so the button is shown only when there are at least two
        // track filters; null filters count as 0.
        val showTracks = trackFilters?.size ?: 0 > 1
        btnSwitchTracks.visibility = if (showTracks) View.VISIBLE else View.GONE

        trackManager?.tracks()?.size
        CollectionUtils.sanitize(trackManager?.subtitleTracks())
    }


    /**
     * Runs only on TV hardware. It is skipped while the watch-next view is missing, already
     * displayed or dismissed; once WatchNextHelper allows this position, the controls are hidden
     * and the watch-next view starts.
     */
    private fun showWatchNextIfNeeded(position: Long) {
        if (!HardwareUtils.isTv(context)) {
            return
        }

        if (watchNextView == null || watchNextView!!.isDisplayed) {
            return
        }

        if (watchNextView == null || watchNextView!!.isDismissed) {
            return
        }

        if (WatchNextHelper.canShow(watchNextEpisode)
                && WatchNextHelper.canShowAt(watchNextEpisode, position)) {
            hideControls()
            watchNextView?.play()
        }
    }


    /**
     * Rebinds the bookmark button to the current overlay and session. When the press is tracked
     * against the bookmark tooltip, the tooltip key is reset and the bookmark is marked as shown
     * in LoginStore.
     */
    private fun bindBookmarkAction() {
        ActionBinder.bind(btnBookmark, overlay as VideoContent?,
                BasePlayerOverlay.currentSession(), "player", object : ActionListener() {
            override fun onAction() {
                super.onAction()

                if (TooltipUtils.track(bookmarkTooltip, "bookmark_clicked",
                                TrackingParams.of(overlay as VideoContent?))) {
                    TooltipUtils.reset(this@PlayerOverlayView.context, "bookmark_tooltip")
                    LoginStore.setBookmarkShown(this@PlayerOverlayView.context, true)
                }
            }
        })
    }

    /**
     * Only when the controls are visible. For live params, start-over visibility and its enabled
     * or disabled image level come from the params, and the live button is shown; otherwise both
     * buttons are hidden.
     */
    private fun updateButtons() {
        if (!isControlsVisible()) {
            return
        }

        val position = controller.position

        val duration = controller.duration

        if (playerParams != null && playerParams?.isLive ?: false) {
            btnStartOver.visibility = if (playerParams?.isStartOverVisible ?: false)
                View.VISIBLE
            else
                View.GONE

            val levels = resources
            btnStartOver.setImageLevel(
                    if (playerParams?.isStartOverEnabled ?: false)
                        levels.getInteger(PlayerR.integer.level_enabled)
                    else
                        levels.getInteger(PlayerR.integer.level_disabled)
            )

            btnLive.visibility = View.VISIBLE

        } else {
            btnStartOver.visibility = View.GONE
            btnLive.visibility = View.GONE
        }

        seekBarController?.updatePosition(position, duration)
    }

    /**
     * Posted by rescheduleAutoHide; it simply hides the controls, and hideControls handles the
     * locked case.
     */
    private inner class AutoHideTask : Runnable {
        override fun run() {
            hideControls()
        }
    }

    /**
     * Scrolling on the left side changes brightness and scrolling on the right side changes
     * volume; horizontal swipes move to the next or previous item with "player_swiped" as the
     * source.
     */
    inner class GestureHandler : GestureView.GestureCallback {

        override fun scrollOnLeftSide(offset: Float) {
            showBrightnessControl()
            brightness += offset
            brightnessControlLayout.setProgress(brightness)

            if (brightness > 1f) {
                brightness = 1f
            } else if (brightness < -1f) {
                brightness = 0f
            }

            setBrightness(brightness)
        }

        override fun scrollOnRightSide(offset: Float) {
            adjustVolume(offset)
        }

        override fun swipeRightToLeft() {
            controller.next("player_swiped")
        }

        override fun swipeLeftToRight() {
            controller.previous("player_swiped")
        }

        /**
         * Ends both controls together because the gesture view does not say which side was
         * scrolling; each call also runs enableAutoHide.
         */
        override fun finishEvents() {
            onControlEnded(ControlLayout.Control.BRIGHTNESS)
            onControlEnded(ControlLayout.Control.VOLUME)
        }

        /**
         * When showing, the stored overlay data is re-applied, because setOverlayData skips all
         * view binding while the controls are hidden.
         */
        override fun onHudClick() {
            if (isControlsVisible()) {
                hideControls()
            } else {
                showAndScheduleHide()
                overlay?.let { overlay ->
                    playerParams?.let { playerParams ->
                        setOverlayData(overlay, watchNextEpisode, playerParams)
                    }
                }
            }
        }
    }

    /**
     * Runs one second after setOverlayData. It is skipped when a tooltip is already up, the
     * feature flag disables it, or the content is not replayable or has no broadcast. Otherwise
     * the seek-bar tooltip is tried first, and the bookmark tooltip once the seek-bar tooltip no
     * longer needs showing.
     */
    private fun showSeekTooltipIfNeeded() {
        val context = context
        if (Tooltip.isShowing(seekBarTooltip) ||
                Tooltip.isShowing(bookmarkTooltip)) {
            return
        }

        val playbackInfo = playerParams?.playbackInfo()
        if (FeatureFlags.isSeekTooltipDisabled()
                || playbackInfo != null && !playbackInfo.isReplayable
                || playbackInfo != null && !playbackInfo.hasBroadcast()) {
            return
        }

        if (TooltipUtils.shouldShow(context, "seek_bar_tooltip")) {
            val anchor = seekBarController?.anchorView
            if (anchor != null) {
                showSeekBarTooltip(context, anchor)
            }

        } else {
            showBookmarkTooltip(context)
        }
    }

    /**
     * Auto-hide is disabled before the early return, so a repeat call still keeps the controls up
     * even when the tooltip already exists.
     */
    private fun showSeekBarTooltip(context: Context, anchor: View) {
        disableAutoHide()

        if (seekBarTooltip != null) return

        seekBarTooltip = Tooltip(context, anchor, "seek_bar_tooltip")
        seekBarTooltip?.setGravity(Gravity.TOP)
        seekBarTooltip?.setOnTouchListener(View.OnTouchListener { v, event ->
            TooltipUtils.track(seekBarTooltip, "clicked_elsewhere",
                    TrackingParams.of(overlay as VideoContent?))
            showSeekBarHint(context)
            false
        })
        seekBarTooltip?.setOnDismissListener(PopupWindow.OnDismissListener { enableAutoHide() })
        seekBarTooltip?.show(context.getString(R.string.tooltip_seekbar), 10000L, Runnable {
            if (isControlsVisible()) {
                ScreenTracker.trackEvent(TrackingParams.of(overlay as VideoContent?),
                        seekBarTooltip?.anchor,
                        "tooltip_dismissed_after_delay",
                        TooltipUtils.isShown(seekBarTooltip))
            }
        })
        // Marked as shown right after display, unlike the bookmark tooltip, which is marked inside
        // its delayed runnable.
        TooltipUtils.markShown(context, "seek_bar_tooltip")
    }

    /**
     * The three fields are stored before the visibility check, so updates that arrive while hidden
     * are kept and applied later by onHudClick.
     */
    override fun setOverlayData(overlay: PlayerOverlay,
                                watchNextEpisode: WatchNextEpisode?,
                                playerParams: PlayerParams) {

        this.playerParams = playerParams
        this.overlay = overlay
        this.watchNextEpisode = watchNextEpisode

        if (!isControlsVisible()) {
            return
        }
        val playbackInfo = playerParams.playbackInfo()
        seekBarController?.setPlaybackInfo(playbackInfo)

        vgBottom.visibility = View.VISIBLE

        bindBookmarkAction()
        val activity = ActivityUtils.findActivity(this)
        // Non-null cast: the overlay must be a VideoContent here, or this throws;
        // postOverlayUpdate catches and logs such failures.
        val content = overlay as VideoContent
        LikeHelper.bind(activity, content, btnLike, BasePlayerOverlay.currentSession())

        ImageLoader.loadChannel(ivChannel, Videos.getChannelId(content))
        tvTitle.text = OverlayTextFormatter.title(overlay)

        val contentRating = Videos.getContentRating(content)
        if (contentRating != null) {
            // The rating icon is drawn at the end of the title; zeros clear any icon left from the
            // previous content.
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, contentRating.imageRes, 0)
        } else {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        if (WatchNextHelper.hasBroadcastDate(playerParams)) {
            tvBroadcastDate.visibility = View.VISIBLE
            tvBroadcastDate.text = BroadcastFormatter.format(resources, playbackInfo.broadcastTime)
        } else {
            tvBroadcastDate.visibility = View.GONE
        }

        // Casting
        if (PlayerParams.isCasting(playerParams)) {
            btnBookmark.visibility = View.GONE
            btnRemote.visibility = View.GONE
            btnLike.visibility = View.GONE
        }

        if (watchNextEpisode != null) {
            watchNextView?.bind(watchNextEpisode, watchNextCallback)
        }

        updateButtons()

        // Delayed by one second so the tooltip check runs after the views above have been laid out
        // with the new data.
        localHandler.postDelayed(
                { this.showSeekTooltipIfNeeded() },
                1000L
        )
    }

    /**
     * Rebinds the bookmark action so the button reflects the state after a program action.
     */
    override fun onProgramActionResponse(response: ProgramActionResponse?, resId: Int) {
        bindBookmarkAction()
    }


    /**
     * Events that TileEventFilter rejects for the current session are dropped; accepted ones are
     * queued and the queue is drained at once.
     */
    override fun onTileEventReceived(tileEvent: TileEvent) {

        if (TileEventFilter.shouldIgnore(BasePlayerOverlay.currentSession(), tileEvent)) {
            return
        }

        pendingEvents.add(tileEvent)
        processPendingTileEvents()

    }

    /**
     * Polls until the queue is empty; each event runs in its own try so that one failing event
     * does not stop the rest.
     */
    override fun processPendingTileEvents() {
        if (pendingEvents.isEmpty()) {
            return
        }

        Logger.info(TAG, "Processing pending events (" + pendingEvents.size + ")")

        var event = pendingEvents.poll()
        while (event != null) {

            try {
                handleTileEvent(event)
            } catch (e: Exception) {
                Logger.error(TAG, "Error occurred while processing pending event", e)
            }

            event = pendingEvents.poll()
        }
    }

    /**
     * Only "epg.broadcast.start" is handled, and only when the current params are live or absent.
     * The tile must be on the same channel as the current overlay, and the new overlay keeps the
     * current track filters.
     */
    private fun handleTileEvent(tileEvent: TileEvent) {
        val tile = tileEvent.tile

        when (tileEvent.type) {
            "epg.broadcast.start" -> {
                val params = playerParams
                if (params != null && !params.isLive) {
                    return
                }
            }

            else -> return
        }

        // Drop update if we are not playing the target channel
        if (!Videos.isSameChannel(overlay as VideoContent?, tile as VideoContent?)) {
            return
        }

        val newOverlay = Tiles.createPlayerOverlay(tile, overlay?.trackFilters)
        val newParams = VideoUtils.updatePlayerParams(playerParams, tile)

        postOverlayUpdate(tileEvent, newOverlay, newParams)
    }

    /**
     * The update is posted to the view's handler. If it fails, the channel title and id are
     * logged; the inner try falls back to a plain log if that lookup throws as well.
     */
    private fun postOverlayUpdate(tileEvent: TileEvent, overlay: PlayerOverlay, playerParams: PlayerParams) {
        handler.post {
            try {
                setOverlayData(overlay, watchNextEpisode, playerParams)

            } catch (e: Exception) {
                try {
                    val channelId = Videos.getChannelId(tileEvent.tile as VideoContent?)
                    Logger.error(TAG, "error when updating overlay " +
                            ReferenceCache.getTitleOrDefault(channelId) + " (" + channelId + ")", e)
                } catch (ex: Exception) {
                    Logger.error(TAG, "error when updating overlay", ex)
                }
            }
        }
    }

    /**
     * The controls are shown first, and the countdown is armed only if enableAutoHide's conditions
     * hold.
     */
    override fun showAndScheduleHide() {
        showControls()
        enableAutoHide()
    }

    companion object {

        private val TAG: String = PlayerOverlayView::class.java.name
    }
}
