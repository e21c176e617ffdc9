package unnamed

/** One image of preview frames, columnCount by rowCount. */
data class SpriteSheet(
    val url: String,
    val columnCount: Int,
    val rowCount: Int
)
