package tv.molotov.model.player;

/**
 * Media information, with the duration in milliseconds.
 */
public class MediaInfo {

    /**
     * Milliseconds, unlike the vbegin url parameter in Stream, which holds seconds.
     */
    private long durationMs;
    private String title;
    private String channel;
    private String posterUrl;
}
