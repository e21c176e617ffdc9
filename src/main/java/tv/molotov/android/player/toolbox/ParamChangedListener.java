/*
 * Callback receiving updated player parameters together with the current fullscreen state.
 */
package tv.molotov.android.player.toolbox;

import tv.molotov.model.PlayerParams;

public interface ParamChangedListener {
    void onParamChanged(PlayerParams params, boolean isFullscreen);
}
