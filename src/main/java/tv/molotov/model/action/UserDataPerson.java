package tv.molotov.model.action;

import com.google.gson.annotations.SerializedName;

/**
 * The user's state on a person: followed or not, recorded (their programs recorded) or not.
 */
public class UserDataPerson {

    @SerializedName("is_followed")
    private boolean isFollowed;

    @SerializedName("is_recorded")
    private boolean isRecorded;

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public boolean isRecorded() {
        return isRecorded;
    }
}
