/*
 * Maps LIVE and TIMESHIFTING strings to content types; fromValue returns null otherwise.
 */
package tv.molotov.android.player

internal enum class ContentType(val value: String) {
    Live(value = "LIVE"),
    TimeShifting(value = "TIMESHIFTING");

    companion object {
        fun fromValue(value: String?): ContentType? = values().find { it.value == value }
    }
}
