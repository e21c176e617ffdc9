package tv.molotov.model.player

import com.google.gson.annotations.SerializedName

/**
 * Preview frames of a video, packed in sprite sheets: frame startIndex shows at the start, and
 * each frame lasts interval milliseconds.
 */
class Thumbnails {
    @SerializedName("sprite_sheets")
    val spriteSheets: List<SpriteSheet>? = null

    @SerializedName("start_index")
    val startIndex: Int = 0

    val interval: Float = 0f

    /**
     * One image of columnCount by rowCount frames.
     */
    class SpriteSheet {
        val url: String? = null

        @SerializedName("column_count")
        val columnCount: Int = 0

        @SerializedName("row_count")
        val rowCount: Int = 0
    }
}
