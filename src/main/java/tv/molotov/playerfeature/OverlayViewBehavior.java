package tv.molotov.playerfeature;

/**
 * Defines the basics behaviours of an overlay view.
 */
public interface OverlayViewBehavior {

    /**
     * Called when the track selector changed.
     *
     * @param trackManager The current track selector.
     */
    void onTrackChanged(TrackManager trackManager);

    /**
     * Called when the play state changed.
     *
     * @param isPlaying {@code true} if the video is playing, {@code false} if the video is paused.
     */
    void onStateChanged(boolean isPlaying);

    /**
     * Called when the overlay data has to be updated.
     */
    void updateView();
}
