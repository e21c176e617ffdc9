/*
 * Receives player updates: a new data repository, whether seeking is allowed, and current and
 * total values for the seek bar.
 */
package tv.molotov.android.player.row;

import tv.molotov.android.player.data.PlayerDataRepository;

import unnamed.PlayerConfig;

public interface OnOverlayChangedListener {
    void onParamChanged(PlayerDataRepository dataRepository);

    void enableSeek(boolean enabled);

    void updateSeekBar(long current, long total, PlayerConfig config);
}
