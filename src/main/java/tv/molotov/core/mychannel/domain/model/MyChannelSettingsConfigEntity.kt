/*
 * Domain-side My Channel settings, matched field for field by the data-layer model.
 */
package tv.molotov.core.mychannel.domain.model

data class MyChannelSettingsConfigEntity(
    val recordsShowToKeep: RecordsKeepingOption,
    val recordsDeleteAllWatchedPrograms: Boolean,
    val recordsDeleteWatchedShows: Boolean,
    val recordsDeleteWatchedEpisodes: Boolean,
    val notificationUpcomingLive: Boolean,
    val notificationProgramExpiresSoon: Boolean,
    val downloadQuality: DownloadQuality
) {
    enum class RecordsKeepingOption { NONE, LAST_ONE, LAST_TWO, LAST_THREE, LAST_FOUR, LAST_FIVE, ALL }
    enum class DownloadQuality {
        LOW,
        MEDIUM,
        HIGH;

        /**
         * True only for LOW, so MEDIUM and HIGH both give false.
         */
        fun toBoolean() = this == LOW

        companion object {
            /**
             * Maps true to LOW and false to MEDIUM, so HIGH passed through toBoolean and back
             * returns MEDIUM.
             */
            fun fromBoolean(downloadQuality: Boolean) =
                if (downloadQuality) LOW else MEDIUM
        }
    }
}
