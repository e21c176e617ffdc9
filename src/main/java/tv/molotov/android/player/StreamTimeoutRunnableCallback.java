/*
 * Receives the PlaybackStream whose timeout has been reached.
 */
package tv.molotov.android.player;

import unnamed.PlaybackStream;

public interface StreamTimeoutRunnableCallback {
    void onTimeout(PlaybackStream stream);
}
