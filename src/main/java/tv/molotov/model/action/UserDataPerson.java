package tv.molotov.model.action;

import com.google.gson.annotations.SerializedName;

/**
 * The user's state on a person: followed or not.
 */
public class UserDataPerson {

    @SerializedName("is_followed")
    private boolean isFollowed;

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }
}
