/*
 * TV player screen driven by remote keys and game-controller triggers on top of
 * BasePlayerActivity's controller and overlays. onKeyDown tries the base input handling first,
 * then handleKeyCode's map of media, channel and gamepad keys to controller calls. Holding a
 * trigger past halfway starts a repeating seek loop on the UI handler, and releasing both triggers
 * or pausing stops it. onPause picks one of three ways to pause and records whether it already
 * tracked the exit, so onStop tracks it only when needed.
 */
package tv.molotov.playerfeature

import android.os.Build
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import com.branoren.logger.Logger

import tv.molotov.android.ActionTv
import tv.molotov.android.utils.ActivityUtils
import tv.molotov.android.utils.AnalyticsUtils
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.isSingleEpisode

open class PlayerActivityTv : BasePlayerActivity() {

    /**
     * Current seek loop state; NONE means no loop is posted.
     */
    private var seekDirection: SeekDirection = SeekDirection.NONE

    /**
     * Set only by the standard pause branch and cleared after onStop, so the exit is tracked once
     * per pause and stop cycle.
     */
    private var exitTracked = false

    override fun onPause() {
        // The seek loop is stopped before anything else so it does not keep seeking while the
        // screen is in the background.
        stopSeek()
        exitTracked = false
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    && isInPictureInPictureMode -> {
                Logger.warning(TAG, "onPause - isInPictureInPictureMode")
                getCoverView().setVisibility(View.GONE)
                super.onPause()
            }

            // Only tried while playing; when the system grants visible-behind, audio is ducked and
            // the exit is not tracked until onStop.
            controller.playWhenReady && requestVisibleBehind(true) -> {
                Logger.warning(TAG, "onPause - requestVisibleBehind")
                controller.duckAudio()
                super.onPause()
            }

            else -> {
                getCoverView().setVisibility(View.VISIBLE)
                getSessionTracker().trackExit(getTrackingContext(), "exit_player")
                exitTracked = true
                Logger.warning(TAG, "onPause - standard")
                super.onPause()
            }
        }
    }

    override fun onStop() {
        Logger.warning(TAG, "onStop")

        // Tracks the exit unless the standard pause already did, as after picture-in-picture or
        // visible-behind pauses.
        if (!exitTracked) {
            getSessionTracker().trackExit(getTrackingContext(), "exit_player")
        }
        // Reset so the next pause and stop cycle starts untracked.
        exitTracked = false
        AnalyticsUtils.flush(this)
        super.onStop()
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        val rt = event.getAxisValue(MotionEvent.AXIS_RTRIGGER)
        val lt = event.getAxisValue(MotionEvent.AXIS_LTRIGGER)

        // A trigger counts as pressed above 0.5; when both are pressed, fast forward wins, and the
        // event is always passed on to super.
        when {
            rt > 0.5f -> startSeek(SeekDirection.FAST_FORWARD)
            lt > 0.5f -> startSeek(SeekDirection.REWIND)
            lt <= 0.5f && rt <= 0.5f -> stopSeek()
        }
        return super.onGenericMotionEvent(event)
    }

    private fun startSeek(direction: SeekDirection) {
        Logger.debug(TAG, "startSeekLoop")

        // Already seeking? If it's the same direction ignore, else change direction
        if (seekDirection == direction) {
            return
        }

        // Removing before posting keeps a single copy of the loop queued when the direction
        // changes.
        getUiHandler().removeCallbacks(seekRunnable)
        seekDirection = direction
        getUiHandler().post(seekRunnable)
    }

    private fun stopSeek() {
        getUiHandler().removeCallbacks(seekRunnable)
        seekDirection = SeekDirection.NONE
    }

    /**
     * Seeks once at once, then posts itself again every 250 ms until stopSeek removes it; holding
     * a trigger for one second gives about five seek steps.
     */
    private val seekRunnable = object : Runnable {
        override fun run() {
            seek()
            getUiHandler().postDelayed(this, 250)
        }

        private fun seek() {
            when (seekDirection) {
                SeekDirection.REWIND -> controller.rewind()
                SeekDirection.FAST_FORWARD -> controller.fastForward()
                else -> return // No need to update if there was no change
            }
            // Each step also checks for watch-next and refreshes and shows the overlay so the new
            // position is visible.
            onPlaybackPositionChanged(controller.position)
            getOverlayView().updateView()
            getOverlayView().showOverlay()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // handleInputEvent gets the key first; keys neither method takes fall through to the
        // default handling.
        return handleInputEvent(event) || handleKeyCode(keyCode) || super.onKeyDown(keyCode, event)
    }

    fun handleKeyCode(keyCode: Int): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> controller.togglePlayPause()

            KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_STOP -> controller.pause()

            KeyEvent.KEYCODE_MEDIA_PLAY -> controller.play()

            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD,
            KeyEvent.KEYCODE_BUTTON_R2,
            KeyEvent.KEYCODE_MEDIA_STEP_FORWARD -> controller.fastForward()

            KeyEvent.KEYCODE_MEDIA_REWIND,
            KeyEvent.KEYCODE_BUTTON_L2,
            KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD -> controller.rewind()

            KeyEvent.KEYCODE_MEDIA_NEXT,
            KeyEvent.KEYCODE_BUTTON_R1,
            KeyEvent.KEYCODE_CHANNEL_UP,
            KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD -> controller.next("KeyEvent: $keyCode")

            KeyEvent.KEYCODE_MEDIA_PREVIOUS,
            KeyEvent.KEYCODE_BUTTON_L1,
            KeyEvent.KEYCODE_CHANNEL_DOWN,
            KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD -> controller.previous("KeyEvent: $keyCode")

            // Back is consumed only when the playback state is not 4 and something closes;
            // watch-next is closed only when no overlay was closed, and a false result leaves Back
            // to super.
            KeyEvent.KEYCODE_BACK -> return controller.playbackState != 4 && (closeOverlays() || closeWatchNext())

            KeyEvent.KEYCODE_BUTTON_X -> controller.audioTrack()
            KeyEvent.KEYCODE_BUTTON_Y -> controller.subtitleTrack()

            // Opens the details screen for the current content and assumes the overlay data is a
            // VideoContent.
            KeyEvent.KEYCODE_MEDIA_RECORD -> ActionTv.ShowDetails(this, (getPlayerOverlay() as VideoContent).isSingleEpisode()).performAction(
                this,
                getPlayerOverlay() as VideoContent,
                null,
                TAG,
                "media_key"
            )

            else -> {
                Logger.debug(TAG, "Unhandled keyCode:$keyCode")
                return false
            }
        }
        // Every matched key except Back counts as handled.
        return true
    }

    override fun onPlaybackPositionChanged(position: Long) {
        if (!ActivityUtils.isActive(this)) {
            return
        }

        // A missing watch-next view ends the check, as do a displayed or dismissed panel, no data
        // or a position not yet at the trigger point.
        val watchNextView = getWatchNextView() ?: return

        if ((watchNextView.isDisplayed()
                        || watchNextView.wasDismissed()
                        || !PlayerUtils.hasWatchNext(getWatchNextData())
                        || !PlayerUtils.shouldShowWatchNext(getWatchNextData(), position))
        ) {
            return
        }

        watchNextView.show()
        // The overlay is shown alongside the panel.
        getOverlayView().showOverlay()
    }

    companion object {

        private val TAG = PlayerActivity::class.java.simpleName
    }

    private enum class SeekDirection {
        FAST_FORWARD,
        REWIND,
        NONE
    }
}
