/*
 * Draws the mobile controls over the video player and routes taps, seek-bar drags and screen
 * gestures to the shared playback controller, the player holder and the system audio and window
 * brightness. Left-side drags change window brightness, right-side drags change the music stream
 * volume, and horizontal swipes step to the next or previous item. A shared handler runs three
 * repeating jobs: a 4-second auto-hide of the controls, a 1-second progress refresh, and delayed
 * tooltip display. Auto-hide is only armed while playback runs and no tooltip is showing. Stored
 * overlay, params and watch-next data are applied to the views only while the toolbar and bottom
 * bar are visible, and timeshift programme changes arriving as tile events are turned into overlay
 * updates posted to the main thread.
 */
package tv.molotov.android.mobile.ui.player

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.support.v7.app.ActionBar
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import com.branoren.android.R
import com.branoren.logger.Logger

import tv.molotov.android.mobile.ui.player.layout.ControlLayout
import tv.molotov.android.player.PlayerHolder
import tv.molotov.android.player.SectionAdapter
import tv.molotov.android.player.TrackManager
import tv.molotov.android.player.thumbnail.ThumbnailView
import tv.molotov.android.toolbox.LikeButtons
import tv.molotov.android.ui.player.BasePlayerOverlay
import tv.molotov.android.action.ActionListener
import tv.molotov.android.action.ActionTracker
import tv.molotov.android.data.BookmarkPrefs
import tv.molotov.android.data.ChannelLookup
import tv.molotov.android.data.Preferences
import tv.molotov.android.image.ImageLoader
import tv.molotov.android.player.BroadcastUtils
import tv.molotov.android.ws.asset.VideoUtils
import tv.molotov.android.spreading.SpreadingFilter
import tv.molotov.android.utils.ActivityUtils
import tv.molotov.android.utils.DateFormatUtils
import tv.molotov.android.utils.SectionUtils
import tv.molotov.android.utils.TitleUtils
import tv.molotov.android.utils.ToolbarUtils
import tv.molotov.android.utils.TooltipHelper
import tv.molotov.android.utils.UiUtils
import tv.molotov.model.business.Tiles
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.Videos
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.player.WatchNextEpisode
import tv.molotov.model.push.TileEvent
import tv.molotov.model.response.ProgramActionResponse
import tv.molotov.model.PlayerParams

import unnamed.Analytics
import unnamed.PlayerTracker
import unnamed.Tooltip

/**
 * The overlay shown over the video player on mobile.
 *
 * @see PlayerOverlay
 */
class PlayerOverlayView : BasePlayerOverlay, View.OnClickListener, ControlLayout.ControlListener {

    /**
     * True from the first volume change of a gesture until the volume control ends, so the
     * volume-start tracking event and the read of the current system volume happen once per
     * gesture.
     */
    private var volumeActive: Boolean = false
    /**
     * Maximum index of the music stream, read once in initView; it stays 0 when no AudioManager is
     * available.
     */
    private var maxVolume: Float = 0.toFloat()
    /**
     * Volume as a float, so that small drag offsets add up between whole steps of the integer
     * stream volume.
     */
    private var volumeLevel: Float = 0.toFloat()
    /**
     * Null when the view is not attached to an activity; every volume call goes through a safe
     * call on it.
     */
    private var audioManager: AudioManager? = null


    // Brightness
    private var brightnessActive: Boolean = false
    /**
     * -1 means brightness has not been set by a gesture yet; showBrightnessControl replaces it
     * with 0.5 the first time a window is available.
     */
    private var brightness: Float = -1f
    /**
     * Only when this is true does scheduleAutoHide post hideRunnable; disableAutoHide and
     * enableAutoHide switch it.
     */
    private var autoHideEnabled: Boolean = false
    /**
     * Posted on localHandler by scheduleAutoHide and removed whenever the timer is reset or
     * auto-hide is turned off.
     */
    private val hideRunnable = Runnable { hideControls() }
    /**
     * Installed on the gesture view in initView: left-side drags adjust brightness, right-side
     * drags adjust volume, swipes change item and a plain tap toggles the controls.
     */
    private val gestureCallback = object : GestureView.GestureCallback {

        // Repeats the steps of adjustBrightness, so touch-driven and control-driven brightness
        // changes behave the same.
        override fun scrollOnLeftSide(diff: Float) {
            showBrightnessControl()

            // Example: 0.2 plus a diff of -0.5 gives -0.3, which is not below -1 and is kept;
            // setBrightness then stores max(0, min(1, -0.3)) = 0.
            brightness += diff
            brightnessControl.setProgress(brightness)

            if (brightness > 1f) {
                brightness = 1f
            } else if (brightness < -1f) {
                brightness = 0f
            }

            // The value reaches the window only through setBrightness, which also clamps it to
            // 0..1.
            setBrightness(brightness)
        }

        override fun scrollOnRightSide(diff: Float) {
            adjustVolume(diff)
        }

        // The source string is passed to the controller to label the reason for the change.
        override fun swipeRightToLeft() {
            controller.next("player_swiped")
        }

        override fun swipeLeftToRight() {
            controller.previous("player_swiped")
        }

        // Called when the touch sequence ends; closes both controls, and onControlEnded re-arms
        // auto-hide.
        override fun finishEvents() {
            onControlEnded(ControlLayout.Control.BRIGHTNESS)
            onControlEnded(ControlLayout.Control.VOLUME)
        }

        // Tap on the video surface: hides the controls when they are visible, otherwise shows them
        // and re-applies the stored overlay.
        override fun onHudClick() {
            // Click on player, show or hide controls
            if (areControlsVisible()) {
                hideControls()
            } else {
                // The controls must be visible before updateOverlay runs, because it returns early
                // while they are hidden.
                refreshControls()

                // Local copies let the smart casts work on the mutable overlay and playerParams
                // fields before they are passed on.
                val currentOverlay = overlay
                if (currentOverlay != null) {
                    val currentParams = playerParams
                    if (currentParams != null) {
                        updateOverlay(currentOverlay, watchNextEpisode, currentParams)
                    }
                }
            }
        }
    }
    /**
     * Mirrors the last onStateChanged value; enableAutoHide does nothing while it is false.
     */
    private var isPlaying: Boolean = false
    /**
     * While true, the toolbar, bottom bar and remote button stay hidden, gestures are off, and
     * show/hide requests only toggle the unlock view.
     */
    private var locked: Boolean = false
    /**
     * Window of the hosting activity, whose screenBrightness attribute is changed by
     * setBrightness; null when no activity is found.
     */
    private var window: Window? = null

