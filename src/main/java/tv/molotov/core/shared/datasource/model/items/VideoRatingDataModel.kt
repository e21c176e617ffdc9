/*
 * Converts a network video rating into the domain VideoRatingEntity and pairs it with an erotic
 * flag that the caller supplies.
 */
package tv.molotov.core.shared.datasource.model.items

import tv.molotov.core.shared.api.model.items.VideoRatingNetworkModel
import tv.molotov.core.shared.domain.model.items.VideoRatingEntity

fun VideoRatingNetworkModel.toVideoRatingEntity(
    isErotic: Boolean
): VideoRatingEntity {
    // Exhaustive when: each network rating maps to exactly one entity rating. TP maps to ALL, and
    // UNKNOWN is kept as UNKNOWN_RATING rather than causing a failure.
    return VideoRatingEntity(
        isErotic = isErotic,
        rating =
        when (this) {
            VideoRatingNetworkModel.M10 -> VideoRatingEntity.Rating.PLUS_10
            VideoRatingNetworkModel.M12 -> VideoRatingEntity.Rating.PLUS_12
            VideoRatingNetworkModel.M16 -> VideoRatingEntity.Rating.PLUS_16
            VideoRatingNetworkModel.M18 -> VideoRatingEntity.Rating.PLUS_18
            VideoRatingNetworkModel.TP -> VideoRatingEntity.Rating.ALL
            VideoRatingNetworkModel.UNKNOWN -> VideoRatingEntity.Rating.UNKNOWN_RATING
        }
    )
}
