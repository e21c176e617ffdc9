/*
 * Base for responses that may carry actions to execute and a dialog, both null when absent from
 * the JSON.
 */
package tv.molotov.model.response

import java.util.ArrayList

import tv.molotov.model.action.Action
import tv.molotov.model.notification.WsDialog

import com.google.gson.annotations.SerializedName

open class BaseActionResponse {
    @SerializedName("execute_actions") var actions: ArrayList<Action>? = null

    var dialog: WsDialog? = null
}
