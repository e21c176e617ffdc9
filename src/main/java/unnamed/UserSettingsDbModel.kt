/*
 * Room entity that stores two adult-content preferences as boolean columns.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity
data class UserSettingsDbModel(
    @ColumnInfo("blur_adult_covers")
    val blurAdultCovers: Boolean,
    @ColumnInfo("hide_adult_contents")
    val hideAdultContents: Boolean
)
