/*
 * Contract for a player overlay: visibility changes, track changes, and manual or automatic
 * progress updates.
 */
package tv.molotov.android.ui.mobile.player;

import tv.molotov.android.player.TrackManager;

public interface BaseOverlay {
    void onStateChanged(boolean shown);
    void onTrackChanged(TrackManager trackManager);
    void updateProgress();
    void startProgressAutomation();
    void stopProgressAutomation();
}
