/*
 * Contract for an overlay view that refreshes itself and reacts to visibility and track changes.
 */
package tv.molotov.android.ui.mobile.player;

import tv.molotov.android.player.TrackManager;

public interface OverlayViewBehavior{
    void updateView();

    void onStateChanged(boolean shown);

    void onTrackChanged(TrackManager trackManager);
}
