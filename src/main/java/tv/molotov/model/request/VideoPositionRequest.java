package tv.molotov.model.request;

import java.util.Map;

/**
 * Contains the data sent to the server for video session tracking.
 */
public class VideoPositionRequest {

    private final String type;
    private final String id;
    private final long position;
    /**
     * The map is kept by reference, so later changes made to it by the caller show in this
     * request.
     */
    private Map<String, String> metadata;

    public VideoPositionRequest(String type, String id, long position, Map<String, String> metadata) {
        this.type = type;
        this.id = id;
        this.position = position;
        this.metadata = metadata;
    }
}
