package unnamed

/**
 * Specification of thumbnails.
 * @property interval Interval between two different thumbnails
 * @property startIndex First thumbnail number
 * @property spriteSheets Spec for thumbnail spritesheets.
 */
data class ThumbnailsEntity(
    val interval: Float,
    val startIndex: Int,
    val spriteSheets: List<SpriteSheet>,
)
