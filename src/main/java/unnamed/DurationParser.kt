/*
 * Maps unit designators to DurationUnit. In ISO-8601 letters, only D is valid before the time
 * part, and H, M or S after it. Short suffixes run from d down to ns. Any other input throws
 * IllegalArgumentException.
 */
package unnamed

/**
 * M means MINUTES only when isTimeComponent is true; in the date part it throws.
 */
internal fun parseIsoUnit(isoChar: Char, isTimeComponent: Boolean): DurationUnit = when {
    !isTimeComponent -> when (isoChar) {
        'D' -> DurationUnit.DAYS
        else -> throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $isoChar")
    }
    else -> when (isoChar) {
        'H' -> DurationUnit.HOURS
        'M' -> DurationUnit.MINUTES
        'S' -> DurationUnit.SECONDS
        else -> throw IllegalArgumentException("Invalid duration ISO time unit: $isoChar")
    }
}

internal fun fromShortName(shortName: String): DurationUnit = when (shortName) {
    "d" -> DurationUnit.DAYS
    "h" -> DurationUnit.HOURS
    "m" -> DurationUnit.MINUTES
    "s" -> DurationUnit.SECONDS
    "ms" -> DurationUnit.MILLISECONDS
    "us" -> DurationUnit.MICROSECONDS
    "ns" -> DurationUnit.NANOSECONDS
    else -> throw IllegalArgumentException("Unknown duration unit short name: $shortName")
}
