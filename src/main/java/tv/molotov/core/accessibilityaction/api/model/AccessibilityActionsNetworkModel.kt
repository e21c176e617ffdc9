/*
 * Holds the server payload that gives one accessibility action for each playback, record, like and
 * favorite operation; kotlinx.serialization decodes it as a single JSON object.
 */
package tv.molotov.core.accessibilityaction.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All thirteen properties are non-null and have no defaults, so decoding fails if any key is
 * missing. Some JSON keys differ from their property names: "favorite" fills addFavorite,
 * "remove_schedule" fills removeScheduledRecord and "delete_record" fills removeRecord.
 */
@Serializable
data class AccessibilityActionsNetworkModel(
    val play: AccessibilityActionNetworkModel,
    @SerialName("play_live")
    val playLive: AccessibilityActionNetworkModel,
    @SerialName("start_over")
    val startOver: AccessibilityActionNetworkModel,
    @SerialName("continue_watching")
    val continueWatching: AccessibilityActionNetworkModel,
    @SerialName("remove_continue_watching")
    val removeContinueWatching: AccessibilityActionNetworkModel,
    val like: AccessibilityActionNetworkModel,
    @SerialName("schedule_record")
    val scheduleRecord: AccessibilityActionNetworkModel,
    @SerialName("smart_record")
    val smartRecord: AccessibilityActionNetworkModel,
    @SerialName("remove_schedule")
    val removeScheduledRecord: AccessibilityActionNetworkModel,
    @SerialName("delete_record")
    val removeRecord: AccessibilityActionNetworkModel,
    @SerialName("remove_smart_record")
    val removeSmartRecord: AccessibilityActionNetworkModel,
    @SerialName("favorite")
    val addFavorite: AccessibilityActionNetworkModel,
    @SerialName("remove_favorite")
    val removeFavorite: AccessibilityActionNetworkModel,
)
