/*
 * Receives overlay and parameter changes plus seek bar position and duration updates.
 */
package tv.molotov.android.ui.tv.player;

import tv.molotov.model.player.PlayerOverlay;
import tv.molotov.model.PlayerParams;

interface OnOverlayChangedListener {
    void onParamChanged(PlayerOverlay playerOverlay, PlayerParams playerParams);

    void updateSeekBar(long position, long duration, PlayerParams playerParams);
}
