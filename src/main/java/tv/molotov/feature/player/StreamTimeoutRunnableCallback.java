package tv.molotov.feature.player;

import tv.molotov.player.model.PlayerStream;

/**
 * Callback notified when a stream times out.
 */
public interface StreamTimeoutRunnableCallback {

    /**
     * Called when the stream has timed out.
     *
     * @param stream {@link PlayerStream} that timed out.
     */
    void onTimeout(PlayerStream stream);
}
