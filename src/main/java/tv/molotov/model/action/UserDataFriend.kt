/*
 * Gson-mapped friend data whose mute flag stays null when absent.
 */
package tv.molotov.model.action

import com.google.gson.annotations.SerializedName

class UserDataFriend {

    @SerializedName("is_muted")
    var muted: Boolean? = null
        private set
}
