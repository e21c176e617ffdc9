/*
 * Converts the network user-rights model to the domain one, replacing nulls with defaults. Smart
 * is true when either smart record or smart bookmark is true, paid channels default to false,
 * quota and continue-watching to 0, and simultaneous streams to 1.
 */
package unnamed

import tv.molotov.core.user.api.model.UserRightsNetworkModel

fun UserRightsNetworkModel.toUserRights(): UserRights {
    return UserRights(
        canDownload = this.canDownload,
        canSmart = (this.canSmartRecord ?: false) || (this.canSmartBookmark ?: false),
        hasDownloadFeature = this.hasDownloadFeature,
        hasPaidChannels = this.hasPaidChannels ?: false,
        maxDevices = this.maxDevices,
        quotaInSecondsMax = this.quotaInSecondsMax ?: 0,
        tvBundlesSubscribed = this.tvBundlesSubscribed,
        videoMaxContinueWatching = this.videoMaxContinueWatching
            ?: 0,
        videoSimultaneousStreams = this.videoSimultaneousStreams ?: 1,
    )
}
