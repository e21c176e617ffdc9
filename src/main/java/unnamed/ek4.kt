/*
 * Decides whether a version is compatible with a required version. isCompatibleWithLanguageVersion
 * first caps the requirement through coerceAtMost: 2.0 when strict, 2.1 otherwise. isCompatible
 * then rejects major 0 and 1.0 and accepts anything not newer than that cap. VERSION_2_1 comes
 * from VERSION_2_0, so their declaration order matters.
 */
package unnamed

/**
 * The array is copied, so later changes to the caller's array do not affect this version.
 */
public class ek4(versionArray: IntArray, private val strict: Boolean) :
    d60(versionArray.copyOf()) {

    /** Creates a new version. */
    public constructor(vararg numbers: Int) : this(numbers, false)

    public fun isStrict(): Boolean {
        return strict
    }

    public fun coerceAtMost(strict: Boolean): ek4 {
        val last = if (strict) VERSION_2_0 else VERSION_2_1
        // Example: non-strict 3.0 gives 2.1 because 2.1 is not newer, while 1.9 stays 1.9.
        return if (last.isNewerThan(this)) this else last
    }

    public fun nextVersion(): ek4 {
        return if (major == 1 && minor == 9) {
            ek4(2, 0, 0)
        } else {
            ek4(major, minor + 1, 0)
        }
    }

    /**
     * Returns `true` if this version is compatible with [metadataVersionFromLanguageVersion],
     * limited according to the strict flag.
     */
    public fun isCompatibleWithLanguageVersion(
        metadataVersionFromLanguageVersion: ek4
    ): Boolean {
        if (major == 2 && minor == 0 && VERSION_2_0.major == 1 && VERSION_2_0.minor == 8) {
            return true
        }
        val actualRequirement = metadataVersionFromLanguageVersion.coerceAtMost(strict)
        return isCompatible(actualRequirement)
    }

    private fun isCompatible(other: ek4): Boolean {
        if (major == 1 && minor == 0) return false
        return if (major == 0) false else !isNewerThan(other)
    }

    private fun isNewerThan(other: ek4): Boolean {
        // Only major and minor are compared. For 2.1 against 2.0 the majors are equal and 1 > 0,
        // so the result is true.
        return major > other.major || (major >= other.major && minor > other.minor)
    }

    public companion object {
        @JvmField
        public val VERSION_2_0: ek4 = ek4(2, 0, 0)

        @JvmField
        public val VERSION_2_1: ek4 = VERSION_2_0.nextVersion()

        /** A version created without any numbers. */
        @JvmField
        public val EMPTY: ek4 = ek4()
    }
}
