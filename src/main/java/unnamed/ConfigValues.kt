/*
 * Top-level shortcuts that read named settings. Most forward to PropertyParsers with a default
 * and, for numbers, a minimum and maximum. The default int and the one-argument string read go to
 * PlatformProperties.
 */
package unnamed

/**
 * A getter, so the value is fetched again on every access.
 */
val DEFAULT_INT: Int get() = PlatformProperties.defaultInt()

fun readInt(key: String, defaultValue: Int, min: Int, max: Int): Int =
    PropertyParsers.readInt(key, defaultValue, min, max)

fun readLong(key: String, defaultValue: Long, min: Long, max: Long): Long =
    PropertyParsers.readLong(key, defaultValue, min, max)

/**
 * Unlike the two-argument overload, this has no default and returns whatever
 * PlatformProperties.read gives.
 */
fun readString(key: String) = PlatformProperties.read(key)

fun readString(key: String, defaultValue: String) =
    PropertyParsers.readString(key, defaultValue)

fun readBoolean(key: String, defaultValue: Boolean): Boolean =
    PropertyParsers.readBoolean(key, defaultValue)
