/*
 * Drives a TV player screen from remote keys and gamepad trigger axes, forwarding each input to
 * the shared player controller. A trigger pull sets a volatile seek direction and queues a looping
 * task on a single worker thread. That loop posts a seek step to the UI thread every 100 ms until
 * the direction returns to NONE, and each step also checks whether the watch-next countdown should
 * appear. Pause and destroy reset the direction so the loop ends. Pause then takes one of three
 * paths: picture-in-picture, visible-behind with ducked audio, or a standard exit that shows the
 * overlay and tracks it.
 */
package tv.molotov.android.ui.tv.player

import android.os.Build
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.branoren.logger.Logger
import java.util.concurrent.Executors
import tv.molotov.android.player.row.action.RecordAction
import tv.molotov.android.player.WatchNextHelper
import tv.molotov.android.ui.BasePlayerActivity
import tv.molotov.android.utils.ActivityUtils
import tv.molotov.android.utils.PlayerUtils
import tv.molotov.model.business.isSingleEpisode
import tv.molotov.player.controller.PlayerController

open class PlayerActivity() : BasePlayerActivity() {

    companion object {
        private val tag = PlayerActivity::class.java.simpleName
    }

    private enum class SeekDirection {
        FAST_FORWARD,
        REWIND,
        NONE
    }

    /**
     * Runs on the worker thread and only reads seekDirection there; every player and view call is
     * posted to the UI thread through SeekStep.
     */
    inner class SeekRunnable : Runnable {

        override fun run() {
            while (seekDirection != SeekDirection.NONE) {
                runOnUiThread(SeekStep())
                try {
                    // Sets the pace of held seeking: a trigger held for one second posts about ten
                    // constant-size seek steps. An interrupt only cuts the wait short, and the
                    // loop keeps going while a direction is set.
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    // nothing
                }
            }
        }

        private inner class SeekStep : Runnable {
            override fun run() {
                applySeek()
            }
        }

        private fun applySeek() {
            // Every value other than FAST_FORWARD takes the rewind branch.
            when (seekDirection) {
                SeekDirection.FAST_FORWARD -> controller.fastForward(PlayerController.SeekType.CONSTANT)
                else -> controller.rewind(PlayerController.SeekType.CONSTANT)
            }

            // After each step, the new position is checked against the watch-next rules and the
            // navigator is redrawn so the seek bar follows the move.
            updateWatchNext(controller.position)
            getNavigator().updateView()
            getNavigator().refresh()
        }
    }

    /**
     * Written on the UI thread and read by the worker loop, so it is volatile; NONE is the value
     * that ends the loop.
     */
    @Volatile
    private var seekDirection: PlayerActivity.SeekDirection = SeekDirection.NONE

    /**
     * One instance is reused for every submission; its only input is seekDirection.
     */
    private val seekRunnable = SeekRunnable()

    // One worker thread runs the seek loops one after another, so two loops never run together.
    private val seekExecutor = Executors.newSingleThreadExecutor()

    override fun onDestroy() {
        // Setting NONE before shutdown lets a running loop exit on its next check.
        seekDirection = SeekDirection.NONE
        seekExecutor.shutdown()
        super.onDestroy()
    }

