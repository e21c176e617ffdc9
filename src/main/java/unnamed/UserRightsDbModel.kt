package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The stored rights of the user: one row of UserRightsTable, keyed by the user's id. The flags'
 * getters keep the names that the generated DAO calls.
 */
@Entity(tableName = "UserRightsTable")
data class UserRightsDbModel(
    @PrimaryKey
    val userId: String,
    @get:JvmName("canDownload")
    val canDownload: Boolean,
    @get:JvmName("canSmartRecord")
    val canSmartRecord: Boolean,
    @get:JvmName("hasDownloadFeature")
    val hasDownloadFeature: Boolean,
    @get:JvmName("hasPaidChannels")
    val hasPaidChannels: Boolean,
    val maxDevices: Int,
    val quotaInSecondsMax: Int,
    val tvBundlesSubscribed: List<String>,
    val videoMaxContinueWatching: Int,
    val videoSimultaneousStreams: Int,
)