    // Tooltip
    private var bookmarkTooltip: Tooltip? = null
    /**
     * Created at most once by showSeekBarTooltip; its showing state blocks auto-hide and stops
     * other tooltips from appearing.
     */
    private var seekBarTooltip: Tooltip? = null
    /**
     * Drives the progress seek bar and its labels; its isTracking flag stops automatic progress
     * updates while the user drags.
     */
    private var seekBarListener: SectionAdapter? = null

    // Views
    private lateinit var toolbar: Toolbar
    private lateinit var bottomBar: ViewGroup
    private lateinit var unlockView: ViewGroup
    private lateinit var brightnessControl: ControlLayout
    private lateinit var volumeControl: ControlLayout
    private lateinit var titleView: TextView
    private lateinit var channelImage: ImageView
    private lateinit var bookmarkButton: ImageButton
    private lateinit var likeButton: ImageButton
    private lateinit var remoteButton: ImageButton
    private lateinit var broadcastDateView: TextView
    private lateinit var playPauseButton: CompoundButton
    private lateinit var startOverButton: ImageButton
    private lateinit var liveButton: ImageButton
    private lateinit var switchTracksButton: View
    private lateinit var gestureView: GestureView


    // region Constructors

    constructor(context: Context) : super(context) {
        // Each constructor ends in initView, so every view and listener is set up whichever
        // constructor the layout inflater uses.
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    // endregion

    override fun initView(context: Context) {
        // Inflates the layout with this view as parent, so the views found below are children of
        // the overlay.
        val root = inflate(context, R.layout.video_player_control, this)

        // The context must implement PlayerHolder, otherwise this cast throws; owner supplies the
        // controller and the starting player params.
        owner = context as PlayerHolder
        controller = owner.controller
        playerParams = owner.playerParams

        val activity = ActivityUtils.findActivity(this)
        // Brightness changes need this window; without an activity it stays null and brightness
        // gestures only move the control.
        window = activity?.window

        toolbar = findViewById(R.id.toolbar)
        // The activity is cast to AppCompatActivity for the toolbar setup, and the title is
        // cleared because titleView shows the programme title.
        val actionBar: ActionBar = ToolbarUtils.setupToolbar(activity as AppCompatActivity?, toolbar)
        actionBar.title = ""

        bottomBar = root.findViewById(R.id.vg_bottom)

        root.findViewById<ImageButton>(R.id.btn_lock).setOnClickListener(this) // lock

        unlockView = root.findViewById(R.id.vg_unlock)
        root.findViewById<ImageButton>(R.id.btn_unlock).setOnClickListener(this)

        brightnessControl = root.findViewById(R.id.control_brightness)

        volumeControl = root.findViewById(R.id.control_volume)
        audioManager = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)?.toFloat() ?: 0f
        // The volume control is given the stream's step count as its visual maximum, while
        // adjustVolume passes it a 0..1 fraction.
        volumeControl.setVisualMax(maxVolume.toInt())

        titleView = root.findViewById(R.id.tv_title)
        channelImage = root.findViewById(R.id.iv_channel)

        bookmarkButton = root.findViewById(R.id.btn_bookmark)

        likeButton = root.findViewById(R.id.btn_like)

        remoteButton = root.findViewById(R.id.btn_show_zapping)
        remoteButton.setOnClickListener(this)

        broadcastDateView = root.findViewById(R.id.tv_broadcast_date)

        playPauseButton = root.findViewById(R.id.btn_play_pause)
        playPauseButton.setOnClickListener(this)

        startOverButton = root.findViewById(R.id.btn_start_over)
        startOverButton.setOnClickListener(this)

        liveButton = root.findViewById(R.id.btn_live)
        liveButton.setOnClickListener(this)

        switchTracksButton = root.findViewById(R.id.btn_switch_track)
        switchTracksButton.setOnClickListener(this)

        watchNextView = root.findViewById(R.id.watch_next_view)


        root.findViewById<ImageButton>(R.id.btn_aspect).setOnClickListener(this)
        val btnPip = root.findViewById<ImageButton>(R.id.btn_pip)

        // Picture-in-picture needs API 26 (Android O), so older devices get no listener and the
        // button is removed from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            btnPip.setOnClickListener(this)
        } else {
            btnPip.visibility = View.GONE
        }

