package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The stored state of a downloaded item: its stream, download progress, DRM license and playback
 * position. The column names are those the DAO queries use.
 */
@Entity(tableName = "DownloadItemMetadataDbModel")
data class DownloadItemInformationEntity(
    @PrimaryKey
    @ColumnInfo(name = "uid")
    val itemId: String,
    val uri: String,
    val type: String,
    val filePath: String,
    val state: Int,
    val downloadPercentage: Float,
    val downloadedBytes: Long,
    val serializedContentKeySet: String,
    val licenseKeySetId: String,
    @ColumnInfo(name = "expiresAtMillis")
    val licenseExpiration: Long,
    val lastPlaybackPosition: Long,
    @ColumnInfo(name = "playbackWindowDurationSeconds")
    val licensePlaybackDuration: Long,
    val updatedAt: Long
)
