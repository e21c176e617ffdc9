/*
 * Version whose three components are packed into one integer code that drives ordering, equality
 * and hashing, while toString prints the separate parts.
 */
package unnamed

class Version2(private val major: Int, private val minor: Int, private val patch: Int) : Comparable<Version2> {
    // Include patch version with major and minor version.
    private val code: Int = encode(major, minor, patch)

    constructor(major: Int, minor: Int) : this(major, minor, 0)

    private fun encode(major: Int, minor: Int, patch: Int): Int {
        // Each part must fit in 8 bits, e.g. 1.2.3 packs to 65536 + 512 + 3 = 66051.
        require(major >= 0 && major < 256 && minor >= 0 && minor < 256 && patch >= 0 && patch < 256) {
            "Version components are out of range: $major.$minor.$patch"
        }

        return (major shl 16) + (minor shl 8) + patch
    }

    override operator fun compareTo(other: Version2): Int {
        // Codes stay below 2^24, so the subtraction can't overflow, and its sign gives the order.
        return this.code - other.code
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val version = other as? Version2 ?: return false
        return if (code != version.code) {
            false
        } else true
    }

    override fun hashCode() = code

    override fun toString() = "$major.$minor.$patch"

    companion object {
        @JvmField
        val DEFAULT = VersionFactory.create()
    }
}
