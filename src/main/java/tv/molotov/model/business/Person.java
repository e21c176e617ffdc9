package tv.molotov.model.business;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

import tv.molotov.model.action.Action;

/**
 * A person (actor, director...) that the user can follow; without a picture the initials stand in.
 */
public class Person extends BaseContent {

    @SerializedName("actions")
    public Map<String, Action> actionMap;

    @SerializedName("placeholder_text")
    public String initials;

    public String getInitials() {
        return initials;
    }
}
