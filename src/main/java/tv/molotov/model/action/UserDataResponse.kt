/*
 * Gson-filled holder of per-user data maps for programs, episodes, people and friends; programs
 * and episodes are nested under two string keys, people and friends under one.
 */
package tv.molotov.model.action

import com.google.gson.annotations.SerializedName

class UserDataResponse {

    @SerializedName("user_data_programs")
    var programUserDataMap: HashMap<String, HashMap<String, UserDataProgram>>? = null
        private set

    /**
     * Only this map keeps a public setter, so code outside the class can replace it after parsing.
     */
    @SerializedName("user_data_episodes")
    var episodeUserDataMap: HashMap<String, HashMap<String, UserDataEpisode>>? = null

    @SerializedName("user_data_people")
    var personUserDataMap: HashMap<String, UserDataPerson>? = null
        private set

    /** The user's friends, followed as people are. */
    @SerializedName("user_data_friends")
    var friendUserDataMap: HashMap<String, UserDataPerson>? = null
        private set
}
