package unnamed

import tv.molotov.core.shared.domain.model.items.VideoTypeEntity

/** The video behind an item: what it is, where it stands in time and how far the user watched it. */
data class VideoInfoEntity(
    val id: String,
    val type: VideoTypeEntity,
    val episodeId: String,
    val assetRights: AssetRightsEntity?,
    val duration: Double?,
    val watchProgress: Double?,
    val watchProgressPct: Double?,
    val startAt: Long?,
    val endAt: Long?,
    val availableFrom: Long?,
    val availableUntil: Long?,
    val channelId: String?,
    val isOnDemand: Boolean,
    val isInsideReplayWindow: Boolean
)

/** Whether the given time (in seconds) falls within the video's broadcast window, bounds included; a missing bound counts as 0. */
fun VideoInfoEntity.isWithinWindow(currentTimeInSeconds: Long): Boolean =
    currentTimeInSeconds in (startAt ?: 0L)..(endAt ?: 0L)

/**
 * The progress bar's percent at the given time (in seconds): inside the broadcast window the part
 * of the window already aired, else the user's own watch progress; null when neither is known.
 */
fun VideoInfoEntity.progressPercent(currentTimeInSeconds: Long): Int? {
    val start = startAt
    val end = endAt
    if (start != null && end != null && end > start && isWithinWindow(currentTimeInSeconds)) {
        return ((currentTimeInSeconds - start) * 100 / (end - start)).toInt()
    }
    return watchProgressPct?.toInt()
}

/** Whether the video's window ends after the given time (in seconds); a missing end counts as 0. */
fun VideoInfoEntity.isEndInFuture(currentTimeInSeconds: Long): Boolean = (endAt ?: 0L) > currentTimeInSeconds
