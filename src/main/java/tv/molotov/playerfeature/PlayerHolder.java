package tv.molotov.playerfeature;

import tv.molotov.model.action.Action;
import tv.molotov.player.controller.PlayerController;
import tv.molotov.model.PlayerParams;

import unnamed.PlayerError;

/**
 * Operations the player screens call on whatever owns the player, its streams and its overlays.
 */
public interface PlayerHolder {

    void updateOverlays();

    boolean loadNextStream();

    boolean loadPrevContent();

    boolean showNextEpisodeForEndOfStream();

    boolean skipAd();

    void switchVideo(Action action, String streamChannel);

    void closePlayer(String message);

    void updateProgress();

    void toggleAspectRatio();

    void toggleDebug();

    void startProgressAutomation();

    void stopProgressAutomation();

    void showTrackDialog();

    void pip();

    PlayerParams getPlayerParams();

    /**
     * Allows to manipulate the player state.
     *
     * @return The controller of the current player.
     */
    PlayerController getController();

    /**
     * Called when the track selector changed.
     *
     * @param trackManager The current track selector.
     * @param resetPlayer  {@code true} if the player should be restarted, {@code false} otherwise.
     */
    void onTrackChanged(TrackManager trackManager, boolean resetPlayer);

    /**
     * Called when the play state changed.
     *
     * @param isPlaying {@code true} if the video is playing, {@code false} if the video is paused.
     */
    void onStateChanged(boolean isPlaying);

    /**
     * Called when the player meets an error.
     *
     * @param error Information about the error.
     */
    void handleError(PlayerError error);

    /**
     * Restarts the current player.
     */
    void restartPlayer();
}
