/*
 * Room entity for OnBoardingsTable rows, keyed by title, so two entries with the same title share
 * one key; only foregroundUrl may be null.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "OnBoardingsTable")
data class OnBoardingDbModel(
    @PrimaryKey
    @ColumnInfo(name = "title")
    val title: String,
    @ColumnInfo(name = "subtitle")
    val subtitle: String,
    @ColumnInfo(name = "background_url")
    val backgroundUrl: String,
    @ColumnInfo(name = "foreground_url")
    val foregroundUrl: String?
)
