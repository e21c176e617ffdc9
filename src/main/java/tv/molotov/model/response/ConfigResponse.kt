/*
 * Holds app configuration decoded by Gson. Most fields are UrlConfig entries for screens such as
 * search, home, bookmarks, notifications and the channel list. It also carries a cast app id, the
 * last app build number and an optional interstitial.
 */
package tv.molotov.model.response

import tv.molotov.model.notification.EphemeralInterstitial
import com.google.gson.annotations.SerializedName

/**
 * The search and push fields have no SerializedName, so Gson reads them from JSON keys that match
 * their property names.
 */
data class ConfigResponse(
    var search: UrlConfig,
    @SerializedName("store")
    var store: UrlConfig?,
    @SerializedName("v3_search_home")
    var searchHome: UrlConfig,
    @SerializedName("v3_home")
    var home: UrlConfig,
    @SerializedName("bookmark")
    var bookmark: UrlConfig,
    @SerializedName("notification_center")
    var notificationCenter: UrlConfig,
    @SerializedName("search_universal")
    var globalSearch: UrlConfig,
    @SerializedName("remote")
    var channelList: UrlConfig,
    @SerializedName("cast_app_id")
    var castAppId: String,
    @SerializedName("parental_control")
    var parentalControl: UrlConfig?,
    var push: UrlConfig,
    @SerializedName("last_app_build")
    var lastAppVersionCode: Int,
    @SerializedName("interstitial")
    var ephemeralInterstitial: EphemeralInterstitial? = null
)
