/*
 * Holds a dotted version as integer components and compares versions by major, minor and patch.
 * Missing leading components read as -1. Components after the third count only for equality. The
 * 1024-component limit is checked only when there are more than three components.
 */
package unnamed

abstract class BinaryVersion(vararg numbers: Int) {
    companion object {
        private const val MAX_SUPPORTED_COMPONENT_COUNT = 1024
    }

    val numbers: IntArray

    val major: Int
    val minor: Int
    private val patch: Int

    private val extraComponents: List<Int>

    init {
        this.numbers = numbers

        // For numbers (1, 4) this gives major 1, minor 4, patch -1 and no extra components.
        major = numbers.getOrNull(0) ?: -1
        minor = numbers.getOrNull(1) ?: -1
        patch = numbers.getOrNull(2) ?: -1
        extraComponents = if (numbers.size > 3) {
            require(numbers.size <= MAX_SUPPORTED_COMPONENT_COUNT) {
                "BinaryVersion with length more than " +
                        "$MAX_SUPPORTED_COMPONENT_COUNT are not supported. " +
                        "Provided length ${numbers.size}."
            }
            numbers.asList().subList(3, numbers.size).toList()
        } else listOf()
    }

    /**
     * Ordered comparison that ignores extra components: 1.4.2 is at least (1, 4, 0) because the
     * majors and minors tie and 2 >= 0.
     */
    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major > major) return true
        if (this.major < major) return false

        if (this.minor > minor) return true
        if (this.minor < minor) return false

        return this.patch >= patch
    }

    fun isAtLeast(version: BinaryVersion) = isAtLeast(version.major, version.minor, version.patch)

    fun isAtMost(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major < major) return true
        if (this.major > major) return false

        if (this.minor < minor) return true
        if (this.minor > minor) return false

        return this.patch <= patch
    }

    /**
     * A major of 0 needs an exact minor match, so 0.3 fits only 0.3. Otherwise the majors must
     * match and the minor may be lower, so 1.2 fits 1.5.
     */
    protected fun isCompatibleWith(ourVersion: BinaryVersion): Boolean =
        when (major) {
            0 -> ourVersion.major == 0 && minor == ourVersion.minor
            else -> major == ourVersion.major && minor <= ourVersion.minor
        }

    override fun equals(other: Any?): Boolean {
        if (other == null || javaClass != other.javaClass) return false

        val thatVersion = other as BinaryVersion

        return major == thatVersion.major
                && minor == thatVersion.minor
                && patch == thatVersion.patch
                && extraComponents == thatVersion.extraComponents
    }

    override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extraComponents.hashCode()
        return result
    }

    /**
     * Stops at the first -1, so (1, -1, 3) prints "1"; if nothing is left it prints "unknown".
     */
    override fun toString(): String =
        numbers
            .takeWhile { it != -1 }
            .ifEmpty { return "unknown" }
            .joinToString(".")
}
