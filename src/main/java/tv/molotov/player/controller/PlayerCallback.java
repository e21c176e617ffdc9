/*
 * Read-only queries for player timing, live status, play-when-ready and playback state.
 */
package tv.molotov.player.controller;

public interface PlayerCallback {
    long getDuration();
    long getPosition();
    long getLivePosition();
    long getStartOffset();
    boolean isLiveStream();
    boolean getPlayWhenReady();
    int getPlaybackState();
}
