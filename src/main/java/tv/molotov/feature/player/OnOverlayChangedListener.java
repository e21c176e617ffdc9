package tv.molotov.feature.player;

import tv.molotov.model.player.PlayerOverlay;
import tv.molotov.model.PlayerParams;

/**
 * Used as a callback to notify that the overlay changed.
 */
interface OnOverlayChangedListener {

    void onParamChanged(PlayerOverlay overlay, PlayerParams playerParams);

    void updateSeekBar(long duration, long elapsedTime, PlayerParams playerParams);
}
