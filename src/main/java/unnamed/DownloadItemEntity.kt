package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The stored description of a downloaded item (what the downloads screen shows of it). Its
 * download state is the [DownloadItemInformationEntity] row with the same id; the column names
 * are those the DAO queries use.
 */
@Entity(tableName = "DownloadItemInformationDbModel")
data class DownloadItemEntity(
    @PrimaryKey
    val id: String,
    val programId: String,
    val title: String,
    val description: String?,
    val category: String?,
    val duration: Long,
    val subtitle: String?,
    val posterUrl: String?
)
