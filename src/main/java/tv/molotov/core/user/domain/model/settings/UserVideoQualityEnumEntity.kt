package tv.molotov.core.user.domain.model.settings

/**
 * NONE and UNLIMITED share Int.MIN_VALUE, so a quality value alone cannot tell them apart.
 */
enum class UserVideoQualityEnumEntity(val id: Int, val quality: Int) {
    UNKNOWN(-1, 0),
    NONE(0, Int.MIN_VALUE),
    LOW(1, 500_000),
    MEDIUM(2, 1_000_000),
    HIGH(3, 2_000_000),
    UNLIMITED(4, Int.MIN_VALUE);

    companion object {
        // Maps a quality id to its bitrate, falling back to NONE's quality for unknown ids
        fun valueOf(id: Int): Int {
            // Returns the quality number, not the enum: valueOf(3) gives 2_000_000 and valueOf(7)
            // gives Int.MIN_VALUE.
            return entries.find { it.id == id }?.quality ?: NONE.quality
        }
    }
}
