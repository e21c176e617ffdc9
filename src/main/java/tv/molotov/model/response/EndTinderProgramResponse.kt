package tv.molotov.model.response

import tv.molotov.model.action.Action

import unnamed.JsonKey

/**
 * Both keys are declared non-null, unlike the fields of TrackedResponse.
 */
data class EndTinderProgramResponse(
    @JsonKey(value = "execute_actions") val actions: List<Action>,
    @JsonKey(value = "page_name") val pageName: String
)
