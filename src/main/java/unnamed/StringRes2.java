package unnamed;

/**
 * String ids (R.string) of the player's track messages.
 * Each member forwards to the R field that it names.
 */
public final class StringRes2 {
    public static final int player_error = R.string.player_error_message;
    public static final int player_no_video_error = R.string.player_no_video_error;
    public static final int player_no_track_error = R.string.player_no_track_error;

    private StringRes2() {
    }
}
