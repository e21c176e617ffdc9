package tv.molotov.playerfeature;

import tv.molotov.player.model.PlayerStatus;

/**
 * Callback notified when a stream times out.
 */
public interface StreamTimeoutRunnableCallback {

    /**
     * Receives the player status along with the timeout.
     */
    void onTimeout(PlayerStatus playerStatus);
}
