package unnamed

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import tv.molotov.core.download.domain.model.DownloadItemEntity

/**
 * Gives a stored download the time its licence has left, which the downloads screen reads to tell
 * a playable download from an expired one (no time left).
 */
object DownloadItemEntityMapper {
    fun map(entity: DownloadItemEntity): DownloadItemEntity {
        val left = entity.expiresAtMillis - System.currentTimeMillis()
        return entity.copy(remainingTime = if (left > 0) left.milliseconds else Duration.ZERO)
    }
}
