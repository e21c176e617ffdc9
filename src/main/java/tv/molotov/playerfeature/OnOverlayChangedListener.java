/*
 * Receives overlay parameter changes, and seek bar bounds given as first and last programme values
 * with the current player params.
 */
package tv.molotov.playerfeature;

import tv.molotov.model.player.PlayerOverlay;
import tv.molotov.model.PlayerParams;

/**
 * Overlay changed listener
 */
interface OnOverlayChangedListener {

    void onParamChanged(PlayerOverlay overlay, PlayerParams params);

    void updateSeekBar(long firstProgramme, long lastProgramme, PlayerParams params);
}
