package unnamed

/**
 * The app's configuration: the API links that the config call gives, the cast receiver's id, the
 * easter egg and the interstitial, and the last version code of the app.
 */
data class ConfigModel(
    val homeUrl: String? = null,
    val searchHomeUrl: String? = null,
    val notificationCenterUrl: String? = null,
    val bookmarksUrl: String? = null,
    val channelListUrl: String? = null,
    val searchUrl: String? = null,
    val globalSearchUrl: String? = null,
    val storeUrl: String? = null,
    val pushUrl: String? = null,
    val parentalControlUrl: String? = null,
    val newParentalControlUrl: String? = null,
    val androidLastVersionCode: Int = 0,
    val castAppId: String? = null,
    val easterEgg: String? = null,
    val interstitial: String? = null,
)
