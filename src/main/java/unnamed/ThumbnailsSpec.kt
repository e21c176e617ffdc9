package unnamed

/** A video's preview frames: frame startIndex shows at the start and each lasts interval. */
data class ThumbnailsSpec(
    val interval: Float,
    val startIndex: Int,
    val spriteSheets: List<SpriteSheet>
)
