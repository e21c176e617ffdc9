/*
 * Maps a format value to the availability text it calls for, taking timestamps from the optional
 * video data. Each field is null when that data is null, and any format other than the four
 * handled ones maps to null.
 */
package unnamed

import tv.molotov.core.shared.domain.model.FormatEntity

fun FormatEntity.toFormatState(
    videoData: VideoInfoEntity?,
    currentTimeSeconds: Long,
): AvailabilityText? {
    return when (this) {
        FormatEntity.USER_REMAINING -> AvailabilityText.UserRemaining(
            progressSeconds = videoData?.watchProgress?.toLong(),
            endDateSeconds = videoData
                ?.duration?.toLong(),
        )

        FormatEntity.TIME_FUTURE -> AvailabilityText.TimeFuture(
            startDateSeconds = videoData
                ?.startAt,
        )

        FormatEntity.TIME_AVAILABLE_FROM -> AvailabilityText.AvailableFrom(
            availableFromSeconds = videoData?.availableFrom,
        )

        FormatEntity.TIME_AVAILABLE_UNTIL -> AvailabilityText.AvailabilityUntil(
            availableUntilSeconds = videoData?.availableUntil,
        )

        else -> null
    }
}
