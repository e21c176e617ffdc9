/*
 * Stream description parsed by Gson: video type and format, a base URL with an optional suffix and
 * query parameters, a CDN decision URL, a loop flag and an offset. The constants are the known
 * format and type strings.
 */
package tv.molotov.model.player;

import androidx.annotation.Nullable;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class StreamData {

    public static final String FORMAT_DASH = "dash";
    public static final String FORMAT_HLS = "hls";
    public static final String FORMAT_MP4 = "mp4";

    public static final String TYPE_LIVE = "live";
    public static final String TYPE_LIVE_CAPTURE = "live_capture";
    public static final String TYPE_VOD = "vod";

    @SerializedName("video_type")
    public String videoType;

    @SerializedName("video_format")
    public String videoFormat;

    public String url;

    @SerializedName("suffix_url")
    public String suffixUrl;

    // Map containing the node "url_params" parameters in the JSON response
    @SerializedName("url_params")
    @Nullable
    public Map<String, String> urlParams;


    /**
     * Held in seconds and read only through getOffsetMs, so 12 becomes 12000 ms.
     */
    private long offset;

    @SerializedName("cdn_decision_url")
    public String cdnDecisionUrl;

    @SerializedName("loop_video")
    public boolean loopVideo;

    public long getOffsetMs() {
        return offset * 1000L;
    }

}
