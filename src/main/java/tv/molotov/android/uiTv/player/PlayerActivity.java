/*
 * Maps remote, keyboard and gamepad input to PlayerController calls for a TV player activity, and
 * runs a repeating seek while an analog trigger is held. seekDirection is the state shared between
 * UI-thread input handlers and a background loop. The loop runs while seekDirection is not NONE
 * and posts one seek step to the UI thread every 100 ms. onPause and trigger release set
 * seekDirection to NONE to end the loop. Player state is saved in onStop and in the standard
 * onPause path.
 */
package tv.molotov.android.uiTv.player;

import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.branoren.logger.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.molotov.android.player.row.action.RecordAction;
import tv.molotov.android.ui.player.BasePlayerActivity;
import tv.molotov.android.utils.RegionProvider;
import tv.molotov.model.business.VideosKt;
import tv.molotov.player.controller.PlayerController;

/**
 * Player activity handling remote, keyboard and gamepad controls.
 */
public class PlayerActivity extends BasePlayerActivity {

    private static final String TAG = PlayerActivity.class.getSimpleName();

    /**
     * volatile so that the background loop sees direction changes made on the UI thread. NONE is
     * the loop's exit condition.
     */
    private volatile SeekDirection seekDirection = SeekDirection.NONE;

    private enum SeekDirection {
        FAST_FORWARD,
        REWIND,
        NONE
    }

    @Override
    public void onPause() {
        // Reset before choosing a branch, so any running seek loop stops at its next check
        // whichever pause path follows.
        seekDirection = SeekDirection.NONE;
        // isInPictureInPictureMode exists only from API 24 (N), hence the version guard before
        // calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode()) {
            Logger.warning(TAG, "onPause - isInPictureInPictureMode");
            //  Hide the overlay in picture-in-picture mode
            overlay.setVisibility(View.GONE);
            super.onPause();
        } else if (playerController.getPlayWhenReady()
                && requestVisibleBehind(true)) {
            Logger.warning(TAG, "onPause - requestVisibleBehind");
            playerController.duckAudio();
            super.onPause();
        } else {
            //  Show the overlay again
            overlay.setVisibility(View.VISIBLE);
            // Only this standard branch saves playerState during onPause. onStop saves it again in
            // every case.
            stateSaver.save(playerState);
            Logger.warning(TAG, "onPause - standard");
            super.onPause();
        }
    }

    @Override
    protected void onStop() {
        Logger.warning(TAG, "onStop");
        stateSaver.save(playerState);
        RegionProvider.clear(this);
        super.onStop();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Trigger axes report how far each trigger is pressed, and both are compared against the
        // 0.5 threshold below.
        float forward = event.getAxisValue(MotionEvent.AXIS_RTRIGGER);
        float rewind = event.getAxisValue(MotionEvent.AXIS_LTRIGGER);

        // 0.5 is the trigger threshold. A new thread starts only when no seek is running; a running
        // loop picks up a changed direction, so holding or switching triggers starts no second one.
        if (forward > 0.5f && seekDirection != SeekDirection.FAST_FORWARD) {
            boolean idle = seekDirection == SeekDirection.NONE;
            seekDirection = SeekDirection.FAST_FORWARD;
            if (idle) startSeekThread();
        } else if (rewind > 0.5f && seekDirection != SeekDirection.REWIND) {
            boolean idle = seekDirection == SeekDirection.NONE;
            seekDirection = SeekDirection.REWIND;
            if (idle) startSeekThread();
        } else if (forward <= 0.5f && rewind <= 0.5f) {
            seekDirection = SeekDirection.NONE;
        }

        return super.onGenericMotionEvent(event);
    }

    /**
     * Each pass re-reads the volatile direction and posts a seekStep to the UI thread, since the
     * player and controls are touched there. With a 100 ms sleep that is about ten steps a second.
     * Interrupts are swallowed, so only NONE ends the loop.
     */
    private Runnable seekRunnable = new Runnable() {

        @Override
        public void run() {

            while (seekDirection != SeekDirection.NONE) {
                PlayerActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        seekStep();
                    }
                });

                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignore) {
                }
            }
        }

        // Runs on the UI thread. After each step, progress is refreshed and the controls are
        // shown, so they stay visible throughout the seek.
        private void seekStep() {
            if (seekDirection == SeekDirection.FAST_FORWARD) {
                playerController.fastForward(PlayerController.SeekType.CONSTANT);
            } else {
                playerController.rewind(PlayerController.SeekType.CONSTANT);
            }

            controlsView.updateProgress();
            controlsView.show();
        }
    };

    private void startSeekThread() {
        Logger.debug(TAG, "StartSeekThread");
        // A new single-thread executor is made for every start. shutdown right after submit still
        // lets the submitted loop finish, after which its thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            executor.submit(seekRunnable);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Short-circuit order: handleKeyEvent goes first, then handleKeyCode, and super.onKeyDown runs
     * only if neither returns true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Player controls
        return handleKeyEvent(event) || handleKeyCode(keyCode) || super.onKeyDown(keyCode, event);
    }

    public boolean handleKeyCode(int keyCode) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                // When the playback state equals 4, false lets back reach super.onKeyDown.
                // Otherwise back is consumed if overlays or controls were hidden, and passed on if
                // nothing was hidden.
                if (playerController.getPlaybackState() == 4) {
                    // Close activity
                    return false;
                } else if (hideOverlays() || controlsView.hide()) {
                    // Consume hide controls event
                    return true;
                } else {
                    return false;
                }

            case KeyEvent.KEYCODE_MEDIA_PLAY:
                playerController.play();
                return true;

            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                playerController.togglePlayPause();
                return true;

            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
                playerController.pause();
                return true;

            case KeyEvent.KEYCODE_BUTTON_R1:
            case KeyEvent.KEYCODE_CHANNEL_UP:
            case KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD:
                // The key code is sent in the reason string, e.g. "KeyEvent: 166" for channel up.
                playerController.next("KeyEvent: " + keyCode);
                return true;

            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_BUTTON_L1:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
            case KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD:
                playerController.previous("KeyEvent: " + keyCode);
                return true;

            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_BUTTON_R2:
            case KeyEvent.KEYCODE_MEDIA_STEP_FORWARD:
                // A key press performs one CONSTANT step, unlike a held trigger, which repeats
                // steps through the seek loop.
                playerController.fastForward(PlayerController.SeekType.CONSTANT);
                return true;

            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_BUTTON_L2:
            case KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD:
                playerController.rewind(PlayerController.SeekType.CONSTANT);
                return true;

            case KeyEvent.KEYCODE_BUTTON_X:
                playerController.audioTrack();
                return true;

            case KeyEvent.KEYCODE_BUTTON_Y:
                playerController.subtitleTrack();
                return true;

            case KeyEvent.KEYCODE_MEDIA_RECORD:
                // Recording uses the current video, whether it is a single episode, and
                // "media_key" as the source label for tracking.
                new RecordAction(this, VideosKt.isSingleEpisode(video)).performAction(this, video, null, trackPage, "media_key");
                return true;

            default:
                Logger.debug(TAG, "Unhandled keyCode:" + keyCode);
                // Returning false lets unhandled keys fall through to super.onKeyDown.
                return false;
        }
    }
}
