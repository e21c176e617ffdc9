/*
 * Playback state events from the remote media client, implemented by CastManager.
 */
package tv.molotov.android.cast;

public interface CastMediaClientListener {

    void onFinished();

    void onLoad();

    void onPaused();

    void onPlay();
}
