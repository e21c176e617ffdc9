package tv.molotov.model.request

import com.google.gson.annotations.SerializedName

/**
 * Body of the follow and unfollow calls; carries only the person id.
 */
data class PersonActionRequest(
    @SerializedName("person_id")
    val personId: String?
)
