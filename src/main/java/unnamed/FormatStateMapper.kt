package unnamed

import tv.molotov.core.shared.domain.model.FormatEntity

/**
 * Returns null for any format not listed. A null videoData still yields the matching state, but
 * with null fields.
 */
fun FormatEntity.toFormatState(
    videoData: VideoData?,
    currentTimeSeconds: Long,
): AvailabilityText? {
    return when (this) {
        FormatEntity.USER_REMAINING -> AvailabilityText.UserRemaining(
            daysRemaining = videoData?.secondsSinceStart(currentTimeSeconds),
            secondsRemaining = videoData
                ?.remainingSeconds,
        )

        FormatEntity.TIME_FUTURE -> AvailabilityText.TimeFuture(
            secondsSinceStart = videoData
                ?.startTime,
        )

        FormatEntity.TIME_AVAILABLE_FROM -> AvailabilityText.AvailableFrom(
            from = videoData?.availableFrom,
        )

        FormatEntity.TIME_AVAILABLE_UNTIL -> AvailabilityText.AvailabilityUntil(
            timeAvailable = videoData?.availableUntil,
        )

        else -> null
    }
}
