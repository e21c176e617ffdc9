package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ConfigTable")
data class ConfigDBModel (

    /// Variable to set the unique id of the database by default is 0  and it will be auto generated
    @PrimaryKey(autoGenerate = true) val id: Int = 0,


    /// Variable to set Home Url
    @ColumnInfo(name = "homeUrl") val homeUrl:String,

    /// Variable to set Friends Url
    @ColumnInfo(name = "friendsUrl") val friendsUrl:String,

    /// Variable to set Search Home Url
    @ColumnInfo(name = "searchHomeUrl") val searchHomeUrl:String,

    /// Variable to set Notification Url
    @ColumnInfo(name = "notificationCenterUrl") val notificationCenterUrl:String,

    /// Variable to set Bookmark Url
    @ColumnInfo(name = "bookmarksUrl") val bookmarksUrl:String,

    /// Variable to set Channel List Url
    @ColumnInfo(name = "channelListUrl") val channelListUrl:String,

    /// Variable to set Gift Url
    @ColumnInfo(name = "giftsUrl") val giftsUrl:String?,

    /// Variable to set Search Url
    @ColumnInfo(name = "searchUrl") val searchUrl:String,

    /// Variable to set Global Search Url
    @ColumnInfo(name = "globalSearchUrl") val globalSearchUrl:String,

    /// Variable to set Store Url
    @ColumnInfo(name = "storeUrl") val storeUrl:String,

    /// Variable to set Push Url
    @ColumnInfo(name = "pushUrl") val pushUrl:String,

    /// Variable to set Parental Control Url
    @ColumnInfo(name = "parentalControlUrl") val parentalControlUrl:String,

    /// Variable to set New  Parental Control Url
    @ColumnInfo(name = "newParentalControlUrl") val newParentalControlUrl:String,


    ///  Column to set cast app id
    @ColumnInfo(name = "castAppId") val castAppId:String,

    /// Variable to set the easter egg text
    @ColumnInfo(name = "easterEgg") val easterEgg:String,

    /// Last app version code
    @ColumnInfo(name = "lastAppVersionCode") val lastVersionCode:Int,

    /// Variable to set the Interstitial, stored as a string
    @ColumnInfo(name = "interstitial") val interstitial:String,

)
