/*
 * Gson model holding actions under execute_actions and a page name.
 */
package tv.molotov.model.response

import tv.molotov.model.action.Action

import com.google.gson.annotations.SerializedName

data class EndTinderProgramResponse(
    @SerializedName(value = "execute_actions") val actions: List<Action>,
    @SerializedName(value = "page_name") val pageName: String
)
