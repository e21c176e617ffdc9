package unnamed

/**
 * What the user's offer allows: downloads, smart recording, devices, streams and the subscribed
 * TV bundles.
 */
data class UserRights(
    val canDownload: Boolean,
    val canSmart: Boolean,
    val hasDownloadFeature: Boolean,
    val hasPaidChannels: Boolean,
    val maxDevices: Int,
    val quotaInSecondsMax: Int,
    val tvBundlesSubscribed: List<String>,
    val videoMaxContinueWatching: Int,
    val videoSimultaneousStreams: Int,
)
