package unnamed

/**
 * The video quality the user chose, as stored: the bitrate cap, whether the cap also holds on
 * wifi, and whether video streams over wifi only.
 */
data class UserVideoQualityPreferences(
    val maxBitrate: Int,
    val applyLimitToWifi: Boolean,
    val streamOverWifi: Boolean,
)
