package unnamed

import java.util.Locale
import java.util.concurrent.TimeUnit

/** Formats play positions and durations given in milliseconds. */
object TimeFormatter {
    /** Minutes and seconds, for the time left. */
    const val REMAINING_TIME_FORMAT = "%2\$02d:%3\$02d"
    private const val HOURS_FORMAT = "%1\$d:%2\$02d:%3\$02d"

    /** "h:mm:ss" from one hour on, "mm:ss" below; a negative time counts as zero. */
    fun formatMillis(millis: Long): String =
        formatMillisWith(millis, if (millis >= TimeUnit.HOURS.toMillis(1)) HOURS_FORMAT else REMAINING_TIME_FORMAT)

    /** The format takes the hours, minutes and seconds, in that order; minutes count past the hours. */
    fun formatMillisWith(millis: Long, format: String): String {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis.coerceAtLeast(0))
        return String.format(Locale.ROOT, format, seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    /** The seek bar's position and duration labels, as [formatMillis] gives them. */
    @JvmStatic
    fun formatTime(millis: Long): String = formatMillis(millis)

    /** The seek bar's current position label, as [formatMillis] gives it. */
    @JvmStatic
    fun formatPosition(millis: Long): String = formatMillis(millis)
}
