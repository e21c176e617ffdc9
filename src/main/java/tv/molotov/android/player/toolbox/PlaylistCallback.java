package tv.molotov.android.player.toolbox;

/** Interface definition for a callback to be invoked when the user wants to navigate into
 * a playlist. */
public interface PlaylistCallback {

    /**
     * Called to play the next video from the playlist.
     */
    void onPlaylistNext();

    /**
     * Called to play the previous video from the playlist.
     */
    void onPlaylistPrevious();
}
