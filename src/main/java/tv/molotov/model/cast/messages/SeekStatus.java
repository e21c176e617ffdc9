package tv.molotov.model.cast.messages;

import com.google.gson.annotations.SerializedName;

/**
 * Seek state from the receiver; all positions are longs.
 */
public class SeekStatus extends StatusMessage {

    // current position of the video player
    @SerializedName("current_seek")
    public long currentSeek;

    // duration of a video
    @SerializedName("duration")
    public long duration;

    // current position of a live video
    @SerializedName("current_live")
    public long currentLive;

    /**
     * Records what triggered the seek, as a free string.
     */
    @SerializedName("triggered_by")
    public String triggeredBy;
}
