package tv.molotov.model.container

import androidx.compose.runtime.internal.StabilityInferred
import tv.molotov.model.HtmlFormatter
import tv.molotov.model.action.Action
import tv.molotov.model.response.BasePageResponse
import unnamed.a58

/**
 * Each field may be null; addableGroups holds Groups wrappers, each with its own nested group
 * list.
 */
@StabilityInferred(parameters = 0)
data class CustomizableHomeResponse(
    val title: HtmlFormatter?,
    val subtitle: HtmlFormatter?,
    @a58("actions")
    val actionMap: Map<String, Action>?,
    @a58("add")
    val addableGroups: ArrayList<Groups>?,
    @a58("user_choices")
    val userChoices: ArrayList<UserChoice>?
) : BasePageResponse()
