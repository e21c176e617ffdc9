/*
 * Gives player components access to the hosting player: its controller and params, display
 * toggles, progress updates and their automation, and closing with a reason. It also covers moves
 * between streams and contents that return a boolean, ad skipping, picture-in-picture, video
 * switching, error handling, and state and track change notifications.
 */
package tv.molotov.feature.player;

import tv.molotov.model.action.Action;
import tv.molotov.player.controller.PlayerController;
import tv.molotov.model.PlayerParams;
import unnamed.PlayerError;

public interface PlayerHolder {

    PlayerController getController();

    PlayerParams getPlayerParams();

    void toggleAspectRatio();

    void restartPlayer();

    void updateProgress();

    void showTrackDialog();

    void toggleDebug();

    void updateOverlays();

    void startProgressAutomation();

    void stopProgressAutomation();

    void closePlayer(String closeReason);

    boolean showNextEpisodeForEndOfStream();

    boolean loadNextStream();

    boolean loadPrevContent();

    boolean skipAd();

    void pip();

    void switchVideo(Action action, String source);

    void handleError(PlayerError error);

    void onStateChanged(boolean success);

    void onTrackChanged(TrackManager trackManager, boolean success);
}
