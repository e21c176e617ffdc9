/*
 * Adds null-tolerant extension helpers that answer timing, availability, rights and recording
 * questions about videos, and that pick a banner image for the device. Most VideoContent helpers
 * read through the content's video and answer false, zero or null when the content or the video is
 * missing. Recording and watch-position data come from UserDataStore.
 */
package tv.molotov.model.business

import android.widget.TextView
import tv.molotov.model.VideoHolder
import tv.molotov.model.container.SectionContext
import unnamed.ApiConfig
import unnamed.DurationFormatter
import unnamed.ReferenceCache
import unnamed.ServerTime
import unnamed.UserCache
import unnamed.UserDataStore

/**
 * Each banner slot passes its phone, tablet and TV keys, so the image it returns follows
 * ApiConfig.deviceType.
 */
val VideoHolder.banner1AssetForAnimatedTradeMarketing: ImageAsset?
    get() = getBannerAsset("banner_1_phone", "banner_1_tablet", "banner_1_tv")

val VideoHolder.banner2AssetForAnimatedTradeMarketing: ImageAsset?
    get() = getBannerAsset("banner_2_phone", "banner_2_tablet", "banner_2_tv")

val VideoHolder.banner3AssetForAnimatedTradeMarketing: ImageAsset?
    get() = getBannerAsset("banner_3_phone", "banner_3_tablet", "banner_3_tv")

// Picks the banner image matching the current device form factor
private fun VideoHolder.getBannerAsset(phoneKey: String, tabletKey: String, tvKey: String): ImageAsset? {
    val videoBundle = videoBundle ?: return null
    // Any unrecognised device type falls back to the phone key, and every branch takes the large
    // variant.
    return when (ApiConfig.deviceType) {
        "tablet" -> videoBundle.getAssetLarge(tabletKey)
        "tv" -> videoBundle.getAssetLarge(tvKey)
        else -> videoBundle[phoneKey]?.large
    }
}

fun VideoData?.isLive(context: SectionContext? = null): Boolean {
    // The video is live if it is a channel stream, if the context says so, or if now lies between
    // startAtMs and endAtMs; a null context drops only the middle test.
    return this != null && ("channel" == type || context?.isLive() == true || DurationFormatter.isNowBetween(startAtMs, endAtMs))
}

fun VideoData?.isComing(): Boolean {
    // isComing and isAvailable both compare availableFromMs with server time, so when the two are
    // exactly equal both return false.
    return this != null && availableFromMs > ServerTime.now()
}

fun VideoData?.isAvailable(): Boolean {
    return this != null && availableFromMs < ServerTime.now()
}

fun VideoData?.isPast(): Boolean {
    // An endAtMs of zero or less never counts as past, while endAtMs 5000 at server time 6000
    // gives true.
    return this != null && endAtMs > 0 && endAtMs < ServerTime.now()
}

fun VideoData?.isFuture(): Boolean {
    // This check compares with the device clock rather than ServerTime, and a zero startAtMs never
    // counts as future.
    return this != null && startAtMs > 0 && startAtMs > System.currentTimeMillis()
}

fun VideoData?.isVod(): Boolean {
    return this != null && "vod" == type
}

fun VideoData?.isChannelSubscribed(): Boolean {
    return this != null && UserCache.isChannelSubscribed(channelId)
}

fun VideoData?.getWatchProgressPercent(progressMs: Long): Int {
    return if (this != null) {
        // Without a duration, progress is placed in the broadcast window by adding the offset to
        // startAtMs; otherwise 30000 ms of a 120000 ms video is placed as 30000 within 0..120000.
        if (durationMs == 0L)
            DurationFormatter.getProgressPercent(startAtMs, endAtMs, startAtMs + progressMs)
        else
            DurationFormatter.getProgressPercent(0, durationMs, progressMs)
    } else {
        0
    }
}

