/*
 * Holds the recording, notification and download-quality settings sent to or from the server as
 * one serializable class. Two nested enums list the allowed string values for how many recorded
 * shows to keep and for download quality.
 */
package tv.molotov.core.mychannel.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so all seven keys must be present in the JSON being decoded.
 */
@Serializable
data class MyChannelSettingsConfigNetworkModel(
        @SerialName("records_show_to_keep")
        val recordsShowToKeep: DisplayType,
        @SerialName("records_delete_all_watched_programs")
        val recordsDeleteAllWatchedPrograms: Boolean,
        @SerialName("records_delete_watched_shows")
        val recordsDeleteWatchedShows: Boolean,
        @SerialName("records_delete_watched_episodes")
        val recordsDeleteWatchedEpisodes: Boolean,
        @SerialName("notification_upcoming_live")
        val notificationUpcomingLive: Boolean,
        @SerialName("notification_program_expires_soon")
        val notificationProgramExpiresSoon: Boolean,
        @SerialName("download_quality")
        val downloadQuality: DownloadQuality
) {

    @Serializable
    enum class DisplayType {
        @SerialName("none")
        NONE,
        @SerialName("last_one")
        LAST_ONE,
        @SerialName("last_two")
        LAST_TWO,
        @SerialName("last_three")
        LAST_THREE,
        @SerialName("last_four")
        LAST_FOUR,
        @SerialName("last_five")
        LAST_FIVE,
        @SerialName("all")
        ALL,
        @SerialName("")
        EMPTY
    }

    @Serializable
    enum class DownloadQuality {
        @SerialName("low")
        LOW,
        @SerialName("medium")
        MEDIUM,
        @SerialName("high")
        HIGH,
        @SerialName("")
        EMPTY
    }

}
