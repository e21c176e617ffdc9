/*
 * Maps stored integer keys to video quality levels, from NONE at 0 up to UNLIMITED at 4.
 */
package tv.molotov.android.settings.videoquality.presentation

enum class VideoQualityEnumUiModel(val key: Int) {
    NONE(0),
    LOW(1),
    MEDIUM(2),
    HIGH(3),
    UNLIMITED(4);

    companion object {
        /**
         * Scans the values in declaration order and returns the first match, or null for an
         * unknown key such as 5.
         */
        fun findByKey(id: Int): VideoQualityEnumUiModel? {
            for (it in values()) {
                if (it.key == id)
                    return it
            }
            return null
        }
    }
}
