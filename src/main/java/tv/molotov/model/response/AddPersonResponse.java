/*
 * Holds a person, the next person and four actions. Gson reads each action and nextPerson from the
 * snake_case key in its annotation, and reads person from the key "person".
 */
package tv.molotov.model.response;

import tv.molotov.model.action.Action;
import tv.molotov.model.business.Person;

import com.google.gson.annotations.SerializedName;

public class AddPersonResponse {
    @SerializedName("action_follow")
    public Action actionFollow;
    @SerializedName("action_prev")
    public Action actionPrev;
    @SerializedName("action_skip")
    public Action actionSkip;
    @SerializedName("action_stop")
    public Action actionStop;
    @SerializedName("next_person")
    public Person nextPerson;
    public Person person;
}
