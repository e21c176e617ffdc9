/*
 * Carries a recorded flag read from JSON that code outside this class cannot set.
 */
package tv.molotov.model.business

import com.google.gson.annotations.SerializedName

class UserState {

    @SerializedName("is_recorded")
    var isRecorded = false
        private set
}
