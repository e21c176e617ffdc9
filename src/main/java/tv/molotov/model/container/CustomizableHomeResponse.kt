/*
 * Page response filled by Gson with a title, a subtitle, actions keyed by string, and addable
 * groups from the "add" key. It also holds the user's current choices from "user_choices".
 */
package tv.molotov.model.container

import androidx.compose.runtime.internal.StabilityInferred
import tv.molotov.model.HtmlFormatter
import tv.molotov.model.action.Action
import tv.molotov.model.response.BasePageResponse
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class CustomizableHomeResponse(
    val title: HtmlFormatter?,
    val subtitle: HtmlFormatter?,
    @SerializedName("actions")
    val actionMap: Map<String, Action>?,
    @SerializedName("add")
    val addableGroups: ArrayList<Groups>?,
    @SerializedName("user_choices")
    val userChoices: ArrayList<UserChoice>?
) : BasePageResponse()
