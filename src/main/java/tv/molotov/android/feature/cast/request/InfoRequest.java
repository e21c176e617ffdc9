/*
 * Wraps a single request string; the INFO_ constants define the values track_filters, all, asset,
 * seek and seek_enabled.
 */
package tv.molotov.android.feature.cast.request;

import tv.molotov.android.feature.cast.message.CastMessage;

public class InfoRequest implements CastMessage {

    public static final String INFO_TRACKS = "track_filters";

    public static final String INFO_ALL = "all";

    public static final String INFO_ASSET = "asset";

    public static final String INFO_SEEK = "seek";

    public static final String INFO_SEEK_ENABLE = "seek_enabled";

    public String request;

    public InfoRequest(String request) {
        this.request = request;
    }
}
