/*
 * Declares what a player host provides to playback code: reacting to play-state and track changes,
 * driving progress updates, overlays and errors, moving to next or previous content, starting
 * over, skipping ads and toggling display modes such as picture-in-picture, aspect ratio and
 * debug.
 */
package tv.molotov.android.player;

import androidx.annotation.Nullable;

import tv.molotov.model.player.PlayerOverlay;
import tv.molotov.player.controller.PlayerController;
import tv.molotov.model.PlayerParams;
import unnamed.PlayerError;

public interface PlayerHolder {

    void onStateChanged(boolean isPlaying);

    void onTrackChanged(TrackManager trackManager, boolean force);

    void updateProgress();

    void startProgressAutomation();

    void stopProgressAutomation();

    void updateOverlays();

    void handleError(PlayerError errorCode);

    boolean loadNextStream();

    PlayerController getController();

    void closePlayer(String streamId);

    void pip();

    void toggleAspectRatio();

    boolean loadPrevContent();

    void showTrackDialog();

    void restartPlayer();

    void toggleDebug();

    PlayerParams getPlayerParams();

    boolean startOver(@Nullable PlayerOverlay playerOverlay);

    boolean skipAd();

    boolean showNextEpisodeForEndOfStream();

}
