/*
 * Adds playback commands to the PlayerCallback queries: program navigation, stream switching with
 * optional ad parameters, play and pause, seeking, audio ducking, track selection, return to live
 * and ad skipping.
 */
package tv.molotov.player.controller;

import androidx.annotation.Nullable;

import java.util.Map;

public interface PlayerController extends PlayerCallback {
    void next(String epgStart);
    void previous(String epgStart);
    void switchVideo(String streamUrl, @Nullable Map<String, String> vastParameters);
    void pause();
    void play();
    void seekTo(long positionMs);
    void duckAudio();
    void unDuckAudio();
    void subtitleTrack();
    void audioTrack();
    void togglePlayPause();
    void rewind();
    void fastForward();
    void backToLive();
    void skipAd();
    boolean isCurrentManifestAd();
    boolean isPlayingState();
    void updateStream(long startAt, long endAt);
}
