/*
 * Room entity for a channel row in ChannelTable, keyed by the channel id, with timing, flags,
 * colours and optional asset rights.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The fields of assetRights become columns of this same table, and Room yields null when all of
 * them are null. Column names are the stored schema, so renaming one needs a migration.
 */
@Entity(tableName = "ChannelTable")
public data class ChannelDbModel(
    @ColumnInfo(name = "id")
    @PrimaryKey
    val id: String,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "logo_url")
    val logoUrl: String,
    @Embedded val assetRights: AssetRightsDbModel?,
    @ColumnInfo(name = "is_recently_watched")
    val isRecentlyWatched: Boolean,
    @ColumnInfo(name = "is_linear")
    val isLinear: Boolean,
    @ColumnInfo(name = "is_virtual")
    val isVirtual: Boolean,
    @ColumnInfo(name = "isLocked")
    val isLocked: Boolean,
    @ColumnInfo(name = "start_at")
    val startAt: Long,
    @ColumnInfo(name = "end_at")
    val endAt: Long,
    @ColumnInfo(name = "primary_color")
    val primaryColor: String?,
    @ColumnInfo(name = "secondary_color")
    val secondaryColor: String?
)
