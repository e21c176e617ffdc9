package tv.molotov.android.player.utils;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaFormat;

import java.util.Collections;

import tv.molotov.android.exoplayer.player.ExoPlayerWrapper;
import tv.molotov.android.player.toolbox.PlayerController;
import tv.molotov.android.toolbox.TimeKeeper;
import tv.molotov.model.PlayMode;
import tv.molotov.model.PlayerParams;

/**
 * Helper class to control playback for the {@link ExoPlayer}.
 */
public class ExoPlayerController implements PlayerController {

    /**
     * One-minute step used by seekBackward and seekForward.
     */
    private static final long TIME_SHIFT_STEP_MILLIS = 60 * 1000L;

    private final ExoPlayer player;

    private ExoPlayerWrapper.CaptionListener captionListener;
    private PlayerParams playerParams;

    public ExoPlayerController(ExoPlayer player) {
        this.player = player;
    }

    public void setPlayerParams(PlayerParams playerParams) {
        this.playerParams = playerParams;
    }

    @Override
    public void play() {
        player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        player.setPlayWhenReady(false);
    }

    /**
     * Inverse the play state.
     *
     * @return True if the player switches to {@link #isPlaying() playing state}, false otherwise.
     */
    @Override
    public boolean togglePlayback() {

        // The toggle reads the play-when-ready intent, not actual playback, so it flips the intent
        // even while buffering. Tracking uses the params stored last.
        boolean shouldPlay = !player.getPlayWhenReady();
        player.setPlayWhenReady(shouldPlay);

        if (shouldPlay) {
            PlayerTrackerHelper.trackActionPlay(playerParams);
        } else {
            PlayerTrackerHelper.trackActionPause(playerParams);
        }

        return shouldPlay;
    }

    /**
     * Inverse the play state and communicates the current play mode to the server.
     *
     * @param playerParams The current player parameters. Used to reflect the user's view priorities.
     * @return True if the player switches to {@link #isPlaying() playing state}, false otherwise.
     */
    public boolean togglePlayback(PlayerParams playerParams) {
        // Params are stored before toggling so the tracking call sees them.
        this.playerParams = playerParams;
        return togglePlayback();
    }

    /**
     * Seek to the given time.
     * <p>
     * Don't check for the SEEK limits.
     * Don't check if the seek is inside the timeShiftBufferDepth.
     *
     * @param timeMillis The time in millis to seek to.
     */
    @Override
    public void seekTo(long timeMillis) {
        seekTo(timeMillis, false);
    }

    @Override
    public void selectTextTrack(int index) {
        // 2: text track type
        player.setSelectedTrack(2, index);
        // Index -1 disables the text track, and an empty cue list is pushed so captions already on
        // screen are cleared.
        if (index == -1 && captionListener != null) {
            captionListener.onCues(Collections.emptyList());
        }
    }

    @Override
    public void selectTracks(String audioLanguage, String textLanguage) {
    }

    @Override
    public void selectAudioTrack(int index) {
        // 1: audio track type
        player.setSelectedTrack(1, index);
    }

