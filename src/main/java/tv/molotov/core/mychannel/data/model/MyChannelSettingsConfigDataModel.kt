/*
 * Holds the My Channel settings in the data layer: record-keeping choice, watched-deletion and
 * notification flags, and download quality, matched field for field by the domain settings entity.
 */
package tv.molotov.core.mychannel.data.model

data class MyChannelSettingsConfigDataModel(
    val recordsShowToKeep: DisplayType,
    val recordsDeleteAllWatchedPrograms: Boolean,
    val recordsDeleteWatchedShows: Boolean,
    val recordsDeleteWatchedEpisodes: Boolean,
    val notificationUpcomingLive: Boolean,
    val notificationProgramExpiresSoon: Boolean,
    val downloadQuality: DownloadQuality
) {
    enum class DisplayType { NONE, LAST_ONE, LAST_TWO, LAST_THREE, LAST_FOUR, LAST_FIVE, ALL }
    enum class DownloadQuality { LOW, MEDIUM, HIGH }
}
