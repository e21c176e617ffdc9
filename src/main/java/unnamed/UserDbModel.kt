package unnamed

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import tv.molotov.persistence.user.model.UserTypeDBModel

/**
 * The stored user: the one row of UserTable, its profile embedded. The getters keep the names
 * that the generated DAO calls (the email is the first_name column).
 */
@Entity(tableName = "UserTable")
data class UserDbModel(
    @PrimaryKey
    @ColumnInfo(name = "id")
    @get:JvmName("getId")
    val userId: String,
    @ColumnInfo(name = "first_name")
    @get:JvmName("getFirstName")
    val email: String,
    @ColumnInfo(name = "display_name")
    val displayName: String,
    @get:JvmName("hasPassword")
    val hasPassword: Boolean,
    val createdAt: Long,
    @ColumnInfo(name = "avatar_url")
    val avatarUrl: String?,
    @ColumnInfo(name = "user_type")
    val userType: UserTypeDBModel,
    @ColumnInfo(name = "display_cmp")
    @get:JvmName("isDisplayCmp")
    val displayCmp: Boolean,
    @Embedded
    @get:JvmName("getProfiles")
    val profile: UserProfilesDbModel?,
)
