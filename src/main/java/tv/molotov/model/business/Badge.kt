/*
 * Gson model of a badge: whether it shows, its count and the actions to execute, each read-only
 * from outside and null when the key is absent.
 */
package tv.molotov.model.business

import com.google.gson.annotations.SerializedName
import tv.molotov.model.action.Action

class Badge {
    @SerializedName("badged")
    var displayed: Boolean? = null
        private set

    @SerializedName("badge_count")
    var count: Int? = null
        private set

    @SerializedName("execute_actions")
    private var actions: List<Action>? = null

    fun getActions(): List<Action>? {
        return actions
    }
}
