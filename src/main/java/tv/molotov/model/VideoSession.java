/*
 * Ties a playback session to a Stream. The constructor reads TimeKeeper once and builds an id from
 * the static prefix, the asset id and the start second. It then writes that id into the stream's
 * own metadata map, not into a copy. Each getMetadata call refreshes the session age entry in that
 * same map.
 */
package tv.molotov.model;

import java.util.Map;

import tv.molotov.android.toolbox.TimeKeeper;

/**
 * A video session built from a stream, with its id, start time and metadata.
 */
public class VideoSession {

    private static String sessionPrefix;

    private final String id;
    private final long startAt;
    private final Map<String, String> metadata;

    public static void setVideoSessionPrefix(String userId, String profileId) {
        sessionPrefix = String.format("%s_%s", userId, profileId);
    }

    private static String buildSessionId(Stream stream, long currentTimeMillis) {
        // The start time is kept in whole seconds; prefix "u_p", asset "a9" and 12345678 ms give
        // "u_p_a9_12345". If setVideoSessionPrefix was never called, the prefix part reads "null".
        return sessionPrefix + "_" + stream.getAssetId() + "_" + (currentTimeMillis / 1000);
    }

    public VideoSession(Stream stream) {
        final long currentTimeMillis = TimeKeeper.currentTimeMillis();

        this.id = buildSessionId(stream, currentTimeMillis);
        this.startAt = currentTimeMillis;
        this.metadata = stream.getMetadata();
        // Because the map is shared, the session id also appears in stream.getMetadata().
        this.metadata.put(VideoMetadata.KEY_SESSION_ID, id);
    }

    public String getId() {
        return id;
    }

    public long getStartAt() {
        return startAt;
    }

    private long getAge() {
        return TimeKeeper.currentTimeMillis() - startAt;
    }

    public Map<String, String> getMetadata() {
        metadata.put(VideoMetadata.KEY_SESSION_AGE_MS, String.valueOf(getAge()));
        return metadata;
    }
}
