package tv.molotov.model.action;

import com.google.gson.annotations.SerializedName;

/**
 * The user's state on a program: liked, bookmarked, smart-recorded. The setters change this
 * instance and return it, so the updated state can be handed on in one call.
 */
public class UserDataProgram {

    @SerializedName("is_liked")
    private boolean isLiked;

    @SerializedName("is_bookmarked")
    private boolean isBookmarked;

    @SerializedName("is_smart_recorded")
    private boolean isSmartRecord;

    public boolean isLiked() {
        return isLiked;
    }

    public UserDataProgram setLiked(boolean liked) {
        this.isLiked = liked;
        return this;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public boolean isSmartRecord() {
        return isSmartRecord;
    }

    public UserDataProgram setSmartRecord(boolean smartRecord) {
        this.isSmartRecord = smartRecord;
        return this;
    }
}
