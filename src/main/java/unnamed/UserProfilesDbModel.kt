/*
 * A Room entity with one row per account, keyed by account_id, with the settings columns embedded
 * in the same table.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class UserProfilesDbModel(
    @PrimaryKey
    @ColumnInfo(name = "account_id")
    val accountId: String,

    @Embedded
    val settings: UserSettingsDbModel,
)
