package tv.molotov.model.request;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a video session tracker call: the event, the player state and position, and the
 * metadata of the stream being played.
 */
public class VideoSessionRequest {
    public final String action;
    public final String state;
    public final long position;
    @SerializedName("metadata")
    public final Map<String, String> metadata;

    public VideoSessionRequest(String action, String state, long position, Map<String, String> metadata) {
        this.action = action;
        this.state = state;
        this.position = position;
        this.metadata = metadata;
    }
}
