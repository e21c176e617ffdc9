package tv.molotov.android.presenter.player;

import tv.molotov.model.player.PlayerOverlay;
import tv.molotov.player.model.PlaybackState;

/**
 * Receives seek bar and overlay updates along with the current playback state.
 */
interface OnOverlayChangedListener {
    void updateSeekBar(long liveTime, long seekTime, PlaybackState playbackState);

    void onParamChanged(PlayerOverlay overlay, PlaybackState playbackState);
}
