/*
 * Pairs an erotic-content flag with an age rating kept private to the class.
 */
package tv.molotov.core.shared.domain.model.items

class VideoRatingEntity(val isErotic: Boolean, private val rating: Rating) {

    enum class Rating {
        ALL,
        PLUS_10,
        PLUS_12,
        PLUS_16,
        PLUS_18,
        UNKNOWN_RATING
    }
}