    /**
     * Seek to a given time considering the TIMESHIFT and LIVE boundaries.
     *
     * <ul>
     * <li>If the seek time is inside the {@link PlayerParams#getTimeShiftBufferDepth() timeShiftBufferDepth},
     * immediately applies the seek and <strong>keep the VIDEO state unchanged</strong>.</li>
     * <li>If the seek time is before the  {@link PlayerParams#getTimeShiftBufferDepth() timeShiftBufferDepth}
     * or is ahead of the {@link PlayerParams#getTimeShiftBufferDepth() liveEdge},
     * immediately applies the seek and <strong>switch the VIDEO state to SHIFT MODE</strong>.</li>
     * </ul>
     *
     * @param positionMillis The time in millis to seek to.
     * @param playerParams   The current player parameters.
     */
    protected void seekTo(long positionMillis, PlayerParams playerParams) {

        // Without live boundaries this is a plain seek, and the play mode is left as it is.
        boolean isTimeShiftAvailable = playerParams.isLiveWithBoundaries();

        if (!isTimeShiftAvailable) {
            // VOD case: shift not implemented.
            seekTo(positionMillis);
            return;
        }

        long diffMillis = playerParams.getLiveDiffMillis(positionMillis);
        // A zero diff means the target is the live edge. The mode becomes LIVE and the seek uses
        // the current video clock, not the requested position.
        if (diffMillis == 0) {
            playerParams.changePlayMode(PlayMode.LIVE);
            seekTo(TimeKeeper.videoCurrentTimeMillis());
            return;
        }

        PlayMode playMode = playerParams.getPlayMode();

        // A native seek happens only when already LIVE and the target is within the buffer depth.
        // Example: with a 2 h depth, a target 30 min behind live seeks natively. Any other case,
        // including every non-zero diff in LIVE_SHIFTED, shifts the stream through the params and
        // makes no player seek here.
        if (playMode == PlayMode.LIVE && diffMillis < playerParams.getTimeShiftBufferDepth()) {
            // TIMESHIFT: within sliding window => native seek.
            seekTo(positionMillis);

        } else {
            // TIMESHIFT: outside of sliding window => shift the stream.
            playerParams.shiftTo(positionMillis);
            playerParams.changePlayMode(PlayMode.LIVE_SHIFTED);
        }
    }

    /**
     * Seek to the given time.
     *
     * @param timeMillis           The time in millis to seek to.
     * @param checkLimitsAndCancel If true seek limits (min = 0, max = duration) are checked and the seek time is clamped to them.
     */
    public void seekTo(long timeMillis, boolean checkLimitsAndCancel) {

        // The requested time is tracked before any clamping.
        PlayerTrackerHelper.trackSeek(timeMillis);

        if (checkLimitsAndCancel) {
            // Live mode: seeking forwards is not permitted.

            boolean isStreamLive = (player.getDuration() == ExoPlayer.UNKNOWN_TIME);
            // An unknown duration is treated as live, and the upper bound becomes the video clock,
            // so seeking past live is prevented.
            long maxSeekTime = isStreamLive ? TimeKeeper.videoCurrentTimeMillis() : player.getDuration();

            // Example: seekBackward at position 30,000 asks for -30,000, which is clamped to 0.
            if (timeMillis < 0) {
                timeMillis = 0;
            } else if (timeMillis > maxSeekTime) {
                timeMillis = maxSeekTime;
            }
        }

        player.seekTo(timeMillis);
    }

    public void seekBackward() {
        seekTo(player.getCurrentPosition() - TIME_SHIFT_STEP_MILLIS, true);
    }

    public void seekForward() {
        seekTo(player.getCurrentPosition() + TIME_SHIFT_STEP_MILLIS, true);
    }

    public int getSelectedTrack(int type) {
        return player.getSelectedTrack(type);
    }

    @Override
    public boolean isPlaying() {
        return player.getPlayWhenReady();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Deprecated
    public void selectTrack(int type, int index) {
        // Types 1 (audio) and 2 (text) are routed through their own methods, so disabling text
        // also clears cues; other types go straight to the player.
        switch (type) {
            case 1:
                selectAudioTrack(index);
                break;
            case 2:
                selectTextTrack(index);
                break;
            default:
                player.setSelectedTrack(type, index);
                break;
        }
    }

    public int getTrackCount(int type) {
        return player.getTrackCount(type);
    }

    public MediaFormat getTrackFormat(int type, int index) {
        return player.getTrackFormat(type, index);
    }

    public int getBufferPercentage() {
        return player.getBufferedPercentage();
    }

    public void setCaptionListener(ExoPlayerWrapper.CaptionListener listener) {
        this.captionListener = listener;
    }
}
