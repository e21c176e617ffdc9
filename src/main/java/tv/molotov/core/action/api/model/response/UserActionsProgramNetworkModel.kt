/*
 * Maps a program's JSON action flags onto Kotlin properties, renaming three wire keys.
 */
package tv.molotov.core.action.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only favorited may be absent from the JSON, defaulting to false.
 */
@Serializable
data class UserActionsProgramNetworkModel(
    @SerialName("bookmarked")
    val hasSmartRecordFlag: Boolean,
    @SerialName("has_record")
    val hasRecordings: Boolean,
    @SerialName("has_scheduled_record")
    val hasRecordScheduled: Boolean,
    val liked: Boolean,
    val favorited: Boolean = false
)
