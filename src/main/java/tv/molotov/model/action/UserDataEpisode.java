/*
 * Gson fills these flags from the is_recorded and is_record_scheduled keys; a missing key leaves
 * its flag false.
 */
package tv.molotov.model.action;

import com.google.gson.annotations.SerializedName;

/**
 * The user's recording state on an episode.
 */
public class UserDataEpisode {

    @SerializedName("is_recorded")
    private boolean isRecorded;

    @SerializedName("is_record_scheduled")
    private boolean isRecordScheduled;

    public boolean isRecorded() {
        return isRecorded;
    }

    public boolean isRecordScheduled() {
        return isRecordScheduled;
    }
}
