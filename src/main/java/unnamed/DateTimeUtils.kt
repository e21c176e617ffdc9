package unnamed

import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

/**
 * Date helpers of the availability texts: spans between epoch seconds, and where a local date-time
 * falls against today.
 */
internal object DateTimeUtils {

    /** The span between two instants in epoch seconds, whichever comes first. */
    fun between(firstSeconds: Long, secondSeconds: Long): Duration =
        Duration.ofSeconds(firstSeconds - secondSeconds).abs()

    fun isToday(dateTime: LocalDateTime): Boolean = dateTime.toLocalDate() == LocalDate.now()

    fun isTomorrow(dateTime: LocalDateTime): Boolean = dateTime.toLocalDate() == LocalDate.now().plusDays(1)

    /** Before noon. */
    fun isMorning(dateTime: LocalDateTime): Boolean = dateTime.hour < 12

    /** Calendar days from [from]'s date to [to]'s date. */
    fun daysBetween(from: LocalDateTime, to: LocalDateTime): Long =
        ChronoUnit.DAYS.between(from.toLocalDate(), to.toLocalDate())
}
