package tv.molotov.feature.player;

/**
 * Behavior to apply to a view.
 */
public interface OverlayViewBehavior {

    /**
     * Called when the view's state changes.
     */
    void onStateChanged(boolean attachedToWindow);

    /**
     * Called when a track has been selected.
     *
     * @param trackManager The manager in charge of the track selection.
     */
    void onTrackChanged(TrackManager trackManager);

    /**
     * Called to update the view's content.
     */
    void updateView();
}
