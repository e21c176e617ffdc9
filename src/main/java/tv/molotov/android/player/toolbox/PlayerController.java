package tv.molotov.android.player.toolbox;

/**
 * Playback operations used by the player UI. TIME_SHIFT_STEP_MILLIS is 60 * 1000 = 60000 ms, one
 * minute per time-shift step.
 */
public interface PlayerController {

    // Step used when time-shifting by X minutes
    long TIME_SHIFT_STEP_MILLIS = 60 * 1000L;

    // =============================================================================================
    // Playback info
    // =============================================================================================

    long getDuration();

    long getCurrentPosition();

    // =============================================================================================
    // Track selection
    // =============================================================================================

    /**
     * @param trackId The selected audio track id.
     */
    void selectAudioTrack(int trackId);

    /**
     * @param trackId The selected text track id.
     */
    void selectTextTrack(int trackId);

    /**
     * @param audioTrackRole The selected audio track role.
     * @param textTrackRole  The selected text track role.
     */
    void selectTracks(String audioTrackRole, String textTrackRole);

    // =============================================================================================
    // Playback controls
    // =============================================================================================

    void play();
    void pause();
    boolean isPlaying();
    boolean togglePlayback();
    /**
     * Target position in milliseconds.
     */
    void seekTo(long millis);
}
