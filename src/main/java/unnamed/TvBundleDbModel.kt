package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A TV bundle row: its channel ids are kept as one JSON array string.
 */
@Entity(tableName = "TvBundleTable")
data class TvBundleDbModel(
    @ColumnInfo(name = "id")
    @PrimaryKey
    val first: String,
    @ColumnInfo(name = "title")
    val second: String,
    @ColumnInfo(name = "channel_ids")
    val listJson: String,
)
