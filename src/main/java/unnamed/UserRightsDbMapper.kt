package unnamed

/**
 * userId is not part of UserRights. Mapping back drops it, so a round trip keeps only the rights.
 * The rights' smart recording is stored in the row's canSmartRecord.
 */
fun UserRights.toUserEntity(userId: String): UserRightsDbModel = UserRightsDbModel(
    userId = userId,
    canDownload = canDownload,
    canSmartRecord = canSmart,
    hasDownloadFeature = hasDownloadFeature,
    hasPaidChannels = hasPaidChannels,
    maxDevices = maxDevices,
    quotaInSecondsMax = quotaInSecondsMax,
    tvBundlesSubscribed = tvBundlesSubscribed,
    videoMaxContinueWatching = videoMaxContinueWatching,
    videoSimultaneousStreams = videoSimultaneousStreams
)

fun UserRightsDbModel.toPlainSettings(): UserRights = UserRights(
    canDownload = canDownload,
    canSmart = canSmartRecord,
    hasDownloadFeature = hasDownloadFeature,
    hasPaidChannels = hasPaidChannels,
    maxDevices = maxDevices,
    quotaInSecondsMax = quotaInSecondsMax,
    tvBundlesSubscribed = tvBundlesSubscribed,
    videoMaxContinueWatching = videoMaxContinueWatching,
    videoSimultaneousStreams = videoSimultaneousStreams
)
