/*
 * Carries a person id and that person's user data. Gson reads them from person_id and
 * user_data_person into private fields, which plain getters and setters then expose.
 */
package tv.molotov.model.response;

import tv.molotov.model.action.UserDataPerson;

import com.google.gson.annotations.SerializedName;

public class PersonActionResponse {
    /**
     * Stays null when user_data_person is missing from the payload.
     */
    @SerializedName("user_data_person")
    private UserDataPerson personUserData;

    @SerializedName("person_id")
    private String personId;

    public String getPersonId() {
        return personId;
    }

    public UserDataPerson getPersonUserData() {
        return personUserData;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPersonUserData(UserDataPerson personUserData) {
        this.personUserData = personUserData;
    }
}