        gestureView = root.findViewById(R.id.gesture_view)
        gestureView.setGestureCallback(gestureCallback)
        // Gestures start enabled; lockControls and unlockControls switch them off and on.
        gestureView.enableGestures()

        // The null check means the seek-bar listener is created only once, even if initView runs
        // again.
        if (seekBarListener == null) {
            seekBarListener = object : SectionAdapter(controller, false) {
                // Dragging keeps the controls on screen: auto-hide is off until the drag stops.
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    disableAutoHide()

                    TooltipHelper.logEvent(bookmarkTooltip, "clicked_elsewhere", Analytics.paramsOf(overlay))
                    // If the seek-bar tooltip logs a seek_bar_clicked event, the hint counts as
                    // seen and the bookmark tooltip may follow.
                    if (TooltipHelper.logEvent(seekBarTooltip, "seek_bar_clicked", Analytics.paramsOf(overlay))) {
                        // If the user start tracking the progress seek bar, mark it as seen
                        showSeekBarHint(seekBar.context)
                    }
                    // The base handler runs after the tooltip handling, so the tooltip events are
                    // logged before seeking starts.
                    super.onStartTrackingTouch(seekBar)
                }

                // The base handler finishes the seek first; auto-hide is re-armed after that, only
                // when playback is running.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    super.onStopTrackingTouch(seekBar)
                    enableAutoHide()
                }
            }
        }

        // Hooks the listener to the seek bar, the progress markers, the start and end time labels
        // and the thumbnail preview.
        seekBarListener?.let { listener ->

            listener.bind(
                    root.findViewById<View>(R.id.seek_progress) as SeekBar,
                    root.findViewById(R.id.v_progress_stable),
                    root.findViewById(R.id.v_progress_cursor),
                    root.findViewById<View>(R.id.tv_start) as TextView,
                    root.findViewById<View>(R.id.tv_end) as TextView,
                    root.findViewById<View>(R.id.thumbnail_view) as ThumbnailView)

        }
    }

    /**
     * Both bars must be visible; locked mode and hideControls set them to GONE, so either case
     * counts as hidden.
     */
    override fun areControlsVisible(): Boolean {
        return toolbar.visibility == View.VISIBLE && bottomBar.visibility == View.VISIBLE
    }

    /**
     * Marks the seek-bar tooltip dismissed for good, then tries the bookmark tooltip, which needs
     * visible controls and its own pending state.
     */
    private fun showSeekBarHint(context: Context) {
        TooltipHelper.markDismissed(context, "seek_bar_tooltip")
        // Show bookmark tooltip right away, if needed
        showBookmarkTooltip(context)
    }

    /**
     * Shows the brightness control and sets a starting brightness of 0.5 when none has been set.
     */
    private fun showBrightnessControl() {
        // Tracks only the first call of a gesture; later calls see brightnessActive already true.
        if (!brightnessActive) {
            PlayerTracker.trackBrightnessStart(overlay)
        }

        brightnessActive = true
        brightnessControl.show()

        // Without a window the -1 start value stays, so the next call tries again.
        if (window == null) {
            Logger.warning(TAG, "No Window set for MobileOverlay")
        } else if (brightness == -1f) {
            brightness = 0.5f
            brightnessControl.setProgress(brightness)
        }
    }

    /**
     * Resetting the flag lets the next gesture send a new brightness-start tracking event.
     */
    private fun hideBrightnessControl() {
        brightnessControl.hide()
        brightnessActive = false
    }

    /**
     * Does nothing without a window, so brightness then stays as the gesture code left it.
     */
    private fun setBrightness(value: Float) {
        if (window != null) {
            // Clamps to 0..1 and stores the result back, so later offsets start from the value in
            // effect.
            brightness = Math.max(0f, Math.min(1f, value))
            // The window attributes are read, changed and assigned back; assigning them is what
            // applies the new brightness.
            val layoutParams = window?.attributes
            layoutParams?.screenBrightness = brightness
            window?.attributes = layoutParams
        }
    }

    /**
     * Adds ten times the drag offset to the stored level, clamps it to the stream range and
     * applies it to the system volume.
     */
    fun adjustVolume(offset: Float) {
        showVolumeControl()

        // Example with maxVolume 15: level 7 and offset 0.05 give 7.5, the control shows 7.5 / 15
        // = 0.5, and the stream is set to 7 after truncation.
        volumeLevel += 10 * offset
        // Keeps the level in 0..maxVolume so that the progress fraction stays within 0..1.
        if (volumeLevel > maxVolume) {
            volumeLevel = maxVolume
        } else if (volumeLevel < 0) {
            volumeLevel = 0f
        }

        volumeControl.setProgress(volumeLevel / maxVolume)
        // toFloat-to-Int truncation means the stream only changes once the float level crosses a
        // whole step.
        setVolume(volumeLevel.toInt())
    }

    private fun hideVolumeControl() {
        volumeControl.hide()
        volumeActive = false
    }

    /**
     * Flags 0 means no system volume UI or sound, because the overlay shows its own control.
     */
    private fun setVolume(level: Int) {
        audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0)
    }

    /**
     * Ends a brightness or volume interaction; every path re-arms auto-hide afterwards.
     */
    override fun onControlEnded(control: ControlLayout.Control) {
        when (control) {
            ControlLayout.Control.BRIGHTNESS -> hideBrightnessControl()
            ControlLayout.Control.VOLUME -> hideVolumeControl()
            else -> {
            }
        }

        // enableAutoHide only schedules hiding when playback is running and no tooltip is shown.
        enableAutoHide()
    }

    /**
     * Opens the volume control and syncs both the stored level and the control's progress with the
     * current stream volume.
     */
    private fun showVolumeControl() {
        if (!volumeActive) {
            PlayerTracker.trackVolumeStart(overlay)
            // Re-reading the system volume at the start of each gesture picks up changes made with
            // hardware keys; without an AudioManager the old level is kept.
            volumeLevel = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)?.toFloat() ?: volumeLevel
        }

        volumeActive = true
        // The progress is set from the live stream volume as a fraction of the maximum, such as 5
        // / 15 = 0.33.
        audioManager?.let {
            val value = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
            volumeControl.setProgress(value / maxVolume)
        }

        volumeControl.show()
    }

    /**
     * Reports from a ControlLayout; a null control is ignored, as it is in onOffsetChanged.
     */
    override fun onControlStarted(control: ControlLayout.Control?) {
        if (control == null) return

        when (control) {
            ControlLayout.Control.BRIGHTNESS -> showBrightnessControl()
            ControlLayout.Control.VOLUME -> showVolumeControl()
            else -> {
            }
        }
    }

    /**
     * Routes a drag offset on a control to the matching brightness or volume adjustment.
     */
    override fun onOffsetChanged(control: ControlLayout.Control?, diff: Float) {
        if (control == null) return

        when (control) {
            ControlLayout.Control.BRIGHTNESS -> adjustBrightness(diff)
            ControlLayout.Control.VOLUME -> adjustVolume(diff)
            else -> {
            }
        }
    }

    /**
     * Same steps as the left-side scroll of gestureCallback, used when the brightness control
     * itself is dragged.
     */
    private fun adjustBrightness(offset: Float) {
        showBrightnessControl()

        brightness += offset
        brightnessControl.setProgress(brightness)

        if (brightness > 1f) {
            brightness = 1f
        } else if (brightness < -1f) {
            brightness = 0f
        }

        setBrightness(brightness)
    }

    /**
     * Shows the bookmark tooltip one second later when the controls are visible, none has been
     * created yet and it is still pending.
     */
    private fun showBookmarkTooltip(context: Context?) {
        // A non-null bookmarkTooltip means one was already created, so a second one is never made.
        if (!areControlsVisible() || bookmarkTooltip != null) {
            return
        }

        // The pending state is kept by TooltipHelper under the bookmark_tooltip key, so once
        // dismissed it is not shown again.
        if (!TooltipHelper.isPending(context, "bookmark_tooltip")) {
            return
        }

        // Anchored above the bookmark button with TOP gravity.
        bookmarkTooltip = Tooltip(context, bookmarkButton, "bookmark_tooltip")
        bookmarkTooltip?.setGravity(Gravity.TOP)
        bookmarkTooltip?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                TooltipHelper.logEvent(bookmarkTooltip, "clicked_elsewhere", Analytics.paramsOf(overlay))
                return false
            }
        })
        // Closing the tooltip re-arms auto-hide, which was turned off while it was shown.
        bookmarkTooltip?.setOnDismissListener { enableAutoHide() }

        // The one-second delay lets the layout settle; auto-hide is turned off just before showing
        // so the controls stay while the tooltip is up.
        localHandler.postDelayed({
            disableAutoHide()
            TooltipHelper.markShown(context, "bookmark_tooltip")

            // Shown for 10000 ms; the timeout callback tracks a dismissed-after-delay event only
            // if the controls are still visible.
            bookmarkTooltip?.show(context?.getString(R.string.tooltip_bookmark), 10000) {
                if (areControlsVisible()) {
                    PlayerTracker.trackTooltipEvent(Analytics.paramsOf(overlay), bookmarkTooltip?.key, "tooltip_dismissed_after_delay", TooltipHelper.nameOf(bookmarkTooltip))
                }
            }
        }, 1000)
    }

    /**
     * Resets the gesture view's state, without changing whether gestures are on or off.
     */
    fun resetGestureView() {
        gestureView.reset()
    }

    /**
     * Dispatches button taps by view id; after any tap the tooltips log a clicked_elsewhere event
     * and the auto-hide timer restarts.
     */
    override fun onClick(view: View) {
        when (view.id) {

            R.id.btn_switch_track -> owner.showTrackDialog()

            R.id.btn_aspect -> owner.toggleAspectRatio()

            // Start over also counts as use of the seek bar, so a logged seek_bar_clicked event
            // leads to the seek-bar hint.
            R.id.btn_start_over -> {
                controller.startOver()
                if (TooltipHelper.logEvent(seekBarTooltip, "seek_bar_clicked", Analytics.paramsOf(overlay))) {
                    // If the user presses "Start over" button, mark it as seen and show bookmark tooltip
                    showSeekBarHint(context)
                }
            }

            R.id.btn_live -> controller.backToLive()

            R.id.btn_lock -> lockControls()

            R.id.btn_unlock -> unlockControls()

            R.id.btn_play_pause -> controller.togglePlayPause()

            R.id.btn_pip -> owner.pip()

            // The hosting activity must be a PlayerActivity, otherwise this cast throws.
            R.id.btn_show_zapping -> {
                val activity = ActivityUtils.findActivity(this)
                (activity as PlayerActivity).showZapping()
            }

            else -> {
            }
        }
        // Runs for every tap, including those on unknown ids.
        TooltipHelper.logEvent(seekBarTooltip, "clicked_elsewhere", Analytics.paramsOf(overlay))
        TooltipHelper.logEvent(bookmarkTooltip, "clicked_elsewhere", Analytics.paramsOf(overlay))
        // Restarts the four-second hide timer, only when auto-hide is enabled.
        scheduleAutoHide()
    }

    /**
     * Undoes lockControls; does nothing when not locked, so repeated taps send no extra tracking
     * events.
     */
    private fun unlockControls() {
        if (locked) {
            PlayerTracker.trackLockChanged(overlay, false)
            locked = false
            unlockView.visibility = View.GONE
            toolbar.visibility = View.VISIBLE
            bottomBar.visibility = View.VISIBLE
            remoteButton.visibility = View.VISIBLE
            gestureView.enableGestures()
        }
    }

    /**
     * Hides the toolbar, bottom bar and remote button, shows only the unlock view and turns off
     * gestures; does nothing when already locked.
     */
    private fun lockControls() {
        if (!locked) {
            PlayerTracker.trackLockChanged(overlay, true)
            locked = true
            unlockView.visibility = View.VISIBLE
            toolbar.visibility = View.GONE
            bottomBar.visibility = View.GONE
            remoteButton.visibility = View.GONE
            // With gestures off, taps on the video can no longer toggle controls or change
            // brightness and volume.
            gestureView.disableGestures()
        }
    }

    /**
     * Removing first makes sure only one hide is pending, so each call restarts the full four
     * seconds.
     */
    private fun scheduleAutoHide() {
        localHandler.removeCallbacks(hideRunnable)
        if (autoHideEnabled) {
            localHandler.postDelayed(hideRunnable, 4000L)
        }
    }

    /**
     * Stops automatic hiding and shows the controls; used during seek-bar drags, tooltips and
     * pause.
     */
    override fun disableAutoHide() {
        autoHideEnabled = false
        localHandler.removeCallbacks(hideRunnable)
        showControls()
    }

    /**
     * Shows the toolbar, bottom bar and, outside live-only playback, the remote button with a
     * fade-in, and starts the hide timer.
     */
    fun showControls() {
        val context = context

        // When locked, a show request only toggles the unlock button.
        if (locked) {
            toggleUnlockView()
            return
        }

        if (context == null) {
            return
        }

        // Controls stay hidden while the watch-next prompt is on screen, which
        // checkWatchNextPrompt opened after hiding them.
        if (watchNextView != null && watchNextView!!.isShowing()) {
            return
        }

        // Player params can ask for the controls to stay hidden, and showControls then does
        // nothing.
        if (PlayerParams.hidesControls(owner.playerParams)) {
            return
        }

        // The timer is armed before the fade-in; it only fires when autoHideEnabled is true.
        scheduleAutoHide()

        val fadeIn = AnimationUtils.loadAnimation(context, R.anim.abc_fade_in)

        toolbar.visibility = View.VISIBLE
        toolbar.startAnimation(fadeIn)
        bottomBar.visibility = View.VISIBLE
        bottomBar.startAnimation(fadeIn)
        // Live-only playback has no zapping remote, matching updateOverlay, which hides that
        // button for live-only params.
        if (!PlayerParams.isLiveOnly(playerParams)) {
            remoteButton.visibility = View.VISIBLE
            remoteButton.startAnimation(fadeIn)
        }
    }

    /**
     * When locked, this only toggles the unlock view; otherwise it fades out and hides both bars
     * and the remote button.
     */
    override fun hideControls() {
        if (locked) {
            toggleUnlockView()
            return
        }
        // The same fade-out animation object is started on all three views.
        val fadeOut = AnimationUtils.loadAnimation(context, R.anim.abc_fade_out)

        toolbar.startAnimation(fadeOut)
        toolbar.visibility = View.GONE
        bottomBar.startAnimation(fadeOut)
        bottomBar.visibility = View.GONE
        remoteButton.startAnimation(fadeOut)
        remoteButton.visibility = View.GONE

        // Hiding the controls counts as a click elsewhere for both tooltips.
        TooltipHelper.logEvent(seekBarTooltip, "clicked_elsewhere", Analytics.paramsOf(overlay))
        TooltipHelper.logEvent(bookmarkTooltip, "clicked_elsewhere", Analytics.paramsOf(overlay))
    }

    /**
     * Flips the unlock view between VISIBLE and GONE; in locked mode it stands in for showing and
     * hiding the controls.
     */
    private fun toggleUnlockView() {
        if (unlockView.visibility == View.VISIBLE) {
            unlockView.visibility = View.GONE
        } else {
            unlockView.visibility = View.VISIBLE
        }
    }

    /**
     * Auto-hide is enabled only when playback runs and neither tooltip is showing, so paused video
     * or an open tooltip keeps the controls up.
     */
    override fun enableAutoHide() {
        if (isPlaying && !Tooltip.isShowing(seekBarTooltip) && !Tooltip.isShowing(bookmarkTooltip)) {
            autoHideEnabled = true
            scheduleAutoHide()
        }
    }

    /**
     * The runnable is created once and then reposts itself every second, calling updateProgress
     * each time.
     */
    override fun startProgressAutomation() {
        // Reusing the same runnable lets removeCallbacks find and cancel it.
        if (progressUpdateRunnable == null) {
            progressUpdateRunnable = object : Runnable {
                override fun run() {
                    updateProgress()
                    localHandler.removeCallbacks(this)
                    localHandler.postDelayed(this, 1000L)
                }
            }
        }

        // Removing before posting means repeated starts keep a single one-second loop.
        localHandler.removeCallbacks(progressUpdateRunnable)
        localHandler.postDelayed(progressUpdateRunnable, 1000L)
    }

    /**
     * Cancels the pending tick; since the runnable reposts itself only when run, this ends the
     * loop.
     */
    override fun stopProgressAutomation() {
        progressUpdateRunnable?.let {
            localHandler.removeCallbacks(it)
        }
    }

    override fun updateProgress() {
        // Skipped while the user drags the seek bar. The seek bar is only updated while the
        // controls are visible; the watch-next check always runs.
        if (seekBarListener != null && seekBarListener!!.isTracking) {
            // Do not update the progress while user is using the seek bar !
            return
        }

        val position = controller.getPosition()
        val duration = controller.getDuration()

        // The seek bar is only moved while it can be seen; updateControlsState brings it up to
        // date when the controls appear.
        if (areControlsVisible()) {
            seekBarListener?.updatePosition(position, duration)
        }
        checkWatchNextPrompt(position)
    }

    /**
     * Receives play/pause changes: syncs the button, auto-hide and the progress loop.
     */
    override fun onStateChanged(playing: Boolean) {
        isPlaying = playing

        // Change playPauseButton button icon
        playPauseButton.isChecked = !playing

        // Playing arms auto-hide and the one-second progress loop; pausing keeps the controls on
        // screen.
        if (playing) {
            enableAutoHide()
            startProgressAutomation()
        } else {
            disableAutoHide()
            // On pause the progress loop stops only for timeshift or missing params; otherwise it
            // keeps running.
            if (playerParams == null || playerParams!!.isTimeshift) {
                stopProgressAutomation()
            }
        }
    }

    /**
     * Shows the track switch button only when the overlay has more than one track filter.
     */
    override fun onTrackChanged(manager: TrackManager?) {
        // Show (or not) the switch track button
        val shouldDisplayTrackButton = overlay?.trackFilters?.let { it.size > 1 } ?: false
        // Example: two track filters show the button; one filter, or none at all, hides it.
        switchTracksButton.visibility = if (shouldDisplayTrackButton) View.VISIBLE else View.GONE

        manager?.videoTracks()?.let {
            if (it.size > 1) {
            }
        }

        if (!SectionUtils.isEmpty(manager?.audioTracks())) {
        }
    }

    /**
     * Check if a watch next prompt should be shown.
     *
     * @param position The current playback position.
     */
    private fun checkWatchNextPrompt(position: Long) {

        // Don't show for smaller devices
        if (!UiUtils.isTablet(ActivityUtils.findActivity(this))) {
            return
        }

        // Check is prompt not already showing
        if (watchNextView == null || watchNextView!!.isShowing()) {
            return
        }

        // Check if prompt has been confirmed NOW
        if (watchNextView == null || watchNextView!!.isConfirmed() || !BroadcastUtils.isNextEpisodeAvailable(watchNextEpisode) || !BroadcastUtils.isNextEpisodeDue(watchNextEpisode, position)) {
            return
        }

        // Show the prompt, if all contraints are met
        hideControls()
        // The controls are hidden first, and while the prompt shows, showControls returns early.
        watchNextView?.show()
    }

    /**
     * Binds the bookmark button to the current overlay and session, and marks the bookmark tooltip
     * done when the action completes after a logged bookmark tap.
     */
    private fun setupBookmarkButton() {
        ActionTracker.bind(bookmarkButton, overlay, sessionProvider.current(), "player", object : ActionListener() {
            override fun onActionComplete() {
                super.onActionComplete()
                // The tooltip is marked dismissed and recorded in BookmarkPrefs only when logEvent
                // returns true for the bookmark_clicked event.
                if (TooltipHelper.logEvent(bookmarkTooltip, "bookmark_clicked", Analytics.paramsOf(overlay))) {
                    TooltipHelper.markDismissed(context, "bookmark_tooltip")
                    BookmarkPrefs.setTooltipShown(context, true)
                }
            }
        })
    }

    /**
     * Only runs while controls are visible; sets the start-over and live buttons from the player
     * params and moves the seek bar.
     */
    private fun updateControlsState() {
        if (!areControlsVisible()) {
            return
        }

        val position = controller.getPosition()
        val duration = controller.getDuration()

        // Show or hide the time control buttons
        if (playerParams != null && playerParams!!.isTimeshift) {
            // For timeshift, start over is shown only when the params allow it.
            startOverButton.visibility = if (playerParams != null && playerParams!!.canStartOver()) View.VISIBLE else View.GONE
            // The image level picks the enabled or disabled drawable state: enabled while the
            // stream is live, disabled otherwise.
            startOverButton.imageLevel = resources.getInteger(if (playerParams != null && playerParams!!.isLive) R.integer.start_over_level_enabled else R.integer.start_over_level_disabled)
            liveButton.visibility = View.VISIBLE
        } else {
            // Non-timeshift playback, or no params, hides both time buttons.
            startOverButton.visibility = View.GONE
            liveButton.visibility = View.GONE
        }

        seekBarListener?.updatePosition(position, duration)
    }

    /**
     * Displays tooltips, depending on the current state of the overlay
     */
    private fun showTooltipsIfNeeded() {
        // Shows at most one tooltip: the seek-bar tooltip while pending, otherwise the bookmark
        // tooltip.
        val context = context
        // While a tooltip is showing, no other one is started.
        if (Tooltip.isShowing(seekBarTooltip) || Tooltip.isShowing(bookmarkTooltip)) {
            // If something is shown, let it be and do nothing
            return
        }

        val playbackInfo = playerParams?.getPlaybackInfo()
        // Tooltips are skipped when turned off in Preferences, or when the content is known to be
        // non-pausable or non-seekable.
        if (Preferences.isTooltipDisabled() || playbackInfo != null && !playbackInfo.isPausable || playbackInfo != null && !playbackInfo.isSeekable) {
            return
        }

        // The bookmark tooltip only comes after the seek-bar one, either here on a later call or
        // through showSeekBarHint.
        if (TooltipHelper.isPending(context, "seek_bar_tooltip")) {
            // Show the seek bar tooltip first, while it is pending
            seekBarListener?.anchorView?.let {
                showSeekBarTooltip(context, it)
            }
        } else {
            // Else, show the bookmark tooltip
            showBookmarkTooltip(context)
        }
    }

    /**
     * Turns off auto-hide and, only the first time, creates, shows and marks the seek-bar tooltip
     * above the given anchor view.
     */
    private fun showSeekBarTooltip(context: Context, targetView: View) {
        disableAutoHide()
        // Later calls only turn off auto-hide; the tooltip is not rebuilt or shown again.
        if (seekBarTooltip == null) {
            seekBarTooltip = Tooltip(context, targetView, "seek_bar_tooltip")
            seekBarTooltip?.setGravity(Gravity.TOP)
            seekBarTooltip?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    TooltipHelper.logEvent(seekBarTooltip, "clicked_elsewhere", Analytics.paramsOf(overlay))
                    showSeekBarHint(context)
                    return false
                }
            })
            // Dismissing it re-arms auto-hide, which is re-enabled only while playing.
            seekBarTooltip?.setOnDismissListener { enableAutoHide() }
            // Shown for 10000 ms; at timeout a dismissed-after-delay event is tracked only while
            // the controls are visible.
            seekBarTooltip?.show(context.getString(R.string.tooltip_seek_bar), 10000) {
                if (areControlsVisible()) {
                    PlayerTracker.trackTooltipEvent(Analytics.paramsOf(overlay), seekBarTooltip?.key, "tooltip_dismissed_after_delay", TooltipHelper.nameOf(seekBarTooltip))
                }
            }
            // Marked shown after show is requested, so the same key is not pending on the next
            // check.
            TooltipHelper.markShown(context, "seek_bar_tooltip")
        }
    }

    /**
     * Stores the overlay, watch-next episode and params, then refreshes the views only if the
     * controls are visible.
     */
    override fun updateOverlay(overlay: PlayerOverlay, watchNextEpisode: WatchNextEpisode?, playerParams: PlayerParams) {
        // The fields are set before the visibility check, so onHudClick can apply them later when
        // the controls appear.
        this.playerParams = playerParams
        this.overlay = overlay
        this.watchNextEpisode = watchNextEpisode

        // While hidden, nothing below runs, including the tooltip check.
        if (!areControlsVisible()) {
            return
        }

        val playbackInfo = playerParams.getPlaybackInfo()

        seekBarListener?.updateDetails(playbackInfo)

        bottomBar.visibility = View.VISIBLE

        // The bookmark binding is redone for each overlay, so it follows the current programme.
        setupBookmarkButton()

        LikeButtons.bind(ActivityUtils.findActivity(this), overlay, likeButton, sessionProvider.current())

        ImageLoader.loadChannelLogo(channelImage, Videos.getChannelId(overlay))

        titleView.text = TitleUtils.titleOf(overlay)

        // A content rating shows its icon at the end of the title; without one the drawable is
        // cleared.
        val rating = Videos.getContentRating(overlay)
        if (rating != null) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, rating.imageRes, 0)
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }


        // The date text comes from the playback info's start date, and the view is hidden when
        // there is no broadcast date.
        if (BroadcastUtils.hasBroadcastDate(playerParams)) {
            broadcastDateView.visibility = View.VISIBLE

            val date = DateFormatUtils.formatDate(resources, playbackInfo.startDate)
            broadcastDateView.text = date
        } else {
            broadcastDateView.visibility = View.GONE
        }

        // Live-only params hide bookmark, remote and like; this method does not set them visible
        // again.
        if (PlayerParams.isLiveOnly(playerParams)) {
            bookmarkButton.visibility = View.GONE
            remoteButton.visibility = View.GONE
            likeButton.visibility = View.GONE
        }

        // The prompt is bound only when a next episode exists.
        watchNextEpisode?.let { watchNextView?.bind(it, watchNextCallback) }

        // Time buttons and seek position are refreshed on every visible overlay update.
        updateControlsState()

        // When things are settled, we can show the tooltips
        localHandler.postDelayed(object : Runnable {
            override fun run() {
                showTooltipsIfNeeded()
            }
        }, 1000)
    }

    /**
     * Any programme action response rebinds the bookmark button so it shows the new state.
     */
    override fun onProgramActionResponse(response: ProgramActionResponse, code: Int) {
        setupBookmarkButton()
    }

    /**
     * Events that pass the session's spreading filter are queued and the queue is drained at once.
     */
    override fun onTileEventReceived(event: TileEvent) {
        if (!SpreadingFilter.isFiltered(sessionProvider.current(), event)) {
            //  Enqueue the event and notify the UI component
            pendingEvents.add(event)
            processPendingTileEvents()
        }
    }

    /**
     * Drains the queue with poll until it returns null; a failing event is logged and the rest
     * still run.
     */
    override fun processPendingTileEvents() {
        if (pendingEvents.isEmpty()) {
            return
        }

        Logger.info(TAG, "Processing pending events (" + pendingEvents.size + ")")

        // Poll removes each event, so none is handled twice, even after an error.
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
     * Turns a broadcast-start event on the same channel into a new overlay and params, and only
     * during timeshift playback or when params are missing.
     */
    private fun handleTileEvent(event: TileEvent) {
        val newOverlay = event.tile
        // Only the epg.broadcast.start event type is handled; all others are ignored.
        if ("epg.broadcast.start" != event.type) {
            return
        }

        // Player is not timeshift
        if (playerParams != null && !playerParams!!.isTimeshift) {
            // Non-timeshift playback keeps its overlay when a new programme starts.
            return
        }

        // Only same channel programs are taken into account
        if (!Videos.isSameChannel(overlay as VideoContent?, newOverlay as VideoContent)) {
            // Both the current overlay and the event tile are cast to VideoContent; a tile of
            // another type makes the cast throw, which the queue loop logs.
            return
        }

        // The current track filters are carried into the new overlay, so the track switch button
        // keeps the same choices.
        val trackFilter = overlay?.trackFilters
        val updatedOverlay = Tiles.createPlayerOverlay(newOverlay, trackFilter)
        val updatedParams = VideoUtils.updatePlayerParams(playerParams, newOverlay)

        // Update UI from the main thread since concurrency
        postOverlayUpdate(event, updatedOverlay, updatedParams)
    }

    /**
     * Updates the player overlay on the main thread.
     *
     * @param event        The event that triggered the update.
     * @param overlay      The new value of the [PlayerOverlay].
     * @param playerParams The new player parameters.
     */
    private fun postOverlayUpdate(event: TileEvent, overlay: PlayerOverlay, playerParams: PlayerParams) {
        // The update runs later on the main thread through handler; errors are logged, with the
        // channel name and id when they can be read.
        handler.post(object : Runnable {
            override fun run() {
                // The stored watchNextEpisode is reused, since tile events carry only the new
                // programme.
                try {
                    updateOverlay(overlay, watchNextEpisode, playerParams)
                } catch (e: Exception) {
                    // Building the message can fail too, so a plain log without channel details is
                    // the fallback.
                    try {
                        val channelId = Videos.getChannelId(event.tile as VideoContent)
                        Logger.error(TAG, "error when updating overlay " + ChannelLookup.nameOf(channelId) + " (" + channelId + ")", e)
                    } catch (exception: Exception) {
                        Logger.error(TAG, "error when updating overlay", exception)
                    }

                }

            }
        })
    }

    /**
     * Shows the controls, then arms auto-hide when playback runs and no tooltip is up.
     */
    override fun refreshControls() {
        showControls()
        enableAutoHide()
    }

    companion object {

        /**
         * The full class name, used as the log tag.
         */
        val TAG: String = PlayerOverlayView::class.java.name
    }

}
