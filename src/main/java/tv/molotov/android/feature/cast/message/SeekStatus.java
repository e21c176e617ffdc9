package tv.molotov.android.feature.cast.message;

import unnamed.JsonName;

/**
 * snake_case JSON keys map onto camelCase fields through JsonName.
 */
public class SeekStatus extends StatusMessage {

    @JsonName("current_live")
    public long currentLive;

    @JsonName("current_seek")
    public long currentSeek;

    @JsonName("duration")
    public long duration;

    @JsonName("triggered_by")
    public String triggeredBy;

}
