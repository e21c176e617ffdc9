package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The single row of ConfigTable: the URLs and values the server's config gives. An id of 0 lets
 * SQLite pick the key.
 */
@Entity(tableName = "ConfigTable")
data class ConfigDbModel(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val homeUrl: String?,
    val friendsUrl: String?,
    val searchHomeUrl: String?,
    val notificationCenterUrl: String?,
    val bookmarksUrl: String?,
    val channelListUrl: String?,
    val giftsUrl: String?,
    val searchUrl: String?,
    val globalSearchUrl: String?,
    val storeUrl: String?,
    val pushUrl: String?,
    val parentalControlUrl: String?,
    val newParentalControlUrl: String?,
    val castAppId: String?,
    val easterEgg: String?,
    @ColumnInfo(name = "lastAppVersionCode")
    val lastVersionCode: Int,
    val interstitial: String?,
)
