package tv.molotov.android.player;

/**
 * Implemented by views drawn over the player so they follow playback state and track changes.
 */
public interface OverlayViewBehavior {

    void onStateChanged(boolean isPlaying);

    /**
     * Updates the view.
     */
    void updateView();

    /**
     * Listener on the track changes.
     *
     * @param trackManager The track manager.
     */
    void onTrackChanged(TrackManager trackManager);
}
