package tv.molotov.model.cast.messages;

import unnamed.JsonName;

/**
 * Seek state from the receiver; all positions are longs.
 */
public class SeekStatus extends StatusMessage {

    // current position of the video player
    @JsonName("current_seek")
    public long currentSeek;

    // duration of a video
    @JsonName("duration")
    public long duration;

    // current position of a live video
    @JsonName("current_live")
    public long currentLive;

    /**
     * Records what triggered the seek, as a free string.
     */
    @JsonName("triggered_by")
    public String triggeredBy;
}
