/*
 * Playback lifecycle events that the remote media client listener reports to CastManager.
 */
package tv.molotov.android.feature.cast;

import tv.molotov.android.feature.cast.message.PlayingStatus;

public interface CastMediaClientListener {
    void onLoad();

    void onPlay(PlayingStatus playingMessage);

    void onPaused(PlayingStatus playingMessage);

    void onFinished();

}
