/*
 * Immutable set of boolean flags, one per named right of an asset.
 */
package unnamed

data class AssetRightsEntity(
    val cast: Boolean,
    val record: Boolean,
    val recordProgram: Boolean,
    val recordEpisode: Boolean,
    val seek: Boolean,
    val recommend: Boolean,
    val startOver: Boolean
)
