/*
 * Holds string keys for a stream's metadata map. Stream.Builder.build writes KEY_ASSET_ID, and
 * VideoSession writes KEY_SESSION_ID and KEY_SESSION_AGE_MS.
 */
package tv.molotov.model;

/**
 * List of metadata keys used in the player.
 */
public class VideoMetadata {

    public static final String KEY_ASSET_ID = "asset_id";
    public static final String KEY_POSITION_MS = "position";
    public static final String KEY_LIVE_SHIFT = "live_shift";
    public static final String KEY_SESSION_ID = "session_id";
    /**
     * VideoSession stores this value as a decimal string of milliseconds since the session
     * started.
     */
    public static final String KEY_SESSION_AGE_MS = "session_age";

    public static final String CHANNEL_ID = "channel_id";
    public static final String CHANNEL_NAME = "channel_name";

    public static final String PROGRAM_ID = "program_id";
    public static final String EPISODE_ID = "episode_id";
    public static final String RATING_ID = "rating_id";

    public static final String VIDEO_ID = "video_id";
    public static final String VIDEO_TYPE = "video_type";
}