fun VideoContent?.getWatchPositionMs(): Long {
    return this?.let {
        // Positions are stored in seconds, so a stored 90 becomes 90000 ms.
        UserDataStore.getEpisodePositions(it).watchPositionSeconds * 1000
    } ?: 0
}

fun VideoContent?.isAvailable(): Boolean = this?.video.isAvailable()

fun VideoContent?.isComing(): Boolean = this?.video.isComing()

fun VideoContent?.isLive(context: SectionContext? = null): Boolean = this?.video.isLive(context)

fun VideoContent?.isPast(): Boolean = this?.video.isPast()

fun VideoContent?.isFuture(): Boolean = this?.video.isFuture()

fun VideoContent?.isVod(): Boolean = this?.video.isVod()

fun VideoContent?.isSingleEpisode(): Boolean = this?.isUnique ?: false

fun VideoContent?.availableUntil(): Long {
    // Null or recorded content gets the default time rather than the video's own limit, and a
    // missing video gives 0.
    return if (this == null || UserDataStore.isRecorded(this)) DurationFormatter.getDefaultTimeMs() else video?.availableUntilMs ?: 0
}

fun VideoContent?.availableFrom(): Long {
    return if (this == null) DurationFormatter.getDefaultTimeMs() else video?.availableFromMs ?: 0
}

fun VideoContent?.hasVideo(): Boolean = this?.video != null

fun VideoContent?.canStartOver(): Boolean = this?.video?.assetRights?.canStartOver() ?: false

/**
 * This requires an existing start-over action, not the asset rights that canStartOver reads.
 */
fun VideoContent?.canStartOverWithAction(): Boolean = this != null && getStartOverAction() != null

fun VideoContent?.isSeekable(): Boolean = this?.video?.assetRights?.canSeek() ?: false

fun VideoContent?.isEpisodeRecorded(): Boolean = UserDataStore.getEpisodeUserData(this).isRecorded

fun VideoContent?.isEpisodeRecordScheduled(): Boolean = UserDataStore.getEpisodeUserData(this).isRecordScheduled

fun VideoContent?.isChannelSubscribed(): Boolean = this != null && video.isChannelSubscribed()

fun VideoContent?.isEpisodeRecordable(): Boolean = isChannelSubscribed() && this?.video?.assetRights?.canRecordEpisode() == true

fun VideoContent?.isProgramRecordable(): Boolean = isChannelSubscribed() && this?.video?.assetRights?.canRecordProgram() == true

/**
 * Content whose availableFromMs is still ahead can still play while it is live.
 */
fun VideoContent?.isPlayable(context: SectionContext?): Boolean = this != null && this.video != null && (this.isLive(context) || this.isAvailable())

fun VideoContent?.getContentRating(): IconResolver.Icon? = IconResolver.getById(this?.video?.ratingId)

fun VideoContent?.displayContentRating(target: TextView) {
    val rating = this.getContentRating()
    if (rating != null) {
        target.setCompoundDrawablesWithIntrinsicBounds(0, 0, rating.imageRes, 0)
    } else {
        // Clearing all four slots removes any rating icon left by an earlier call.
        target.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }
}

fun VideoContent?.getChannel(): Channel? = ReferenceCache.getChannel(getChannelId())

fun VideoContent?.getChannelId(): String? = this?.video?.channelId

fun VideoContent?.getSeasonId(): String? = this?.video?.seasonId

fun VideoContent?.getEpisodeId(): String? = this?.video?.episodeId

fun VideoContent?.getProgramId(): String? = this?.video?.programId

fun VideoContent?.getStartAt(): Long = this?.video?.startAtMs ?: 0L

fun VideoContent?.getEndAt(): Long = this?.video?.endAtMs ?: 0L

fun VideoContent?.getWatchProgressPercent(progressMs: Long): Int = this?.video?.getWatchProgressPercent(progressMs) ?: 0

fun VideoBundle?.getAssetLarge(key: String): ImageAsset? = this?.get(key)?.large
