package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Text that describes the availability of an asset.
 */
sealed class AvailabilityText {

    /**
     * @return text to describe the availability
     * Null if no information or invalid.
     */
    abstract fun getText(context: Context): String?

    /**
     * Build and return a text for hours.
     * @param availableUntilSeconds availability end date in seconds
     * @return a text to describe the availability in hours
     */
    @SuppressLint("NewApi")
    protected fun getTextForHours(context: Context, availableUntilSeconds: Long?): String? {
        // java time package is available for Android Oreo and above
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Below API 26 (Oreo) java.time is unavailable, so every subclass's getText returns
            // null there.
            return null
        }
        return availableUntilSeconds?.let {
            // Current time in whole seconds; dividing the milliseconds by 1000 truncates, to match
            // the seconds-based availableUntilSeconds.
            val until = System.currentTimeMillis() / 1000

            val duration = DateTimeUtils.between(it, until)

            val hours = duration.toHours()
            // Any span under one full hour gives 0 and uses the less-than-an-hour text instead of
            // "0 hours".
            if (hours == 0L) {
                context.getString(R.string.action_prompt_available_for_less_than_an_hour)
            } else {
                // The Int picks the plural form; the Long is the number shown in the text.
                context.resources.getQuantityString(R.plurals.hours, hours.toInt(), hours)
            }
        }
    }

    /**
     * Build and return a text for minutes.
     * @param progressSeconds progress in seconds
     * @param endSeconds end date in seconds
     * @return a text to describe the availability in minutes
     */
    @SuppressLint("NewApi")
    protected fun getTextForMinutes(context: Context, progressSeconds: Long?, endSeconds: Long?): String? {
        // java time package is available for Android Oreo and above
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null
        }
        if (progressSeconds == null || endSeconds == null) return null

        // Minutes are counted from the progress point to the end date, not from the current time.
        val until = progressSeconds

        val duration = DateTimeUtils.between(until, endSeconds)

        val minutes = duration.toMinutes()
        // Under one full minute gives 0 and uses the less-than-a-minute text.
        return if (minutes == 0L) {
            context.getString(R.string.action_prompt_remaining_for_less_than_a_minute)
        } else {
            context.resources.getQuantityString(R.plurals.minutes, minutes.toInt(), minutes)
        }
    }

    /**
     * Describe availability as text.
     * @param startDateSeconds start availability in seconds
     * @return a text to describe the compliant availability.
     */
    @SuppressLint("NewApi")
    protected fun getTextForStartDate(context: Context, startDateSeconds: Long?): String? {
        // java time package is available for Android Oreo and above
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null
        }

        if (startDateSeconds == null) return null

        // Converts to wall-clock time in the device's zone, so the today and tomorrow checks
        // follow the local calendar.
        val dateTime = LocalDateTime.ofInstant(
            Instant.ofEpochSecond(startDateSeconds),
            ZoneId.systemDefault()
        )

        // A start that has already passed gives no text.
        if (dateTime < LocalDateTime.now()) {
            return null
        }

        // Formats 21:05 as "21h05".
        val dateFormat = DateTimeFormatter.ofPattern("HH'h'mm")
        return when {
            DateTimeUtils.isToday(dateTime) -> {
                context.getString(R.string.action_prompt_starts_today_at, dateFormat.format(dateTime))
            }
            DateTimeUtils.isTomorrow(dateTime) -> {
                when {
                    // A start tomorrow that is not morning uses the evening text.
                    DateTimeUtils.isMorning(dateTime) -> {
                        context.getString(R.string.action_prompt_starts_tomorrow_morning_at, dateFormat.format(dateTime))
                    }
                    else -> {
                        context.getString(R.string.action_prompt_starts_tomorrow_evening_at, dateFormat.format(dateTime))
                    }
                }
            }
            else -> {
                context.getString(
                    R.string.action_prompt_starts_in_days,
                    DateTimeUtils.daysBetween(LocalDateTime.now(), dateTime)
                )
            }
        }
    }

    /**
     * Same start-date text as TimeFuture.
     */
    data class AvailableFrom(private val availableFromSeconds: Long?) : AvailabilityText() {
        override fun getText(context: Context): String? {
            return getTextForStartDate(context, availableFromSeconds)
        }
    }

    data class AvailabilityUntil(val availableUntilSeconds: Long?) : AvailabilityText() {
        override fun getText(context: Context): String? {
            return getTextForHours(context, availableUntilSeconds)
        }
    }

    data class UserRemaining(private val progressSeconds: Long?,
                             private val endDateSeconds: Long?) : AvailabilityText() {
        override fun getText(context: Context): String? {
            return getTextForMinutes(context, progressSeconds, endDateSeconds)
        }
    }

    /**
     * Same start-date text as AvailableFrom.
     */
    data class TimeFuture(private val startDateSeconds: Long?) : AvailabilityText() {
        override fun getText(context: Context): String? {
            return getTextForStartDate(context, startDateSeconds)
        }
    }
}
