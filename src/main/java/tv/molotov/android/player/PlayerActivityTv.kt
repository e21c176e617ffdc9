/*
 * Maps remote, media-key and gamepad input to playback control on TV. onKeyDown tries the
 * inherited handleKeyEvent first, then the keyCode table. Analog triggers drive a seek loop posted
 * on the shared handler, and seekDirection records which loop is active. stopSeek clears both, and
 * onPause calls it so no loop outlives the foreground. The watch-next view is offered only outside
 * picture-in-picture.
 */
package tv.molotov.android.player

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.branoren.logger.Logger
import tv.molotov.android.action.tv.TvActionPerformer
import tv.molotov.android.utils.PipUtils
import tv.molotov.model.business.isSingleEpisode

/**
 * Player activity for TV: maps remote, media and gamepad input to playback controls.
 */
open class PlayerActivityTv : BasePlayerActivity() {

    /** Direction of the continuous seek driven by the gamepad triggers. */
    private enum class SeekDirection {
        FAST_FORWARD,
        REWIND,
        NONE
    }

    /**
     * One shared instance, so removeCallbacks cancels exactly what startSeek posted.
     */
    private val seekLoop = SeekRunnable(this)
    /**
     * NONE means no seek loop is pending; startSeek and stopSeek keep this in step with the
     * handler.
     */
    private var seekDirection = SeekDirection.NONE

    private fun stopSeek() {
        handler.removeCallbacks(seekLoop)
        seekDirection = SeekDirection.NONE
    }

    private fun handleKeyCode(keyCode: Int): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed only when playbackState isn't 4 and a watch-next call succeeds.
            // showWatchNext is tried first; dismissWatchNext runs only if it returns false.
            return controller.playbackState != 4 && (showWatchNext() || dismissWatchNext())
        }

        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> controller.togglePlayPause()
            KeyEvent.KEYCODE_MEDIA_PLAY -> controller.play()
            KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_STOP -> controller.pause()

            KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD -> {
                controller.previous("KeyEvent: $keyCode")
            }

            KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_BUTTON_R1, KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD -> {
                controller.next("KeyEvent: $keyCode")
            }

            KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_BUTTON_L2, KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD -> controller.rewind()
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_BUTTON_R2, KeyEvent.KEYCODE_MEDIA_STEP_FORWARD -> controller.fastForward()

            KeyEvent.KEYCODE_BUTTON_Y -> controller.subtitleTrack()
            KeyEvent.KEYCODE_BUTTON_X -> controller.audioTrack()

            // The record key hands the current item to a TvActionPerformer with the "media_key"
            // source.
            KeyEvent.KEYCODE_MEDIA_RECORD -> TvActionPerformer(this, currentItem().isSingleEpisode()).performAction(this, currentItem(), null, "media_key")
            else -> {
                Logger.debug(TAG, "Unhandled keyCode:$keyCode")
                // Returning false lets onKeyDown fall through to super.
                return false
            }
        }

        return true
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        val rTrigger = event.getAxisValue(MotionEvent.AXIS_RTRIGGER)
        val lTrigger = event.getAxisValue(MotionEvent.AXIS_LTRIGGER)

        when {
            // The right trigger wins when both are pressed: rTrigger 0.8 with lTrigger 0.9
            // fast-forwards. When neither exceeds 0.5, the seek stops.
            rTrigger > 0.5f -> startSeek(SeekDirection.FAST_FORWARD)
            lTrigger > 0.5f -> startSeek(SeekDirection.REWIND)
            rTrigger <= 0.5f && lTrigger <= 0.5f -> stopSeek()
        }

        // The motion event is always passed on, even when it changed the seek.
        return super.onGenericMotionEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Short-circuits in order: handleKeyEvent, then handleKeyCode, then the default handling.
        return handleKeyEvent(event) || handleKeyCode(keyCode) || super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        stopSeek()
        // In picture-in-picture the overlay is hidden; otherwise it is made visible before
        // pausing.
        if (PipUtils.isInPipMode(this)) {
            Logger.warning(TAG, "onPause - isInPictureInPictureMode")
            overlayView.visibility = View.GONE
            super.onPause()
        } else {
            overlayView.visibility = View.VISIBLE
            Logger.warning(TAG, "onPause - standard")
            super.onPause()
        }
    }

    override fun onStop() {
        Logger.warning(TAG, "onStop")
        analytics.track(sessionData(), "exit_player")
        super.onStop()
    }

    private fun startSeek(direction: SeekDirection) {
        Logger.debug(TAG, "startSeekLoop")

        // Repeated motion events in the same direction don't restart the loop. Switching direction
        // cancels the pending run before posting a fresh one.
        if (seekDirection == direction) {
            return
        }

        handler.removeCallbacks(seekLoop)
        seekDirection = direction
        handler.post(seekLoop)
    }

    override fun checkWatchNext(position: Long) {
        // No watch-next in picture-in-picture.
        if (!PipUtils.isNotInPip(this)) {
            return
        }

        watchNextView()?.apply {
            // Shown only if not already showing or dismissed and both WatchNextRules checks pass
            // for this position; its controller then starts.
            if (!isShowing && !isDismissed && WatchNextRules.canShow(playbackInfo()) && WatchNextRules.canShowAt(playbackInfo(), position)) {
                show()
                watchNextController().start()
            }
        }
    }

    companion object {
        /**
         * Log entries are tagged with PlayerActivity's simple name.
         */
        private val TAG = PlayerActivity::class.java.simpleName
    }
}
