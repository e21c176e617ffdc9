/*
 * Runs playback on Android TV on top of BasePlayerActivity, handling remote, gamepad and
 * analog-trigger input. Key presses try handleKeyEvent, then handleKeyCode, then the framework.
 * Trigger axes drive a seek loop whose state lives in seekDirection and whose single seekRunnable
 * is posted to and removed from handler. The audioManager set in onCreate is later used by
 * pinInput to mute playback while a PIN is entered. The parental-control callbacks mostly forward
 * URLs to App.navigator.
 */
package tv.molotov.android.ui.tv.player

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.branoren.logger.Logger
import tv.molotov.android.App
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.android.player.BasePlayerActivity
import tv.molotov.android.player.PlaybackHelper
import tv.molotov.android.ui.mobile.player.PlayerActivity
import tv.molotov.android.ui.tv.player.action.EpisodeAction
import tv.molotov.android.utils.PipUtils
import tv.molotov.model.business.isSingleEpisode

open class PlayerActivityTv : BasePlayerActivity(), ParentalControlContract.ComponentManagerView {

    /**
     * NONE means no seek loop is scheduled; startSeek compares against this value to avoid
     * re-posting.
     */
    private var seekDirection: SeekDirection = SeekDirection.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null if the service cannot be cast, so pinInput uses safe calls throughout.
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    }

    override fun onPause() {
        // The loop is cancelled before any pause handling so seeking does not continue while the
        // activity is paused.
        stopSeekLoop()
        // In picture-in-picture mode the surface is hidden, otherwise it is made visible. onStop
        // tracks the exit in both cases.
        if (PipUtils.isPlayerInPiP(this)) {
            Logger.warning(TAG, "onPause - isInPictureInPictureMode")
            playerSurface.visibility = View.GONE
            super.onPause()
        } else {
            playerSurface.visibility = View.VISIBLE
            Logger.warning(TAG, "onPause - standard")
            super.onPause()
        }
    }

    override fun onStop() {
        Logger.warning(TAG, "onStop")
        tracker.trackEvent(trackingData, "exit_player")
        super.onStop()
    }

    // region ParentalControl

    override fun askForPassword(url: String) {
        App.navigator.openUrl(this, url)
    }

    override fun closeParentalControl() = hideParentalControl()

    override fun manageParentalControlLevel(url: String) {
        App.navigator.openUrl(this, url)
    }

    override fun manageParentalControlPin(url: String) {
        App.navigator.openUrl(this, url)
    }

    override fun openResetPassword() {
        App.navigator.openResetPassword(this)
    }

    override fun pinInput(pinInput: String) {
        // The current music volume is read before the stream is muted, and that saved value is
        // handed to parentalControlView.
        val volume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
        audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        parentalControlView.visibility = View.VISIBLE
        parentalControlView.setStreamVolume(volume)
        parentalControlView.pinInput(pinInput)
    }

    override fun showParentalControlMenu(url: String) {
        App.navigator.openUrl(this, url)
    }

    // endregion

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        // A trigger counts as pressed above 0.5. Right is checked first, so at 0.8 right and 0.9
        // left the player fast-forwards. When both triggers are at or below 0.5, the loop stops.
        val ff = event.getAxisValue(MotionEvent.AXIS_RTRIGGER)
        val rewind = event.getAxisValue(MotionEvent.AXIS_LTRIGGER)
        when {
            ff > 0.5f -> startSeek(SeekDirection.FAST_FORWARD)
            rewind > 0.5f -> startSeek(SeekDirection.REWIND)
            ff <= 0.5f && rewind <= 0.5f -> stopSeekLoop()
        }
        return super.onGenericMotionEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // handleKeyCode runs only when handleKeyEvent returns false. The framework handler runs
        // only when neither has consumed the key.
        return handleKeyEvent(event) || handleKeyCode(keyCode) || super.onKeyDown(keyCode, event)
    }

    private fun startSeek(direction: SeekDirection) {
        Logger.debug(TAG, "startSeekLoop")
        // Held triggers send a stream of motion events. Returning on an unchanged direction means
        // only the first event posts the runnable. A direction change removes the pending callback
        // before posting again.
        if (seekDirection == direction)
            return
        handler.removeCallbacks(seekRunnable)
        seekDirection = direction
        handler.post(seekRunnable)
    }

    private fun stopSeekLoop() {
        handler.removeCallbacks(seekRunnable)
        seekDirection = SeekDirection.NONE
    }

    private val seekRunnable = SeekRunnable(this)

    /**
     * Handle key press
     *
     * @param keyCode Code of the key which is pressed
     * @return `true` if the key press has been handled, `false` otherwise
     */
    private fun handleKeyCode(keyCode: Int): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // When playbackState equals 4, the key returns false and the framework handles it.
                // Otherwise it first tries to dismiss the overlay, then watch-next, and returns
                // false only if neither was dismissed.
                return controller.playbackState != 4 && (dismissOverlay() || dismissWatchNext())
            }

            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                controller.togglePlayPause()
                return true
            }

            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                controller.play()
                return true
            }

            KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_STOP -> {
                controller.pause()
                return true
            }

            // As key presses, L2 and R2 trigger a single step, unlike the analog axes that run the
            // seek loop.
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_BUTTON_R2, KeyEvent.KEYCODE_MEDIA_STEP_FORWARD -> {
                controller.fastForward()
                return true
            }

            KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_BUTTON_L2, KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD -> {
                controller.rewind()
                return true
            }

            KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD -> {

                // Zapping is blocked while parental control is shown, but the key is still
                // consumed so it does not reach the framework.
                if (parentalControlView.visibility != View.VISIBLE)
                    controller.previous("KeyEvent: $keyCode")
                return true
            }

            KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_BUTTON_R1, KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD -> {

                if (parentalControlView.visibility != View.VISIBLE)
                    controller.next("KeyEvent: $keyCode")
                return true
            }

            KeyEvent.KEYCODE_BUTTON_Y -> {
                controller.subtitleTrack()
                return true
            }

            KeyEvent.KEYCODE_BUTTON_X -> {
                controller.audioTrack()
                return true
            }
            KeyEvent.KEYCODE_MEDIA_RECORD -> {
                // The media-record key performs the episode action on the current media, tagged
                // with the "media_key" source.
                EpisodeAction(this, media.isSingleEpisode()).performAction(this, media, null, "media_key")
                return true
            }
            else -> Logger.debug(TAG, "Unhandled keyCode:$keyCode")
        }

        // Reached only by unlisted key codes, which are left to the framework.
        return false
    }

    private enum class SeekDirection {
        FAST_FORWARD,
        REWIND,
        NONE
    }

    companion object {
        private val TAG = PlayerActivity::class.java.simpleName
    }

    /**
     * Does nothing unless shouldUsePipMode is true and a watchNextView exists.
     */
    override fun showWatchNext(nextMediaId: Long) {
        if (!PipUtils.shouldUsePipMode(this)) {
            return
        }

        val watchNext = watchNextView ?: return

        // The prompt appears only once per media: never while already showing, never after a
        // dismissal, and only when playback has finished and the next media is playable. The
        // playback controls are then hidden so they do not cover it.
        if (!watchNext.isShowing && !watchNext.isDismissed && PlaybackHelper.isFinishedMedia(playerState) && PlaybackHelper.canPlayWatchNext(playerState, nextMediaId)) {
            watchNext.showWithoutBackground()
            playerControls.hide()
        }
    }

}
