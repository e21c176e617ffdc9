/*
 * Callback for an overlay that receives seek-bar positions and playback parameter changes from the
 * player.
 */
package tv.molotov.android.presenter.player;

import tv.molotov.model.player.PlayerOverlay;
import tv.molotov.model.PlayerParams;

interface OnOverlayChangedListener {
    void updateSeekBar(long liveTime, long seekTime, PlayerParams playbackState);

    void onParamChanged(PlayerOverlay overlay, PlayerParams playbackState);
}