    override fun onPause() {
        // Trigger seeking stops whenever the screen loses focus, whichever branch follows.
        seekDirection = SeekDirection.NONE
        when {
            // In picture-in-picture only the video stays on screen, so the overlay is hidden and
            // no exit is tracked.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode -> {
                Logger.warning(tag, "onPause - isInPictureInPictureMode")

                getOverlayView().visibility = View.GONE

                super.onPause()
            }
            // Visible-behind is only requested while playback is meant to run; if it is granted,
            // playback goes on with ducked audio instead of counting as an exit.
            controller.playWhenReady && requestVisibleBehind(true) -> {

                Logger.warning(tag, "onPause - requestVisibleBehind")

                // Keep audio playback while request visible behind
                controller.duckAudio()
                super.onPause()
            }
            else -> {
                // Standard pause: the overlay is shown again and an exit is tracked.
                getOverlayView().visibility = View.VISIBLE

                getTracker().track(getTrackingData(), "exit_player")

                Logger.warning(tag, "onPause - standard")

                super.onPause()
            }
        }
    }

    override fun onStop() {
        Logger.warning(tag, "onStop")

        // Tracks an exit on every stop, whichever pause branch ran before.
        getTracker().track(getTrackingData(), "exit_player")

        PlayerUtils.onPlayerStopped(this)

        super.onStop()
    }

    /**
     * Handle android Tv triggers [MotionEvent.AXIS_RTRIGGER] and [MotionEvent.AXIS_LTRIGGER]
     */
    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        // Trigger axes read from 0 to 1, and 0.5 is the press threshold used below.
        val axisValueFastForward = event.getAxisValue(MotionEvent.AXIS_RTRIGGER)
        val axisValueRewind = event.getAxisValue(MotionEvent.AXIS_LTRIGGER)

        // The direction checks keep repeated events from one held trigger from queuing more loops;
        // for example, right trigger readings of 0.8 and then 0.9 start seeking only once. Seeking
        // stops only when both axes are at or below 0.5.
        when {
            axisValueFastForward > 0.5f && seekDirection != SeekDirection.FAST_FORWARD -> {
                seekDirection = SeekDirection.FAST_FORWARD
                startSeekThread()
            }

            axisValueRewind > 0.5f && seekDirection != SeekDirection.REWIND -> {
                seekDirection = SeekDirection.REWIND
                startSeekThread()
            }

            // Stop the seeking
            axisValueFastForward <= 0.5f && axisValueRewind <= 0.5f -> seekDirection = SeekDirection.NONE
        }

        // The event is still passed to the superclass, whatever the triggers did.
        return super.onGenericMotionEvent(event)
    }

    /**
     * Called on each direction change, so a new pull can queue a loop while an earlier one is
     * still running.
     */
    private fun startSeekThread() {
        Logger.debug(tag, "StartSeekThread")

        // A loop still running picks up the new direction; a queued loop starts only after it ends
        // and exits at once if seeking has stopped.
        seekExecutor.submit(seekRunnable)
    }

    /**
     * Handle android Tv key [KeyEvent.KEYCODE_MEDIA_PLAY]
     * Handle android Tv key [KeyEvent.KEYCODE_MEDIA_STOP]
     * Handle android Tv key [KeyEvent.KEYCODE_BACK]
     * Handle android Tv key [KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE]
     * Handle android Tv key [KeyEvent.KEYCODE_MEDIA_PAUSE]
     * Handle android Tv key [KeyEvent.KEYCODE_MEDIA_REWIND]
     * Handle android Tv key [KeyEvent.KEYCODE_MEDIA_FAST_FORWARD]
     * Handle android Tv key [KeyEvent.KEYCODE_MEDIA_PREVIOUS]
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // The first handler that returns true consumes the key: handleInputEvent first, then the
        // key table, then the default handling.
        if (handleInputEvent(event) ||
                handleKeyCode(keyCode) ||
                super.onKeyDown(keyCode, event)
        ) {
            return true
        }

        return false
    }

    /**
     * Handle android Tv keyCodes
     *
     * @param keyCode to handle
     * @return if the key is handled or not
     */
    fun handleKeyCode(keyCode: Int): Boolean {
        // Returns true for every listed key except BACK, whose result depends on the player state.
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                controller.togglePlayPause()
                return true
            }
            KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_STOP -> {
                controller.pause()
                return true
            }
            // Shoulder and channel buttons double as previous (L1, channel down) and next (R1,
            // channel up).
            KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD -> {
                controller.previous("KeyEvent: $keyCode")
                return true
            }
            KeyEvent.KEYCODE_BUTTON_R1, KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD -> {
                controller.next("KeyEvent: $keyCode")
                return true
            }
            KeyEvent.KEYCODE_BUTTON_X -> {
                controller.audioTrack()
                return true
            }
            KeyEvent.KEYCODE_BUTTON_Y -> {
                controller.subtitleTrack()
                return true
            }
            // A single press seeks one constant step; a held trigger goes through the seek loop
            // instead.
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_BUTTON_R2, KeyEvent.KEYCODE_MEDIA_STEP_FORWARD -> {
                controller.fastForward(PlayerController.SeekType.CONSTANT)
                return true
            }
            KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_BUTTON_L2, KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD -> {
                controller.rewind(PlayerController.SeekType.CONSTANT)
                return true
            }
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                controller.play()
                return true
            }
            KeyEvent.KEYCODE_MEDIA_RECORD -> {
                // The record action depends on whether the current content is a single episode.
                RecordAction(this, getContent().isSingleEpisode()).performAction(this, getContent(), null, BasePlayerActivity.getPlayerTrackPage(), "media_key")
                return true
            }
            // Once playback has ended, BACK is declined here and falls to the default handling.
            // Otherwise the overlay gets the first chance to consume it, then the player.
            KeyEvent.KEYCODE_BACK -> {
                // Playback state 4 is the ended state
                return controller.playbackState != 4 && (handleBackInOverlay() || handleBackInPlayer())
            }
            else -> {
                // Returning false lets onKeyDown fall through to the superclass.
                Logger.debug(tag, "Unhandled keyCode:" + keyCode)
                return false
            }
        }
    }

    /**
     * Also called from every seek step, so the countdown can start while seeking past the point
     * where it may show.
     */
    override fun updateWatchNext(position: Long) {
        // Skips all work when the activity is no longer active, since seek steps may arrive late.
        if (ActivityUtils.isActive(this)) {
            // The countdown starts only if the view is neither showing nor dismissed and the media
            // allows it at this position.
            getWatchNextView()?.let { watchNextView ->
                if (!watchNextView.isShowing &&
                        !watchNextView.isDismissed &&
                        WatchNextHelper.canShow(getMedia()) &&
                        WatchNextHelper.canShowAt(getMedia(), position)
                ) {
                    watchNextView.showWithCountdown()
                    // Refreshes the navigator so it accounts for the view just shown.
                    getNavigator().refresh()
                }
            }
        }
    }
}
