/*
 * Lists the three stream kinds: LIVE, VOD and LIVE_CAPTURE.
 */
package tv.molotov.player.model;

public enum StreamType {
    LIVE,
    VOD,
    LIVE_CAPTURE
}
