/*
 * Receives overlay parameter changes and seek bar position updates, each with the current player
 * parameters.
 */
package tv.molotov.android.player;

import tv.molotov.model.player.PlayerOverlay;

import tv.molotov.model.PlayerParams;

interface OnOverlayChangedListener {

    void onParamChanged(PlayerOverlay playerOverlay, PlayerParams playerOptions);

    void updateSeekBar(long currentPosition, long duration, PlayerParams playerOptions);
}
