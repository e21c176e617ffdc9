package tv.molotov.model.cast.request;

import tv.molotov.model.cast.messages.CastMessage;

/**
 * Message used to ask info to the receiver. The request must be set with one of the INFO_
 * values.
 */
public class InfoRequest implements CastMessage {

    /**
     * This should hold one INFO_ value. INFO_SEEK has the same string as CastMessage.ACTION_SEEK.
     */
    public String request;

    /**
     * Request a complete asset info.
     */
    public static final String INFO_ALL = "all";

    /**
     * Request a seek position.
     */
    public static final String INFO_SEEK = "seek";

    /**
     * Request a tracks info.
     */
    public static final String INFO_TRACKS = "track_filters";

    /**
     * Request an asset status info.
     */
    public static final String INFO_ASSET = "asset";

    /**
     * The type is stored as given and is not checked against the INFO_ values.
     */
    public InfoRequest(String type) {
        this.request = type;
    }
}
